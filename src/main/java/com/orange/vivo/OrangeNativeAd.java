/*
 * Native express ad unit. loadAd asks the vivo SDK for an express view and keeps it once ready,
 * and the callbacks move adState through LOAD_SUCCESS, LOAD_FAILD and DISPLAYING. openAd stores
 * the listener and lays the kept view over the activity's content on the UI thread. The SDK's
 * close callback detaches the view and calls closeAd, which reports onClose(true) once and then
 * drops the listener.
 */
package com.orange.vivo;

import android.util.Log;
import android.view.ViewGroup;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativeexpress.VivoNativeExpressView;

/**
 * Native interstitial: the loaded express view is laid over the game and removed when the ad
 * closes.
 */
public class OrangeNativeAd extends ViooBaseAd {

    /**
     * Set only by onAdReady. It keeps pointing at the last view after that view is shown and
     * removed, until a new load succeeds.
     */
    private VivoNativeExpressView mExpressView;

    public OrangeNativeAd(String mediaId, String posId) {
        super();
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.NATIVE_INTERS;
    }

    @Override
    public void loadAd() {
        AdParams adParams = new AdParams.Builder(posId).build();
        // The SDK ad object is local; only the view it delivers is kept.
        UnifiedVivoNativeExpressAd nativeAd = new UnifiedVivoNativeExpressAd(ViooTool.mActivity, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                mExpressView = view;
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------Native 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------Native 加载失败-Error = " + vivoAdError);
                // The failure reaches a listener only while a showing is pending.
                if (adListener != null) {
                    adListener.onError("load failed");
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Native onAdClick");
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                adState = ViooAdState.DISPLAYING;
                if (adListener != null) {
                    adListener.onEvent("show");
                }
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                // The parent check stops removeView being called through a null parent when the
                // view is not attached.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                closeAd();
            }
        });
        // Set before loading, so a callback fired during nativeAd.loadAd keeps its state.
        adState = ViooAdState.LOADING;
        nativeAd.loadAd();
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        // Captured now, so the posted runnable adds the view that was ready when openAd ran, even
        // if a reload replaces mExpressView first.
        final VivoNativeExpressView view = mExpressView;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MATCH_PARENT on both axes lets the view cover the whole content area, drawn
                // above the layers added before it. AdTest's helper closes it by tapping it.
                ViooTool.mActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    @Override
    public void closeAd() {
        if (adListener != null) {
            adListener.onClose(true);
            adListener = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // After onAdShow the state is DISPLAYING, so the unit reads as not ready until it is
        // loaded again.
        return adState == ViooAdState.LOAD_SUCCESS;
    }
}
