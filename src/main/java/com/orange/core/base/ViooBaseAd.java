/*
 * Abstract base for one ad unit, whose subclasses load it, report whether it is ready, open it and
 * close it. The public fields carry its identity, its state and whether a reward was already
 * given.
 */
package com.orange.core.base;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;

public abstract class ViooBaseAd {
    public ViooAdType type;
    public ViooAdState adState;
    public ViooAdListener adListener;

    public boolean isGiveReward = false; // 是否给过奖励
    public String mediaId = ""; // 媒体ID
    public String posId = ""; // 广告位ID

    public int loadSuccessTime = -1; // 广告加载成功的延迟时间
    public abstract boolean isAdReady(); // 判断广告是否准备好
    public abstract void loadAd(); // 广告加载
    public abstract void openAd(ViooAdListener listener); // 打开广告
    public abstract void closeAd(); // 关闭广告
}
