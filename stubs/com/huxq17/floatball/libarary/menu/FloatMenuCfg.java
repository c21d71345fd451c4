/*
 * Replacement for the float-ball library that ViooFloatBall uses, which no registry here serves.
 * Own code written from ViooFloatBall's calls: the menu's length and the size of each item in it.
 */
package com.huxq17.floatball.libarary.menu;

public class FloatMenuCfg {
    public final int size;
    public final int itemSize;

    public FloatMenuCfg(int size, int itemSize) {
        this.size = size;
        this.itemSize = itemSize;
    }
}
