package com.orange.core;

/**
 * Declaration order matters only through showBanner, which maps each value to its own container
 * view. The Lacdscape_ values are the landscape corner and centre slots.
 */
public enum BannerLocation {
    /**
     * Banner 位置   底部
     */
    Bottom,

    /**
     * Banner 位置   顶部
     */
    Top,

    /**
     * Banner横屏位置   左下
     */
    Lacdscape_left_bottom,

    /**
     * Banner横屏位置   中下
     */
    Lacdscape_center_bottom,

    /**
     * Banner横屏位置   右下
     */
    Lacdscape_right_bottom,

    /**
     * Banner横屏位置   左上
     */
    Lacdscape_left_top,

    /**
     * Banner横屏位置   中上
     */
    Lacdscape_center_top,

    /**
     * Banner横屏位置   右上
     */
    Lacdscape_right_top
}
