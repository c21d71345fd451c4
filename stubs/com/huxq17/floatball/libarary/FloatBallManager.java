/*
 * Replacement for the float-ball library that ViooFloatBall uses, which no registry here serves.
 * Own code written from ViooFloatBall's calls: a ball on the activity's side and, beside it, a row
 * of menu icons that a tap on the ball opens.
 */
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {
    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private final List<MenuItem> mItems = new ArrayList<>();
    private ImageView mBall;
    private LinearLayout mMenu;

    public FloatBallManager(Context context, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = (Activity) context;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
    }

    public void addMenuItem(MenuItem item) {
        mItems.add(item);
    }

    /**
     * Lays the menu out from the items added so far, in their order; it stays hidden until opened.
     */
    public void buildMenu() {
        mMenu = new LinearLayout(mActivity);
        mMenu.setBackgroundColor(0x99000000);
        mMenu.setVisibility(View.GONE);
        for (final MenuItem item : mItems) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(item.icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.action();
                }
            });
            mMenu.addView(icon, new LinearLayout.LayoutParams(mMenuCfg.itemSize, mMenuCfg.itemSize));
        }
    }

    public void show() {
        int gravity = mBallCfg.gravity.value;
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(mMenuCfg.size, mMenuCfg.itemSize, gravity);
        // The menu opens beside the ball, on the screen's side where the ball sits.
        menuParams.rightMargin = mBallCfg.size;
        mActivity.addContentView(mMenu, menuParams);

        mBall = new ImageView(mActivity);
        mBall.setImageDrawable(mBallCfg.icon);
        mBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatBallClick();
            }
        });
        mActivity.addContentView(mBall, new FrameLayout.LayoutParams(mBallCfg.size, mBallCfg.size, gravity));
    }

    public void onFloatBallClick() {
        mMenu.setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        mMenu.setVisibility(View.GONE);
    }

    public void hide() {
        for (View view : new View[]{mBall, mMenu}) {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
