/*
 * Static helpers that all work off the shared mActivity: a single on-screen text notice that
 * removes itself after 2.5 seconds, reads of package info and manifest meta-data, a seconds-based
 * timestamp in SharedPreferences that keeps interstitials at least 10 seconds apart, a check for a
 * file in the assets root, and a looping background track from bgm.mp3. Every method except random
 * dereferences mActivity, so it must be assigned before the first call. toast and its delayed
 * removal share the flag and layout fields, and the player that playBgm creates is reused by the
 * pause and query methods.
 */
package com.orange.core.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.params.ViooParams;

import java.io.IOException;
import java.util.Timer;

/**
 * 常用的一些快捷工具函数
 */

public class ViooTool {
    /**
     * Shared host activity read by most helpers here and also by other classes such as the banner
     * wrapper, so it must be set before any of them run.
     */
    public static Activity mActivity;

    /**
     * Set from the moment a toast is shown until its 2500 ms removal runs; while set, further
     * toast calls are dropped, not queued.
     */
    static boolean isToastOpening = false;
    static Timer timer;
    static RelativeLayout toastLayout;
    /**
     * Created lazily by playBgm and then kept, so later calls resume the same track; stays null
     * while bgm.mp3 cannot be opened.
     */
    static MediaPlayer mediaPlayer;

    /*****************************************************************************************
     * toast
     ******************************************************************************************/
    public static void toast(String str) {
        if (isToastOpening) {
            return;
        }
        isToastOpening = true;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        toastLayout = (RelativeLayout) inflater.inflate(R.layout.toast_layout, null);
        TextView textView = toastLayout.findViewById(R.id.ccctextview);
        textView.setText("   " + str + "   ");

        // The view is attached on the UI thread, but the removal below uses new Handler(), which
        // binds to the calling thread's Looper, so toast must be called from a thread that has
        // one, normally the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.addContentView(toastLayout, layoutParams);
            }
        });

        // 2.5 秒后移除提示
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The flag is cleared before the view check, and the parent check covers a view
                // whose posted add has not run yet.
                isToastOpening = false;
                if (toastLayout.getParent() != null) {
                    ((ViewGroup) toastLayout.getParent()).removeView(toastLayout);
                }
            }
        }, 2500);
    }

    /*****************************************************************************************
     * 其他
     ******************************************************************************************/
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = mActivity.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Draws a value in [100000, 1000000), casts it to int, then takes it modulo max, giving 0 to
     * max-1 for a positive max; e.g. 345678.9 becomes 345678, and 345678 % 3 = 0. A max of 0
     * throws ArithmeticException.
     */
    public static int random(int max) {
        double random = (Math.random() * 9 + 1) * 100000;
        return (int) random % max;
    }

    /**
     * Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts, so sensor or reverse landscape,
     * or an unspecified orientation, reads as false.
     */
    public static boolean isLandscape() {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void openWebWithUrl(String url) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));
        mActivity.startActivity(it);
    }

    //===================================================================APP info ======================================================
    static public synchronized String getAppName() {
        // The label is read through its resource id; if the label is not a resource the id is 0,
        // getString throws, and null is returned as for any other failure.
        try {
            PackageInfo packageinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            int labelRes = packageinfo.applicationInfo.labelRes;
            return mActivity.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static public synchronized String getVersionName() {
        try {
            PackageInfo packageinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return packageinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static public synchronized int getVersionCode() {
        try {
            PackageInfo packageinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return packageinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static public synchronized String getPackageName() {
        try {
            PackageInfo packageinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return packageinfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //===================================================================AndroidManifest.xml 文件中的值 ======================================================
    public static String getAndroidManifestParam(String param) {
        String value = "";
        try {
            PackageManager pm = mActivity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(param, "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Unlike the string variant, a missing key does not give an empty string: Bundle.getInt
     * returns 0, so the result is "0". Only a thrown exception, such as a null metaData bundle,
     * leaves "".
     */
    public static String getAndroidManifestIntParam(String param) {
        String value = "";
        try {
            PackageManager pm = mActivity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            int intValue = appInfo.metaData.getInt(param);
            value = "" + intValue;
        } catch (Exception e) {
        }
        return value;
    }

    //==================================== 保存插屏广告的显示记录 ============================================
    public static void saveIntertitialOpendRecord() {

        Long openTime = System.currentTimeMillis() / 1000;

        SharedPreferences sp = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("openInterstitialTime", openTime);
        editor.commit();
    }

    /**
     * Reads the seconds value saved by saveIntertitialOpendRecord; the default 0 means no record,
     * so t is huge and the result is true. Example: saved 1000, now 1007 gives t = 7 and false,
     * while now 1010 gives t = 10 and true; a clock set back below the saved value makes t
     * negative and also gives false.
     */
    public static boolean intertitialCanOpen() {

        SharedPreferences sp = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE);
        Long openTime = sp.getLong("openInterstitialTime", 0);
        Long now = System.currentTimeMillis() / 1000;

        Long t = now - openTime;
        Log.d(ViooParams.TAG, "\u4e24\u6b21\u63d2\u5c4f\u5e7f\u544a\u7684\u65f6\u95f4\u95f4\u9694\u4e3a t = " + t);

        // 两次插屏之间至少间隔 10 秒
        if (t < 10) {
            return false;
        }

        return true;
    }

    //================================================= 判断文件是否存在 ==================================================
    public synchronized static boolean isFileExists(String fileName) {

        // Lists only the assets root, so a name with a path such as "sub/a.mp3" never matches; the
        // argument is trimmed, entries are compared exactly, and a listing IOException gives
        // false.
        AssetManager as = mActivity.getAssets();
        try {
            String[] list = as.list("");
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(fileName.trim())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    //================================================= 播放背景音乐 ==================================================
    public synchronized static void playBgm() {
        if (ViooTool.mediaPlayer == null) {

            try {
                // openFd needs bgm.mp3 to be stored uncompressed in the assets. On IOException the
                // player is dropped and playback is skipped.
                AssetFileDescriptor fileDescriptor = mActivity.getAssets().openFd("bgm.mp3");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer = null;
            }

        }

        // The isPlaying check keeps start from being called on a running track; after pauseBgm,
        // start resumes from the paused position.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public synchronized static boolean isBgnPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    //================================================= 停止背景音乐 ==================================================
    public synchronized static void pauseBgm() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
