/*
 * Wraps a vivo unified interstitial. loadAd builds a new SDK ad with its callback listener and
 * starts loading, and the callbacks move adState to LOAD_SUCCESS, LOAD_FAILD or DISPLAYING. openAd
 * stores the caller's listener and shows the ad on the UI thread. The show and close callbacks
 * report to that listener, and closeAd clears it after one onClose(true). isAdReady holds only in
 * LOAD_SUCCESS.
 */
package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Image interstitial; OrangeVideoIntersAd reuses it with the VIDEO_INTERS type, which switches the
 * SDK calls to their video forms. A shown ad stays DISPLAYING, so checkAd loads it again.
 */
public class OrangeImageIntersAd extends ViooBaseAd {

    /**
     * Replaced on every loadAd, so openAd shows the instance built most recently.
     */
    private UnifiedVivoInterstitialAd mInterstitialAd;

    public OrangeImageIntersAd(String mediaId, String posId) {
        super();
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.IMAGE_INTERS;
    }

    @Override
    public void loadAd() {
        AdParams adParams = new AdParams.Builder(posId).build();
        mInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------" + type + " 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------" + type + " 加载失败-Error = " + vivoAdError);
                // A load failure reaches a listener only while a showing is pending; a plain
                // background load just records LOAD_FAILD.
                if (adListener != null) {
                    adListener.onError("load failed");
                }
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------" + type + " onAdClick");
            }

            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
                if (adListener != null) {
                    adListener.onEvent("show");
                }
            }

            @Override
            public void onAdClose() {
                closeAd();
            }
        });
        // LOADING is set before the load call, so a ready or failed callback fired during that
        // call is not overwritten.
        adState = ViooAdState.LOADING;
        if (type == ViooAdType.VIDEO_INTERS) {
            mInterstitialAd.loadVideoAd();
        } else {
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        // openAd can be reached from the manager's timer task (AdTest runs it directly), so the
        // SDK show call is posted to the UI thread.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == ViooAdType.VIDEO_INTERS) {
                    mInterstitialAd.showVideoAd(ViooTool.mActivity);
                } else {
                    mInterstitialAd.showAd();
                }
            }
        });
    }

    @Override
    public void closeAd() {
        // The listener belongs to this showing only; a later reload failure is not reported to it.
        if (adListener != null) {
            // Interstitials carry no reward, so a close always reports true.
            adListener.onClose(true);
            adListener = null;
        }
    }

    @Override
    public boolean isAdReady() {
        return adState == ViooAdState.LOAD_SUCCESS;
    }
}
