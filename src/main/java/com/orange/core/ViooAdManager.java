/*
 * Process-wide singleton that fronts an ad backend created by reflection from the class named in
 * ViooParams.mAdPath. init must run first: it stores the activity, builds the backend, and when
 * the backend reports its init result it records the success flag, starts a shared 10-second timer
 * and optionally shows a splash. Banner and splash calls inflate an overlay layer, attach it to
 * the activity on the UI thread, give the backend a container inside it, and remove the layer when
 * the backend reports close. Reward and interstitial calls go straight to the backend behind the
 * init flag, and interstitials are limited to one per 10 seconds through SharedPreferences.
 */
package com.orange.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.Timer;
import java.util.TimerTask;

public class ViooAdManager {

    /**
     * One Timer shared by every instance; its task runs on the Timer's background thread, so
     * checkAd and openIns are invoked off the UI thread.
     */
    private static Timer timer = new Timer();

    private static ViooAdManager mSingleton = null;

    /**
     * The second null check inside the lock keeps two first callers racing past the outer check
     * from each creating an instance.
     */
    public static ViooAdManager getInstance() {
        if (mSingleton == null) {
            synchronized (ViooAdManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooAdManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Set by init and used by the banner and splash hide paths, so init must be called before any
     * show or hide method.
     */
    public Activity mActivity;

    /**
     * Stays false until the backend reports success; banner, splash, reward and interstitial calls
     * return early while it is false.
     */
    public boolean mIsInitSuccess = false;

    public ViooBaseAdManager mBaseAdManager = null;

    /**
     * When true the timer opens an interstitial every 120 s with a null listener, going around the
     * 10 s spacing and init check that showInterstitial applies.
     */
    public boolean autoInters = false;

    public boolean mLaunchSplash = false;

    /**
     * Seconds counted toward the next checkAd call, advanced only by the timer task.
     */
    int mCheckTimerCounter = 0;

    /**
     * Seconds counted toward the next automatic interstitial; it keeps growing while autoInters is
     * false.
     */
    int mAutoInsTimerCounter = 0;

    private boolean mTimerStarted = false;

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Each tick adds 10, so the check runs when the counter reaches 30: every third tick,
            // i.e. every 30 s, and only once a backend exists.
            mCheckTimerCounter += 10;
            if (mCheckTimerCounter > 29 && mBaseAdManager != null) {
                mCheckTimerCounter = 0;
                mBaseAdManager.checkAd();
            }

            mAutoInsTimerCounter += 10;
            // The counter reaches 120 on the twelfth tick; if it has already passed 119 while
            // autoInters was false, turning autoInters on fires an interstitial on the very next
            // tick.
            if (autoInters && mAutoInsTimerCounter > 119) {
                mAutoInsTimerCounter = 0;
                mBaseAdManager.openIns(null);
            }
        }
    };

    /**
     * Permission results reach the backend only once init has created it; earlier results are
     * dropped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mBaseAdManager != null) {
            mBaseAdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化 不等待初始化回调，初始化不需要调用代码进行判断
     */
    public void init(Activity activity) {
        // No listener is passed, so the caller gets no result and must not rely on ads being ready
        // right away.
        init(activity, null);
    }

    /**
     * 初始化 并开启启动闪屏
     */
    public void init(Activity activity, boolean launchSplash) {
        // The flag is set before delegating so the init callback, which reads it, shows the
        // splash.
        mLaunchSplash = launchSplash;
        init(activity, null);
    }

    /**
     * 初始化 并开启启动闪屏
     */
    public void init(Activity activity, boolean launchSplash, ViooInitListener iniListener) {
        mLaunchSplash = launchSplash;
        init(activity, iniListener);
    }

    /**
     * 初始化 等待初始化回调，初始化成功再调用各广告功能
     */
    public void init(Activity activity, ViooInitListener iniListener) {
        mActivity = activity;
        try {
            // The class named by ViooParams.mAdPath must extend ViooBaseAdManager and have a
            // no-arg constructor. Any failure here is printed and reported as false, and the show
            // methods keep returning early.
            Class<?> adClass = ViooAdManager.class.getClassLoader().loadClass(ViooParams.mAdPath);
            // Each init call builds a new backend and replaces the previous one in mBaseAdManager.
            mBaseAdManager = (ViooBaseAdManager) adClass.newInstance();
            mBaseAdManager.init(activity, new ViooInitListener() {
                @Override
                public void initResult(boolean isSuccess) {
                    // mIsInitSuccess is updated before the caller's listener runs, so a show call
                    // made from inside initResult already sees the new flag.
                    mIsInitSuccess = isSuccess;
                    if (iniListener != null) {
                        iniListener.initResult(isSuccess);
                    }
                    // Scheduled on success and on failure alike, once per instance, as a TimerTask
                    // cannot be scheduled twice. The first tick comes 10 s after this callback.
                    if (!mTimerStarted) {
                        mTimerStarted = true;
                        timer.schedule(timerTask, 10000, 10000);
                    }
                    if (mLaunchSplash) {
                        // Runs after mIsInitSuccess is set, so on a failed init showSplash returns
                        // at its flag check without showing anything.
                        showSplash(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (iniListener != null) {
                iniListener.initResult(false);
            }
        }
    }

    /**
     * 展示 Banner 广告，默认位置在底部
     */
    public void showBanner() {
        // Bottom maps to the banner_containerBottom container in the switch below.
        showBanner(BannerLocation.Bottom);
    }

    /**
     * 展示 Banner 广告
     */
    public void showBanner(BannerLocation location) {
        // A listener with empty methods, so events from the backend are consumed with no effect.
        showBanner(location, new ViooAdListener() {
            @Override
            public void onEvent(String json) {
            }

            @Override
            public void onError(String json) {
            }

            @Override
            public void onClose(boolean finish) {
            }
        });
    }

    /**
     * 展示 Banner 广告，并对事件进行回调
     */
    public void showBanner(BannerLocation location, final ViooAdListener listener) {
        // Unlike showReward, both guards here return without calling any listener.
        if (mBaseAdManager == null) {
            return;
        }
        if (!mIsInitSuccess) {
            return;
        }
        // The old layer's removal is posted to the UI thread before the new layer's attach, so the
        // queue removes the old one first.
        hiddenBanner();
        // The layer fills the parent; where the banner appears is decided by which container
        // inside it gets the ad.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        // Inflated on the calling thread with no parent, so it is not visible until the posted
        // addContentView runs.
        mBannerLayer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.banner_layout, null);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.addContentView(mBannerLayer, layoutParams);
            }
        });
        FrameLayout container = null;
        // Each location maps to its own container in the banner layout; a null location throws
        // NullPointerException at the switch.
        switch (location) {
            case Bottom:
                container = mBannerLayer.findViewById(R.id.banner_containerBottom);
                break;
            case Top:
                container = mBannerLayer.findViewById(R.id.banner_containerTop);
                break;
            case Lacdscape_left_bottom:
                container = mBannerLayer.findViewById(R.id.banner_containerBottomLeft);
                break;
            case Lacdscape_center_bottom:
                container = mBannerLayer.findViewById(R.id.banner_containerBottomCenter);
                break;
            case Lacdscape_right_bottom:
                container = mBannerLayer.findViewById(R.id.banner_containerBottomRight);
                break;
            case Lacdscape_left_top:
                container = mBannerLayer.findViewById(R.id.banner_containerTopLeft);
                break;
            case Lacdscape_center_top:
                container = mBannerLayer.findViewById(R.id.banner_containerTopCenter);
                break;
            case Lacdscape_right_top:
                container = mBannerLayer.findViewById(R.id.banner_containerTopRight);
                break;
            default:
                break;
        }
        // When the layout lacks the chosen container the method returns before the backend is
        // asked for a banner.
        if (container == null) {
            return;
        }
        mBaseAdManager.openBanner(container, new ViooAdListener() {
            @Override
            public void onEvent(String json) {
                if (null != listener) {
                    listener.onEvent(json);
                }
            }

            @Override
            public void onError(String json) {
                if (null != listener) {
                    listener.onError(json);
                }
            }

            @Override
            public void onClose(boolean finish) {
                if (null != listener) {
                    listener.onClose(finish);
                }
                // The caller's onClose runs first, then the layer is taken off the screen.
                hiddenBanner();
            }
        });
    }

    private RelativeLayout mBannerLayer;

    /**
     * 隐藏展示的挂件
     */
    public void hiddenBanner() {
        // The layer shown now is the one removed, even when the removal runs after a new layer
        // has taken the field.
        final RelativeLayout bannerLayer = mBannerLayer;
        // Posted to the UI thread because views may only be removed there; this needs mActivity
        // set by init.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerLayer != null && bannerLayer.getParent() != null) {
                    ((ViewGroup) bannerLayer.getParent()).removeView(bannerLayer);
                }
                // The field is cleared only if it still holds the removed layer, so a layer stored
                // by a later showBanner is kept.
                if (mBannerLayer == bannerLayer) {
                    mBannerLayer = null;
                }
            }
        });
    }

    private RelativeLayout mSplashLayer;

    /**
     * 展示 开屏 广告，并对事件进行回调
     */
    public void showSplash(final ViooAdListener listener) {
        if (mBaseAdManager == null) {
            return;
        }
        if (!mIsInitSuccess) {
            return;
        }
        // Removes any splash layer still attached before inflating a new one, using the same
        // posting order as showBanner.
        hiddenSplash();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        // Inflation and attachment here go through ViooTool.mActivity, while hiddenSplash posts
        // through mActivity.
        mSplashLayer = (RelativeLayout) LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.splash_layout, null);
        // The container is looked up on the detached layer, so the backend can start filling it
        // before the layer is attached.
        FrameLayout container = mSplashLayer.findViewById(R.id.ad_container);
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViooTool.mActivity.addContentView(mSplashLayer, layoutParams);
            }
        });
        mBaseAdManager.openSplash(container, new ViooAdListener() {
            @Override
            public void onEvent(String json) {
                if (null != listener) {
                    listener.onEvent(json);
                }
            }

            @Override
            public void onError(String json) {
                if (null != listener) {
                    listener.onError(json);
                }
            }

            @Override
            public void onClose(boolean finish) {
                if (null != listener) {
                    listener.onClose(finish);
                }
                // Closing the splash removes its layer after the caller's onClose has run.
                hiddenSplash();
            }
        });
    }

    /**
     * 隐藏开屏
     */
    public void hiddenSplash() {
        // The layer is captured now so the posted removal acts on this splash even if a new one
        // has taken the field.
        final RelativeLayout splashLayer = mSplashLayer;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashLayer != null && splashLayer.getParent() != null) {
                    ((ViewGroup) splashLayer.getParent()).removeView(splashLayer);
                }
                if (mSplashLayer == splashLayer) {
                    mSplashLayer = null;
                }
            }
        });
    }

    /**
     * 激励视频是否准备好了
     */
    public boolean isRewardReady() {
        // Returns false until init has created a backend, without checking the init flag.
        if (null != mBaseAdManager) {
            return mBaseAdManager.isRewardReady();
        }
        return false;
    }

    /**
     * 展示激励视频 ，并对事件进行回调
     */
    public void showReward(final ViooAdListener listener) {
        // With no backend the caller receives only onClose(false), with no error message.
        if (mBaseAdManager == null) {
            if (listener != null) {
                listener.onClose(false);
            }
            return;
        }
        if (!mIsInitSuccess) {
            if (listener != null) {
                // Order is onClose(false) first, then onError with the not-initialized message.
                listener.onClose(false);
                listener.onError("广告未初始化");
            }
            return;
        }
        // The listener is passed on unchanged and may be null.
        mBaseAdManager.openReward(listener);
    }

    /**
     * 插屏是否准备好了
     */
    public boolean isInterstitialReady() {
        if (null != mBaseAdManager) {
            return mBaseAdManager.isInsReady();
        }
        return false;
    }

    /**
     * 展示插屏，并对事件进行回调
     */
    public void showInterstitial(final ViooAdListener listener) {
        // When the flag is true the backend must exist, because the flag is only set from the
        // backend's own init callback.
        if (!mIsInitSuccess) {
            if (listener != null) {
                listener.onClose(false);
                listener.onError("广告未初始化");
            }
            return;
        }
        final SharedPreferences sp = mActivity.getSharedPreferences("open_interstitlal_time", Activity.MODE_PRIVATE);
        // Times are whole seconds. Example: stored 1000 and now 1005 gives 5, which is rejected
        // with onClose(false); now 1010 gives 10 and passes. A missing value reads as 0, so the
        // first call passes, and a clock set backwards gives a negative gap that is rejected.
        Long lastTime = sp.getLong("open_interstitlal_time", 0);
        Long newTime = System.currentTimeMillis() / 1000;
        if ((newTime - lastTime) < 10) {
            Log.d(ViooParams.TAG, "两次打开插屏的时间间隔小于10秒");
            if (listener != null) {
                listener.onClose(false);
            }
            return;
        }
        // The time is stored after openIns returns, whatever the backend does, so an attempt that
        // shows no ad still starts the 10 s wait.
        mBaseAdManager.openIns(listener);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("open_interstitlal_time", newTime);
        // commit writes synchronously on the calling thread, so the next call reads the new time.
        editor.commit();
    }
}
