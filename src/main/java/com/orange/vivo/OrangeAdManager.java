/*
 * Builds the list of vivo ad wrappers from the asset file vivoAdConfig.json and drives them
 * through the vivo SDK. init parses the file into appId, mediaId and mAdList, starts the SDK with
 * mediaId, and calls loadAd on every wrapper once the SDK reports success. Later, checkAd reloads
 * interstitial and reward wrappers that are not ready. The open methods use the first banner or
 * splash wrapper, or a random ready interstitial or reward. mAdList is rebuilt inside init, so the
 * other methods only see configured ads after init has run.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdType;
import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrangeAdManager extends ViooBaseAdManager {

    /**
     * Each override returns the superclass answer, so the SDK gets VCustomController's default
     * behaviour; to change one answer, replace that method's return.
     */
    VCustomController mVcontroller = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            return super.getLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return super.isCanUsePhoneState();
        }

        @Override
        public String getImei() {
            return super.getImei();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUseImsi() {
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanUseApplist() {
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseAndroidId() {
            return super.isCanUseAndroidId();
        }

        @Override
        public boolean isCanUseMac() {
            return super.isCanUseMac();
        }

        @Override
        public boolean isCanUseIp() {
            return super.isCanUseIp();
        }
    };


    @Override
    public void init(Activity activity, final ViooInitListener listener) {

        this.mActivity = activity;
        parseAdConfigFile(activity);

        // A mediaId under five characters, e.g. "1234", ends init with initResult(false) and the
        // SDK is never started. A missing or unreadable config file never reaches this check,
        // because parseAdConfigFile throws a RuntimeException first.
        if (mediaId.length() < 5) {
            listener.initResult(false);
            return;
        }

        // isApkInDebug reads ViooTool.mActivity, not this.mActivity, so the shared field must be
        // set before init; if it is null the debug flag is simply false.
        boolean isDebug = ViooTool.isApkInDebug();
        final VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(mediaId)                                //媒体id，来自 vivoAdConfig.json
                .setDebug(isDebug)
                .setCustomController(mVcontroller)
                .build();
        VivoAdManager.getInstance().init(mActivity.getApplication(), adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(ViooParams.TAG, "**************** \u5e7f\u544a\u521d\u59cb\u5316\u6210\u529f ****************");
                listener.initResult(true);

                // Wrappers are loaded only after the listener has been told of success; banners
                // are included, but their loadAd only marks them ready.
                for (ViooBaseAd ad : mAdList) {
                    ad.loadAd();
                }
            }

            @Override
            public void failed(VivoAdError adError) {
                listener.initResult(false);
                Log.d(ViooParams.TAG, "**************** \u5e7f\u544a\u521d\u59cb\u5316\u5931\u8d25 ****************");
            }
        });
    }

    @Override
    public void checkAd() {
        // Only the three interstitial types and rewards are reloaded; banner and splash wrappers
        // are skipped, and a wrapper that is already ready is left alone.
        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.IMAGE_INTERS && !ad.isAdReady()) {
                ad.loadAd();
            }

            if (ad.type == ViooAdType.NATIVE_INTERS && !ad.isAdReady()) {
                ad.loadAd();
            }

            if (ad.type == ViooAdType.VIDEO_INTERS && !ad.isAdReady()) {
                ad.loadAd();
            }

            if (ad.type == ViooAdType.REWARD && !ad.isAdReady()) {
                ad.loadAd();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void requestPermissions(Activity activity) {

    }
    //========================================================================================================================================================================================================
    //
    // vivoAdConfig.json文件中是VIVO在后台创建的广告
    //
    // =======================================================================================================================================================================================================

    @Override
    public void parseAdConfigFile(Activity activity) {

        StringBuilder buf = new StringBuilder();
        try {
            InputStream inputStream = activity.getAssets().open("vivoAdConfig.json");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

            String str = null;
            // Lines are joined without separators, which the JSON parser accepts. If opening or
            // reading throws, the IOException is only printed and parsing goes on with whatever
            // text was read, possibly none.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        String json = buf.toString();
        // The list is replaced on every call, so a second parse discards the earlier wrappers.
        mAdList = new ArrayList<>();

        // Any JSON problem becomes a RuntimeException thrown to the caller, including empty text
        // or a missing appId, mediaId or adSource key.
        try {
            JSONObject object = new JSONObject(json);
            appId = object.getString("appId");
            mediaId = object.getString("mediaId");

            JSONArray adSource = object.getJSONArray("adSource");

            for (int i = 0; i < adSource.length(); i++) {
                JSONObject adObject = (JSONObject) adSource.get(i);
                String adType = adObject.getString("adType");
                String posId = adObject.getString("value");

                Log.d(ViooParams.TAG, "adType = " + adType + "  posId = " + posId);

                // Each entry becomes one wrapper chosen by its adType string. Unknown types are
                // skipped silently. Repeated types give several wrappers of that type, and openIns
                // or openReward can choose between them.
                if (adType.equals("INTERS_NATIVE")) {
                    mAdList.add(new OrangeNativeAd(mediaId, posId));
                }

                if (adType.equals("INTERS_IMAGE")) {
                    mAdList.add(new OrangeImageIntersAd(mediaId, posId));
                }

                if (adType.equals("INTERS_VIDEO")) {
                    mAdList.add(new OrangeVideoIntersAd(mediaId, posId));
                }

                if (adType.equals("SPLASH")) {
                    mAdList.add(new OrangeSplashAd(mediaId, posId));
                }

                if (adType.equals("BANNER")) {
                    mAdList.add(new OrangeBanner(mediaId, posId));
                }

                if (adType.equals("REWARD")) {
                    mAdList.add(new OrangeRewardAd(mediaId, posId));
                }

            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    //============================================================================================================================================

    @Override
    public void openBanner(FrameLayout adContainer, ViooAdListener listener) {
        // Only the first BANNER wrapper is used; with none configured nothing happens and the
        // listener is never called.
        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.BANNER) {
                OrangeBanner banner = (OrangeBanner) ad;
                banner.openAd(adContainer, listener);
                return;
            }
        }
    }


    @Override
    public void openSplash(FrameLayout adContainer, ViooAdListener listener) {
        // Same rule for splash: only the first SPLASH wrapper is used, and nothing happens when
        // none exists.
        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.SPLASH) {
                OrangeSplashAd splash = (OrangeSplashAd) ad;
                splash.openAd(adContainer, listener);
                return;
            }
        }
    }

    @Override
    public boolean isInsReady() {
        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.IMAGE_INTERS && ad.isAdReady()) {
                return true;
            }

            if (ad.type == ViooAdType.NATIVE_INTERS && ad.isAdReady()) {
                return true;
            }

            if (ad.type == ViooAdType.VIDEO_INTERS && ad.isAdReady()) {
                return true;
            }

        }

        return false;
    }


    @Override
    public void openIns(ViooAdListener listener) {

        List<ViooBaseAd> array = new ArrayList<>();

        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.IMAGE_INTERS && ad.isAdReady()) {
                array.add(ad);
            }

            if (ad.type == ViooAdType.NATIVE_INTERS && ad.isAdReady()) {
                array.add(ad);
            }
            if (ad.type == ViooAdType.VIDEO_INTERS && ad.isAdReady()) {
                array.add(ad);
            }
        }

        if (array.size() > 0) {
            // random(n) yields 0 to n-1, so every ready interstitial can be picked; e.g. with an
            // image and a video wrapper ready, random(2) picks index 0 or 1 in list order.
            int index = ViooTool.random(array.size());
            ViooBaseAd ad = array.get(index);
            ad.openAd(listener);
        } else if (listener != null) {
            listener.onEvent("\u6ca1\u6709\u5e7f\u544a\u52a0\u8f7d\u6210\u529f!");
            listener.onClose(false);
        }
    }

    @Override
    public boolean isRewardReady() {
        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.REWARD && ad.isAdReady()) {
                return true;
            }

        }

        return false;
    }

    @Override
    public void openReward(ViooAdListener listener) {

        List<ViooBaseAd> array = new ArrayList<>();

        for (ViooBaseAd ad : mAdList) {
            if (ad.type == ViooAdType.REWARD && ad.isAdReady()) {
                array.add(ad);
            }
        }

        // Chosen the same way as in openIns, but only among ready REWARD wrappers.
        if (array.size() > 0) {
            int index = ViooTool.random(array.size());
            ViooBaseAd ad = array.get(index);
            ad.openAd(listener);
        } else if (listener != null) {
            listener.onEvent("\u6ca1\u6709\u5e7f\u544a\u52a0\u8f7d\u6210\u529f!");
            listener.onClose(false);
        }
    }
}
