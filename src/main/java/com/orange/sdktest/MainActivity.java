/*
 * Game activity that starts the channel, the ad manager and the float ball when created, then
 * hands each lifecycle call, the back key and permission results to the channel or ad manager
 * singletons, always after the platform's own handling.
 */
package com.orange.sdktest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.orange.core.FloatBallListener;
import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.params.ViooParams;

/**
 * The game activity that ViooStartActivity opens; it sets the SDK going as a game does.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel goes first: it sets ViooTool.mActivity, which the launch splash uses.
        ViooChannel.getInstance().init(this);
        ViooAdManager.getInstance().init(this, true);
        // The listener runs when the float ball's back-home item is tapped; here it only logs.
        ViooFloatBall.getInstance().show(this, ViooParams.show_back_home, new FloatBallListener() {
            @Override
            public void backHomeClicked() {
                Log.d(ViooParams.TAG, "返回游戏首页");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GameTest shows the channel's stop and start calls recording the time the game went to
        // the background and bringing up a wake-up splash on return.
        ViooChannel.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViooChannel.getInstance().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViooChannel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViooChannel.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViooChannel.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the channel's exit
        // flow decides, and with vivo that is a confirm dialog.
        ViooChannel.getInstance().exitGame(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the ad manager only after the activity's own handling.
        ViooAdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
