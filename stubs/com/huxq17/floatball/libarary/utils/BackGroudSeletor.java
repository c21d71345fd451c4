/*
 * Replacement for the float-ball library that ViooFloatBall uses, which no registry here serves.
 * Own code written from ViooFloatBall's calls: icons are read from the assets as image/NAME.png.
 */
package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class BackGroudSeletor {
    /**
     * Returns null when the asset is missing or is not an image.
     */
    public static BitmapDrawable getdrawble(String name, Context context) {
        try (InputStream in = context.getAssets().open("image/" + name + ".png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
