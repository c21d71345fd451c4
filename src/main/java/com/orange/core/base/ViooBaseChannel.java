/*
 * Abstract contract that ViooChannel loads by class name and forwards init, the more-games action
 * and activity lifecycle calls to.
 */
package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

public abstract class ViooBaseChannel {
    public abstract void initChannel(Activity activity,ViooInitListener listener);
    public abstract void moreAction(); // 更多游戏
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void exitGame(Activity activity);
    public abstract void onDestroy(Activity activity);
}
