/*
 * Splash unit that builds a new vivo splash ad for each showing. loadAd only marks the unit
 * LOAD_SUCCESS, and isAdReady always returns true, so the unit can be opened at any time. The
 * two-argument openAd puts the ready view into the given container on the UI thread. A failure, a
 * skip or a time-over each ends in closeAd, which reports onClose(false).
 */
package com.orange.vivo;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * The splash view is loaded on every openAd call, like the banner. The layer that holds the
 * container is removed by ViooAdManager only in onClose, so every ending reports onClose.
 */
public class OrangeSplashAd extends ViooBaseAd {

    public OrangeSplashAd(String mediaId, String posId) {
        super();
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.SPLASH;
    }

    @Override
    public void loadAd() {
        adState = ViooAdState.LOAD_SUCCESS;
    }

    public void openAd(final FrameLayout adContainer, final ViooAdListener listener) {

        // Kept for closeAd; unlike the other units it is never cleared.
        adListener = listener;

        Log.d(ViooParams.TAG, "OPEN SPLASH POSID = " + posId);

        AdParams adParams = new AdParams.Builder(posId).build();

        UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(ViooTool.mActivity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------Splash 加载失败-Error = " + vivoAdError);
                // The error is reported before closeAd, giving the order error then close false
                // that failedSplashReportsErrorAndRemovesLayer checks.
                if (listener != null) {
                    listener.onError("load failed");
                }
                closeAd();
            }

            @Override
            public void onAdReady(final View view) {
                adState = ViooAdState.LOAD_SUCCESS;
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The container's old children are cleared first, so it holds only one
                        // splash view.
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                });
                Log.d(ViooParams.TAG, "vioo----vivo-----------Splash 加载成功");
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Splash onAdClick");
            }

            @Override
            public void onAdSkip() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Splash onAdSkip");
                closeAd();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Splash onAdTimeOver");
                closeAd();
            }
        }, adParams);

        splashAd.loadAd();
        adState = ViooAdState.LOADING;
    }

    @Override
    public void closeAd() {
        // Splash carries no reward, so the close is always false.
        if (adListener != null) {
            adListener.onClose(false);
        }
    }

    @Override
    public void openAd(ViooAdListener listener) {

    }

    @Override
    public boolean isAdReady() {
        // Always true: each showing loads its own ad, so there is nothing to wait for beforehand.
        return true;
    }
}
