package com.orange.core;

/**
 * 广告类型
 */
public enum ViooAdType {

    /**
     * 横幅
     */
    BANNER,

    /**
     * 开屏
     */
    SPLASH,

    /**
     * 插屏
     */
    INTERSTITIAL,

    /**
     * 图片插屏
     */
    IMAGE_INTERS,

    /**
     * 视频插屏
     */
    VIDEO_INTERS,

    /**
     * 激励
     */
    REWARD,

    /**
     * 原生插屏
     */

    NATIVE_INTERS

}
