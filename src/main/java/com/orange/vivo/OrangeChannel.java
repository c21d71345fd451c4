/*
 * Starts the vivo game SDK with the configured app id and reports success at once, and sends the
 * exit request through the vivo exit dialog. Resume, pause and destroy do no vivo work.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo channel, created by ViooChannel.init from ViooParams.mChannelPath.
 */
public class OrangeChannel extends ViooBaseChannel {

    @Override
    public void initChannel(Activity activity, ViooInitListener listener) {
        // vivoAppId is filled from supplierconfig.json by ViooParams.setLocalParams.
        VivoUnionSDK.initSdk(activity, ViooParams.vivoAppId, ViooTool.isApkInDebug());
        Log.d(ViooParams.TAG, "vioo----vivo-----------渠道初始化 appid = " + ViooParams.vivoAppId);
        // Success is reported unconditionally, right after initSdk returns, without waiting for
        // any SDK result.
        listener.initResult(true);
    }

    @Override
    public void moreAction() {
        // vivo has no "more games" page; the float ball offers it on OPPO only.
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void exitGame(final Activity activity) {
        // The activity stays open until the player answers; cancel only logs and leaves the game
        // running.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------取消退出");
            }

            @Override
            public void onExitConfirm() {
                // On confirm the activity finishes and then the process is killed, so nothing of
                // the game stays alive after the exit.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
