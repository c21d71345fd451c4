/*
 * Replacement for the float-ball library that ViooFloatBall uses, which no registry here serves.
 * Own code written from ViooFloatBall's calls: one icon of the menu and what a tap on it does.
 */
package com.huxq17.floatball.libarary.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {
    public final Drawable icon;

    public MenuItem(Drawable icon) {
        this.icon = icon;
    }

    public abstract void action();
}
