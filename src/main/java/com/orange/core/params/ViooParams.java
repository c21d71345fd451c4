/*
 * Works out the app's channel from its package-name suffix and loads per-game settings from the
 * bundled supplierconfig.json asset into static fields. setLocalParams fills the settings and
 * mPlatform, then reads the cached review flag. While that flag is true, it asks ViooNetWorking
 * for the remote config so this channel's entry under gameId can be cached for the next run.
 * getPlatform calls setLocalParams first and then picks the channel class names.
 * getUnderReviewState2 does the same remote lookup but reports to a listener instead of caching,
 * and both lookups need gameId and mPlatform set beforehand.
 */
package com.orange.core.params;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.orange.core.net.ViooNetWorking;
import com.orange.core.net.ViooNetworkListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooParams {
    public static String TAG ="***VIOOGAMES***";
    /**
     * Starts true and is replaced in setLocalParams by the cached flag, so it stays true on every
     * run until the remote config has caused false to be stored.
     */
    public static boolean is_under_review = true;//默认为正在审核
    public enum ViooPlatform {
        Vioo_Base_platform,
        Vioo_vivo_platform,
        Vioo_oppo_platform,
        Vioo_xiaomi_platform,
        Vioo_233_platform,
        Vioo_huawei_platform,
        Vioo_meizu_platform,
        Vioo_honor_platform,
        Vioo_4399_platform,
        Vioo_adset_platform
    }
    /**
     * Written only by setLocalParams and read by both remote lookups to choose the key inside the
     * game's entry. getPlatform's adset result is never stored here.
     */
    static ViooPlatform mPlatform;


    /**
     * Fully qualified names of the channel and ad classes chosen for the platform; empty for the
     * last three suffix branches.
     */
    public static String mChannelPath;
    public static String mAdPath;
    public static String mChannelName;

    /**
     * Filled from the appid nested under supplier in supplierconfig.json.
     */
    public static String vivoAppId ="";


    /**
     * Key of this game's object in the remote config; stays empty if supplierconfig.json is
     * missing or has no gameId.
     */
    public static String gameId="";
    public static boolean need_copyrights=true;
    public static String age_reminder="12";
    public static String copyrights_id="";
    public static String company_name ="";
    /**
     * setLocalParams overwrites this with 5 whatever the JSON holds.
     */
    public static int over_background_time_interstitial=10;
    public static boolean show_back_home =  true;



    /**
     * The adset asset check wins over every package suffix. After it, the else-if chain tests
     * suffixes in order and the first match decides: com.example.gamemi matches the mi suffix and
     * gets that branch's classes, while an unmatched name gets the local test classes.
     * setLocalParams runs first on every call, so each call reloads the settings and mPlatform,
     * rereads the cached flag and may start a network request.
     */
    public static ViooPlatform getPlatform(Activity activity){
        setLocalParams(activity);
        if(isFileExists(activity,"adSetAdConfig.json")){
            mChannelPath = "com.orange.adset.OrangeChannel";
            mAdPath = "com.orange.adset.OrangeAdManager";
            mChannelName="Adset";
            return ViooPlatform.Vioo_adset_platform;
        }
        String packageName = activity.getPackageName();

        if(packageName.endsWith("honor")){
            mChannelPath = "com.orange.honor.OrangeChannel";
            mAdPath = "com.orange.honor.OrangeAdManager";
            mChannelName="Honor";
            return ViooPlatform.Vioo_honor_platform;
        }
        else if(packageName.endsWith("meta")){
            mChannelPath = "com.orange.game233.OrangeChannel";
            mAdPath = "com.orange.game233.OrangeAdManager";
            mChannelName="233";
            return ViooPlatform.Vioo_233_platform;
        }
        else if(packageName.endsWith("nearme.gamecenter")){
            mChannelPath = "com.orange.oppo.OrangeChannel";
            mAdPath = "com.orange.oppo.OrangeAdManager";
            mChannelName="OPPO";
            return ViooPlatform.Vioo_oppo_platform;
        }
        else if(packageName.endsWith("vivo")){
            mChannelPath = "com.orange.vivo.OrangeChannel";
            mAdPath = "com.orange.vivo.OrangeAdManager";
            mChannelName="VIVO";
            return ViooPlatform.Vioo_vivo_platform;
        }
        else if(packageName.endsWith("mi")){
            mChannelPath = "com.orange.xiaomi.OrangeChannel";
            mAdPath = "com.orange.xiaomi.OrangeAdManager";
            mChannelName="XiaoMi";
            return ViooPlatform.Vioo_xiaomi_platform;
        }
        else if(packageName.endsWith("mz")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="MeiZu";
            return ViooPlatform.Vioo_meizu_platform;
        }
        else if(packageName.endsWith("m4399")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="4399";
            return ViooPlatform.Vioo_4399_platform;
        }
        else if(packageName.endsWith("huawei")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="HuaWei";
            return ViooPlatform.Vioo_huawei_platform;
        }
        else {
            mChannelPath = "com.orange.core.ad.ViooLocalChannal";
            mAdPath = "com.orange.core.ad.ViooLocalAdManager";
            mChannelName="Test";
            return ViooPlatform.Vioo_Base_platform;
        }

    }


    /**
     * Lists only the top level of the assets folder and compares exact names with the trimmed
     * filename, so a file in a subfolder is not found. A listing error counts as absent, and the
     * synchronized keyword makes concurrent callers take turns.
     */
    public static synchronized boolean isFileExists(Activity activity,String filename) {
        AssetManager assetManager = activity.getAssets();
        try {
            String[] names=assetManager.list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(filename.trim())) {
                    return true;
                }
            }
            return false;

        } catch (IOException e) {
            return false;

        }

    }


    /**
     * Must run before either remote lookup, since they read gameId and mPlatform from here. The
     * steps run in order: read the asset, parse the settings, pick the platform, then read the
     * review flag.
     */
    public static void setLocalParams(Activity activity) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = activity.getAssets().open("supplierconfig.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Line breaks are dropped, which JSON parsing tolerates because they are only
                // whitespace between tokens.
                builder.append(line);
            }
            br.close();
        } catch (IOException e) {
            // A missing asset leaves the builder empty, so the parse below throws and every
            // setting keeps its previous value.
            e.printStackTrace();
        }
        String info = builder.toString();


        try {
            // Keys are read one at a time, so a missing or mistyped key throws and skips the rest,
            // while fields assigned before it keep their new values. A file without show_back_home
            // still sets gameId through company_name and the interval of 5, but leaves vivoAppId
            // unchanged.
            JSONObject infoJson = new JSONObject(info);
            gameId = infoJson.getString("gameId");
            need_copyrights = infoJson.getBoolean("need_copyrights");
            age_reminder = infoJson.getString("age_reminder");
            copyrights_id = infoJson.getString("copyrights_id");
            company_name = infoJson.getString("company_name");
            over_background_time_interstitial = 5;
            show_back_home = infoJson.getBoolean("show_back_home");


            // The supplier value is read as text and parsed again, and its nested entry is handled
            // the same way.
            String supplierStr = infoJson.getString("supplier");
            JSONObject supplierJson = new JSONObject(supplierStr);
            String vivoStr = supplierJson.getString("vivo");
            JSONObject vivoJson = new JSONObject(vivoStr);
            vivoAppId = vivoJson.getString("appid");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        String packageName = activity.getPackageName();

        // These are separate ifs, not else-ifs: a later matching suffix overwrites an earlier one.
        // When no suffix matches, the platform is the base one and the paths keep their previous
        // values.
        mPlatform=ViooPlatform.Vioo_Base_platform;
        if(packageName.endsWith("honor")){
            mChannelPath = "com.orange.honor.OrangeChannel";
            mAdPath = "com.orange.honor.OrangeAdManager";
            mChannelName="Honor";
            mPlatform=ViooPlatform.Vioo_honor_platform;
        }
        if(packageName.endsWith("meta")){
            mChannelPath = "com.orange.game233.OrangeChannel";
            mAdPath = "com.orange.game233.OrangeAdManager";
            mChannelName="233";
            mPlatform=ViooPlatform.Vioo_233_platform;
        }
        if(packageName.endsWith("nearme.gamecenter")){
            mChannelPath = "com.orange.oppo.OrangeChannel";
            mAdPath = "com.orange.oppo.OrangeAdManager";
            mChannelName="OPPO";
            mPlatform=ViooPlatform.Vioo_oppo_platform;
        }
        if(packageName.endsWith("vivo")){
            mChannelPath = "com.orange.vivo.OrangeChannel";
            mAdPath = "com.orange.vivo.OrangeAdManager";
            mChannelName="VIVO";
            mPlatform=ViooPlatform.Vioo_vivo_platform;
        }
        if(packageName.endsWith("mi")){
            mChannelPath = "com.orange.xiaomi.OrangeChannel";
            mAdPath = "com.orange.xiaomi.OrangeAdManager";
            mChannelName="XiaoMi";
            mPlatform=ViooPlatform.Vioo_xiaomi_platform;
        }
        if(packageName.endsWith("mz")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="MeiZu";
            mPlatform=ViooPlatform.Vioo_meizu_platform;
        }
        if(packageName.endsWith("m4399")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="4399";
            mPlatform=ViooPlatform.Vioo_4399_platform;
        }
        if(packageName.endsWith("huawei")){
            mChannelPath = "";
            mAdPath = "";
            mChannelName="HuaWei";
            mPlatform=ViooPlatform.Vioo_huawei_platform;
        }

        // The flag stored here is the cached one, not the one being fetched, which only reaches
        // the cache later.
        is_under_review = getUnderReviewState(activity);
    }

    /**
     * Once false has been cached, returns false straight away with no request. Otherwise it
     * returns true at once, and the fetched answer is only written to preferences, so it takes
     * effect on the next call. On a first run nothing is stored, so it returns true and fetches;
     * if the server answers false, the second run returns false without any network call, and the
     * flag is never fetched again.
     */
    private static boolean getUnderReviewState(Activity activity){
        SharedPreferences preferences = activity.getSharedPreferences("UnderReview",Activity.MODE_PRIVATE);
        boolean b_underReview = preferences.getBoolean("UnderReview",true);
        if(!b_underReview)
            return false;
        else {
            ViooNetWorking.requestSeverParams(new ViooNetworkListener() {
                @Override
                public void stringResult(String s) {
                    // Runs on the network thread. An empty or malformed result makes parsing
                    // throw, which leaves the cached flag unchanged.
                    parsingResultJson(activity,s);
                }
            });
        }
        return true;
    }

    private static void parsingResultJson(Activity activity,String result){
        try {
            JSONObject infoJson = new JSONObject(result);
            // Throws when the config has no object under gameId, which also leaves the cache
            // unchanged.
            JSONObject gameInfoJson = infoJson.getJSONObject(gameId);
                // The base and adset platforms match no case, so true is stored for them.
                boolean b_underReview = true;
                switch (mPlatform) {
                    case Vioo_xiaomi_platform:
                        b_underReview = gameInfoJson.getBoolean("XiaoMi");
                        break;
                    case Vioo_meizu_platform:
                        b_underReview = gameInfoJson.getBoolean("MeiZu");
                        break;
                    case Vioo_233_platform:
                        b_underReview = gameInfoJson.getBoolean("233");
                        break;
                    case Vioo_honor_platform:
                        b_underReview = gameInfoJson.getBoolean("Honor");
                        break;
                    case Vioo_oppo_platform:
                        b_underReview = gameInfoJson.getBoolean("OPPO");
                        break;
                    case Vioo_vivo_platform:
                        b_underReview = gameInfoJson.getBoolean("VIVO");
                        break;
                    case Vioo_4399_platform:
                        b_underReview = gameInfoJson.getBoolean("4399");
                        break;
                    case Vioo_huawei_platform:
                        b_underReview = gameInfoJson.getBoolean("HuaWei");
                        break;
                }

                SharedPreferences preferences = activity.getSharedPreferences("UnderReview", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("UnderReview", b_underReview);
                // apply writes to disk asynchronously, but later preference reads in this process
                // see the new value at once.
                editor.apply();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike getUnderReviewState it never writes the cache, so the stored flag changes only
     * through that method. A cached false is reported synchronously on the caller's thread;
     * otherwise the answer comes later on the network thread. If the fetch or parse fails, the
     * listener is not called at all. The listener must be non-null.
     */
    public static void getUnderReviewState2(Activity activity,ViooUnderReviewListener listener){
        SharedPreferences preferences = activity.getSharedPreferences("UnderReview",Activity.MODE_PRIVATE);
        boolean b_underReview = preferences.getBoolean("UnderReview",true);
        if(!b_underReview)
            listener.isUnderReviewe(false);
        else {
            ViooNetWorking.requestSeverParams(new ViooNetworkListener() {
                @Override
                public void stringResult(String s) {
                    try {
                        JSONObject infoJson = new JSONObject(s);
                        JSONObject gameInfoJson = infoJson.getJSONObject(gameId);
                        // Same default as parsingResultJson: the base and adset platforms report
                        // true.
                        boolean b_underReview = true;
                        // A null mPlatform, when setLocalParams has not run, throws here and lands
                        // in the catch, so nothing is reported.
                        switch (mPlatform) {
                            case Vioo_xiaomi_platform:
                                b_underReview = gameInfoJson.getBoolean("XiaoMi");
                                break;
                            case Vioo_meizu_platform:
                                b_underReview = gameInfoJson.getBoolean("MeiZu");
                                break;
                            case Vioo_233_platform:
                                b_underReview = gameInfoJson.getBoolean("233");
                                break;
                            case Vioo_honor_platform:
                                b_underReview = gameInfoJson.getBoolean("Honor");
                                break;
                            case Vioo_oppo_platform:
                                b_underReview = gameInfoJson.getBoolean("OPPO");
                                break;
                            case Vioo_vivo_platform:
                                b_underReview = gameInfoJson.getBoolean("VIVO");
                                break;
                            case Vioo_4399_platform:
                                b_underReview = gameInfoJson.getBoolean("4399");
                                break;
                            case Vioo_huawei_platform:
                                b_underReview = gameInfoJson.getBoolean("HuaWei");
                                break;
                        }
                        listener.isUnderReviewe(b_underReview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
