/*
 * Abstract contract for an ad network manager. It initializes with an activity, reads its ad
 * position config and handles runtime permissions. It opens interstitial, reward, banner and
 * splash ads, placing banner and splash ads inside a FrameLayout the caller supplies.
 */
package com.orange.core.base;

import android.app.Activity;
import android.widget.FrameLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooInitListener;

import java.util.ArrayList;

public abstract class  ViooBaseAdManager {
    public Activity mActivity;
    public String mediaId; // 媒体ID
    public String appId; // 应用ID
    public boolean isInitSuccess = false; // 是否初始化成功
    /**
     * The ad units this manager holds; the field is not created here, so subclasses must create
     * it.
     */
    public ArrayList<ViooBaseAd> mAdList;
    // 初始化
    public abstract void init(Activity activity, ViooInitListener listener);

    // 解析广告位置配置文件
    public abstract void parseAdConfigFile(Activity activity);

    public abstract void checkAd(); // 检查广告位广告加载状态

    public abstract void requestPermissions(Activity activity); // 请求权限

    public abstract void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults); // 权限授权返回值

    public abstract void openIns(ViooAdListener listener);

    public abstract boolean isRewardReady();

    public abstract void openReward(ViooAdListener listener);

    public abstract boolean isInsReady();

    public abstract void openBanner(FrameLayout container, ViooAdListener listener);

    public abstract void openSplash(FrameLayout container, ViooAdListener listener);
}
