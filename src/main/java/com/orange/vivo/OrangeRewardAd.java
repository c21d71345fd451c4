/*
 * Wraps the vivo unified reward video. loadAd builds a new SDK ad and its listener, and openAd
 * clears the reward flag and shows the ad on the UI thread. The SDK callbacks move adState and set
 * isGiveReward. When the SDK closes the ad, closeAd passes the flag to the listener's onClose and
 * then forgets the listener, so a showing reports at most one close.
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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward video. The listener's onClose carries isGiveReward, true only when the SDK verified the
 * reward during this showing.
 */
public class OrangeRewardAd extends ViooBaseAd {

    private UnifiedVivoRewardVideoAd mRewardAd;

    public OrangeRewardAd(String mediaId, String posId) {
        super();
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.REWARD;
    }

    @Override
    public void loadAd() {
        AdParams adParams = new AdParams.Builder(posId).build();
        mRewardAd = new UnifiedVivoRewardVideoAd(ViooTool.mActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------Reward 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------Reward 加载失败-Error = " + vivoAdError);
                // The failure is reported only while a showing is pending; a background load just
                // records LOAD_FAILD.
                if (adListener != null) {
                    adListener.onError("load failed");
                }
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Reward onAdClick");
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

            @Override
            public void onRewardVerify() {
                // Only this callback sets the flag; a close that comes without it reports false.
                isGiveReward = true;
            }
        });
        // Set before loading, so a ready or failed callback fired during mRewardAd.loadAd keeps
        // its state.
        adState = ViooAdState.LOADING;
        mRewardAd.loadAd();
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        // Cleared before every showing, so a reward earned in an earlier showing does not carry
        // over. A close before verification gives onClose(false).
        isGiveReward = false;
        // openAd may be called off the UI thread, so the SDK show is posted to it.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardAd.showAd(ViooTool.mActivity);
            }
        });
    }

    @Override
    public void closeAd() {
        if (adListener != null) {
            adListener.onClose(isGiveReward);
            adListener = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // After a show the state stays DISPLAYING, so isRewardReady is false until checkAd reloads
        // the unit, as rewardClosesTrueOnlyWhenEarned shows.
        return adState == ViooAdState.LOAD_SUCCESS;
    }
}
