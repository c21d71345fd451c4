/*
 * Holds a single shared front for a channel implementation that is loaded by class name, and
 * tracks when the app moves between foreground and background. init loads the ViooBaseChannel
 * subclass named in ViooParams.mChannelPath, and the lifecycle and menu methods forward to it once
 * it is loaded. onStop and onStart work as a pair. onStop records the time the app left the
 * foreground and pauses background music. The next onStart shows a splash ad after more than ten
 * seconds away and resumes music that had been playing.
 */
package com.orange.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.orange.core.base.ViooBaseChannel;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.List;

public class ViooChannel {
    public Activity mActivity;
    public ViooInitListener mInitListener;
    private static ViooChannel mSingleton;
    private ViooBaseChannel mBaseChannel;

    private FloatBallListener mListener = null;

    /** 单例模式 **/
    public static ViooChannel getInstance(){
        if (mSingleton == null) {
            synchronized (ViooChannel.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooChannel();
                }
            }
        }
        return mSingleton;
    }

    /** 初始化 **/
    public void init(Activity activity) {
        mActivity = activity;
        ViooTool.mActivity = activity;
        try {
            // The concrete channel comes from ViooParams.mChannelPath; if loading or its init
            // fails, mBaseChannel is null and every forwarding method becomes a no-op.
            Class<?> channelClass = ViooChannel.class.getClassLoader().loadClass(ViooParams.mChannelPath);
            mBaseChannel = (ViooBaseChannel)channelClass.newInstance();
            // The listener passed here ignores the result, so a failure reported through it does
            // not clear mBaseChannel.
            mBaseChannel.initChannel(activity, new ViooInitListener() {
                @Override
                public void initResult(boolean isSuccess) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            mBaseChannel = null;
        }
    }

    public void moreAction(){ // 更多游戏
        if (mBaseChannel != null) {
            mBaseChannel.moreAction();
        }
    }

    public void onResume(Activity activity){
        if (mBaseChannel != null) {
            mBaseChannel.onResume(activity);
        }
    }

    public void onPause(Activity activity){
        if (mBaseChannel != null) {
            mBaseChannel.onPause(activity);
        }
    }

    public void exitGame(Activity activity){
        if (mBaseChannel != null) {
            mBaseChannel.exitGame(activity);
        }
    }

    public void onDestroy(Activity activity){
        if (mBaseChannel != null) {
            mBaseChannel.onDestroy(activity);
        }
    }
    /**
     * Whether music was playing at the moment the app went to the background; onStart resumes it
     * only when this is true.
     */
    private boolean isBgmPlaying = false;
    /**
     * Starts true, so the first onStart after launch is not treated as a return from the
     * background.
     */
    private boolean isCurrentRunningForeground = true;

    public void onStart(Activity activity){
        if (!isCurrentRunningForeground) {
            // 从后台切换回前台
            SharedPreferences sp = activity.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE);
            Long appEnterBackgroundTime = sp.getLong("appEnterBackgroundTime", 0);
            Long currentTime = System.currentTimeMillis() / 1000;
            // Both timestamps are whole seconds. Leaving at 100 and returning at 111 gives 11 and
            // shows the splash; returning at 110 gives 10 and does not.
            Long interval = currentTime - appEnterBackgroundTime;
            if (interval > 10) {
                Log.d(ViooParams.TAG, "处于后台时间超过10秒，打开唤醒广告");
                ViooAdManager.getInstance().showSplash(null);
            }
            if (ViooTool.isFileExists("bgm.mp3")) {
                if (isBgmPlaying) {
                    ViooTool.playBgm();
                }
            }
            // Back in the foreground: the next onStart, such as another activity's of this app,
            // is no return from the background.
            isCurrentRunningForeground = true;
        }
    }

    public void onStop(Activity activity){
        // Asks the system whether this process is still in the foreground, so stopping one
        // activity while another activity of the app takes over is not counted as going to the
        // background.
        isCurrentRunningForeground = isRunningForeground(activity);
        if (!isCurrentRunningForeground) {
            // 进入后台
            Long currentTime = System.currentTimeMillis() / 1000;
            SharedPreferences sp = activity.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("appEnterBackgroundTime",currentTime);
            // commit writes synchronously, so the timestamp is stored by the time onStop returns.
            editor.commit();
            if (ViooTool.isFileExists("bgm.mp3")) {
                isBgmPlaying = ViooTool.isBgnPlaying();
                ViooTool.pauseBgm();
            }
        }
    }

    // 检查程序是否在前台运行
    public boolean isRunningForeground(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(activity.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
