/*
 * Stand-in for the vivo ad SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that com.orange.vivo calls; callbacks are posted to the main looper, as a network
 * answer comes later. A load with an empty position id fails; any other load is ready.
 * The banner is a plain coloured view with a word on it.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.posId)) {
                listener.onAdFailed(new VivoAdError(2, "position id is empty"));
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            TextView view = new TextView(activity);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFFE65100);
            view.setLayoutParams(new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density)));
            listener.onAdReady(view);
            listener.onAdShow();
        });
    }

    /** Nothing is held, so there is nothing to release. */
    public void destroy() {
    }
}
