/*
 * Shows a draggable floating ball over an activity, with a pop-up menu whose items depend on the
 * background-music state, the caller's home flag and the platform. The menu also opens and closes
 * itself on a timer. show always tears down any earlier ball through hideFloatball before building
 * a new FloatBallManager, so one instance shows one ball at a time. The music item's action calls
 * show again, so the whole menu is rebuilt with the other icon. Every menu action closes the menu
 * first, then calls out to the listener, the channel or customer service.
 */
package com.orange.core.floatball;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.orange.core.FloatBallListener;
import com.orange.core.ViooChannel;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

public class ViooFloatBall {

    /**
     * Holds the activity passed to the latest show call; because it is static, it is shared across
     * the app.
     */
    public static Activity mActivity;
    private static ViooFloatBall mSingleton;

    /**
     * Replaced on each show call and set to null by hideFloatball; menu actions and the timed
     * runnables read it when they run, not when they are created.
     */
    private  FloatBallManager mFloatballManager;

    private FloatBallListener mListener=null;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static ViooFloatBall getInstance(){
        if (mSingleton == null) {
            synchronized (ViooFloatBall.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooFloatBall();
                }
            }
        }
        return mSingleton;
    }

    public void show(Activity activity, Boolean isShowHome, FloatBallListener listener){

        mActivity=activity;
        mListener = listener;
        //移除之前显示的球
        hideFloatball();

        // The ball is 45 dp square and pinned to the middle of the right edge; dip2px converts dp
        // to pixels, so on a density of 3, 45 dp becomes 135 px.
        int floatballSize = DensityUtil.dip2px(activity, 45);
        Drawable ballIcon = BackGroudSeletor.getdrawble("ic_floatball",activity);
        FloatBallCfg ballCfg = new FloatBallCfg(floatballSize, ballIcon, FloatBallCfg.Gravity.RIGHT_CENTER);

        int menuItemSize = DensityUtil.dip2px(activity, 180);
        int menuItemPadding = DensityUtil.dip2px(activity, 40);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuItemSize, menuItemPadding);
        mFloatballManager = new FloatBallManager(activity, ballCfg, menuCfg);



        // The music item appears only if the file exists, and its icon shows the action it will
        // take: close while music plays, open while it is paused. Its action toggles playback,
        // then calls show again so the rebuilt menu carries the icon for the new state.
        if (ViooTool.isFileExists("bgm.mp3")) {

            if(ViooTool.isBgnPlaying()){
                MenuItem bgmItem = new MenuItem(BackGroudSeletor.getdrawble("music_close",activity)) {
                    @Override
                    public void action() {
                        mFloatballManager.closeMenu();
                        ViooTool.pauseBgm();
                        show(activity,isShowHome, listener);
                    }
                };
                mFloatballManager.addMenuItem(bgmItem);
            }
            else {

                MenuItem bgmItem = new MenuItem(BackGroudSeletor.getdrawble("music_open",activity)) {
                    @Override
                    public void action() {
                        mFloatballManager.closeMenu();
                        ViooTool.playBgm();
                        show(activity,isShowHome, listener);
                    }
                };
                mFloatballManager.addMenuItem(bgmItem);

            }

        }

        // Items are added in the order music, home, more, about; the about item is added
        // unconditionally, so the menu always has at least one item.
        if (isShowHome) {
            MenuItem homeItem = new MenuItem(BackGroudSeletor.getdrawble("ic_back_home",activity)) {
                @Override
                public void action() {
                    mFloatballManager.closeMenu();

                    if (mListener!=null) {
                        mListener.backHomeClicked();
                    }
                }
            };
            mFloatballManager.addMenuItem(homeItem);
        }

        if (ViooParams.getPlatform(activity) == ViooParams.ViooPlatform.Vioo_oppo_platform) {

            MenuItem moreItem = new MenuItem(BackGroudSeletor.getdrawble("ic_more",activity)) {
                @Override
                public void action() {
                    mFloatballManager.closeMenu();
                    ViooChannel.getInstance().moreAction();
                }
            };
            mFloatballManager.addMenuItem(moreItem);

        }

        MenuItem aboutItem = new MenuItem(BackGroudSeletor.getdrawble("ic_about_us",activity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                ViooCustomerService.open();
            }
        };
        mFloatballManager.addMenuItem(aboutItem);



        mFloatballManager.buildMenu();
        mFloatballManager.show();

        // The handler is recreated on the main looper on every show call, so autoOpenMenu's posts
        // run on the UI thread whichever thread called show.
        handler = new Handler(Looper.getMainLooper());
        autoOpenMenu();
    }

    Handler handler;
    // Periodically opens the menu briefly, then closes it, repeating every two minutes
    private void autoOpenMenu(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(ViooParams.TAG,"自动打开菜单");
                // Timeline from show: the cycle starts at 3 s, the menu opens 1 s later at 4 s and
                // closes 5 s after the cycle start at 8 s. The next cycle starts 120 s later, so
                // the menu reopens at 124 s. These Handlers bind to the current thread's looper,
                // which is the main looper because this runnable runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The null check makes a pending open or close step do nothing once
                        // hideFloatball has cleared the manager.
                        if (mFloatballManager != null) {
                            mFloatballManager.onFloatBallClick();
                        }
                    }
                },1000);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFloatballManager != null) {
                            mFloatballManager.closeMenu();
                        }
                    }
                },5000);

                // Re-posting the same Runnable keeps the loop running until hideFloatball.
                handler.postDelayed(this,120000);
            }
        },3000);
    }

    public void hideFloatball(){
        // Ends the auto-open loop of the ball being hidden; show starts a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Nulling the manager after hiding it makes a repeated hideFloatball call do nothing.
        if (mFloatballManager!=null) {
            mFloatballManager.hide();
            mFloatballManager = null;
        }
    }

}
