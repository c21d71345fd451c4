/*
 * Wraps one vivo banner slot. loadAd only marks the wrapper as loaded and isAdReady always answers
 * true, so the manager treats it as ready. The real request happens in openAd with a container,
 * which destroys any earlier banner and builds a new one that refreshes every 30 seconds. The
 * served view is placed in the container on the UI thread, while SDK callbacks update adState and
 * forward failure and close to the listener.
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
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class OrangeBanner extends ViooBaseAd {

    private UnifiedVivoBannerAd mBannerAd;

    public OrangeBanner(String mediaId, String posId) {
        super();
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.BANNER;
    }

    @Override
    public void loadAd() {
        // No request is made here, so the manager's post-init load only changes the state.
        adState = ViooAdState.LOAD_SUCCESS;
    }

    public void openAd(final FrameLayout adContainer, final ViooAdListener listener) {

        // Stored so that closeAd, run from the SDK close callback, reports to the listener of the
        // most recent openAd call.
        adListener = listener;

        Log.d(ViooParams.TAG, "OPEN BANNER POSID = " + posId);

        if (posId != null){
            // An id shorter than five characters is logged and abandoned without calling the
            // listener or touching the container; a null posId skips this check.
            if (posId.length() < 5) {
                Log.d(ViooParams.TAG, "\u9519\u8bef\u7684BannerId");
                return;
            }
        }

        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setRefreshIntervalSeconds(30);
        AdParams adParams = builder.build();

        // Only one banner instance is kept, and the previous one is destroyed before the field is
        // overwritten.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        mBannerAd = new UnifiedVivoBannerAd(ViooTool.mActivity, adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                if (listener != null) {
                    listener.onError("load failed");
                }
                Log.d(ViooParams.TAG, "vioo----vivo-----------\u52a0\u8f7d\u5931\u8d25-Error = " + vivoAdError);
            }

            @Override
            public void onAdReady(final View view) {

                // A null view leaves the state unchanged. Otherwise the container is made visible,
                // cleared of any earlier banner view and given the new one, all on the UI thread
                // via runOnUiThread.
                if (view != null) {
                    adState = ViooAdState.LOAD_SUCCESS;
                    ViooTool.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    });
                    Log.d(ViooParams.TAG, "vioo----vivo-----------Banner \u52a0\u8f7d\u6210\u529f");
                }
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClose");
                closeAd();
            }
        });

        mBannerAd.loadAd();
        adState = ViooAdState.LOADING;

        Log.d(ViooParams.TAG, "vioo----vivo-----------Banner \u5f00\u59cb\u52a0\u8f7d");
    }

    @Override
    public void closeAd() {
        if (adListener != null) {
            adListener.onClose(false);
        }
    }

    @Override
    public void openAd(ViooAdListener listener) {

    }

    @Override
    public boolean isAdReady() {
        return true;
    }

}
