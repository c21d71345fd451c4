/*
 * Tests ViooAdManager over the vivo adapter: initialisation from the app's ad config, the banner
 * and splash layers in the game layout, the outcomes of reward and interstitial ads as seen by a
 * Recorder listener, and the interstitial throttle and timer. Most tests reuse the shared
 * singleton after launchGame has already run init, and each drains pending UI work with idle
 * before checking views or listener calls. Recorder calls are compared as ordered lists such as
 * event then close true, so the order of callbacks is tested too.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.orange.vivo.OrangeAdManager;
import com.orange.vivo.OrangeBanner;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.nativeexpress.VivoNativeExpressView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

/** ViooAdManager over the vivo adapter and the vivo ad SDK stand-in. */
public class AdTest extends SdkTest {
    /**
     * Taken again before each test; tests that need a new manager clear mSingleton by reflection
     * first.
     */
    private ViooAdManager ads;
    private final List<Boolean> initResults = new ArrayList<>();

    @Before
    public void freshAds() {
        ads = ViooAdManager.getInstance();
    }

    /**
     * Counts the units of one type whose isAdReady holds. A shown unit stays DISPLAYING and drops
     * out of the count until it is reloaded.
     */
    private long readyUnits(ViooAdType type) {
        return ads.mBaseAdManager.mAdList.stream().filter(ad -> ad.type == type && ad.isAdReady()).count();
    }

    @Test
    public void initReadsConfigStartsVivoAndLoadsEveryUnit() throws Exception {
        Activity game = launchGame().get();
        set(ViooAdManager.class, null, "mSingleton", null);
        ViooAdManager fresh = ViooAdManager.getInstance();
        fresh.init(game, ok -> {
            initResults.add(ok);
            fresh.showBanner(); // as a game does once init reports success
        });
        // init returns before any unit has loaded; the ready callbacks arrive only once idle runs
        // the pending work.
        assertFalse(fresh.isRewardReady());
        idle(0);
        assertEquals(Arrays.asList(true), initResults);
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.banner_containerBottom)).getChildCount());
        fresh.init(game, initResults::add); // a second init, as from another activity
        idle(0);
        // A second init reports again rather than being ignored.
        assertEquals(Arrays.asList(true, true), initResults);
        ViooBaseAdManager vivo = fresh.mBaseAdManager;
        assertEquals("media0000001", vivo.mediaId);
        // Six units are built from the launched game's config, and after one idle every one of
        // them is ready.
        assertEquals(6, vivo.mAdList.size());
        for (ViooBaseAd ad : vivo.mAdList) {
            assertTrue(ad.type + " ready", ad.isAdReady());
        }
        assertTrue(fresh.isInterstitialReady());
        assertTrue(fresh.isRewardReady());
    }

    /** A vivo app whose vivoAdConfig.json is the given text. */
    private Activity vivoApp(String adConfig) throws Exception {
        Activity app = fakeActivity("com.orange.test.vivo", "vivoAdConfig.json", adConfig);
        ViooParams.setLocalParams(app);
        ViooTool.mActivity = app;
        return app;
    }

    @Test
    public void shortMediaIdReportsFalseAndLoadsNothing() throws Exception {
        // This mediaId is too short: init reports false and builds no unit.
        Activity app = vivoApp("{\"appId\":\"1\",\"mediaId\":\"1234\",\"adSource\":[{\"adType\":\"REWARD\",\"value\":\"reward01\"}]}");
        ads.init(app, initResults::add);
        idle(0);
        assertEquals(Arrays.asList(false), initResults);
        assertFalse(ads.isRewardReady());
        Recorder reward = new Recorder();
        ads.showReward(reward);
        // With no unit to show, the manager reports close false and then error.
        assertEquals(Arrays.asList("close false", "error"), reward.calls);
    }

    @Test
    public void parseSkipsUnknownTypesKeepsRepeatsAndNothingReadyEndsInCloseFalse() throws Exception {
        // VIDEO is not a known type and is dropped, while both BANNER entries are kept in file
        // order, giving two units with banner02 second.
        Activity app = vivoApp("{\"appId\":\"1\",\"mediaId\":\"media01\",\"adSource\":[{\"adType\":\"VIDEO\",\"value\":\"v1\"},"
                + "{\"adType\":\"BANNER\",\"value\":\"banner01\"},{\"adType\":\"BANNER\",\"value\":\"banner02\"}]}");
        OrangeAdManager vivo = new OrangeAdManager();
        vivo.init(app, initResults::add);
        idle(0);
        assertEquals(2, vivo.mAdList.size());
        assertEquals("banner02", vivo.mAdList.get(1).posId);
        Recorder inters = new Recorder();
        Recorder reward = new Recorder();
        vivo.openIns(inters);
        vivo.openReward(reward);
        // With no interstitial or reward unit, both opens report event then close false.
        assertEquals(Arrays.asList("event", "close false"), inters.calls);
        assertEquals(inters.calls, reward.calls);
    }

    @Test
    public void bannerGoesInEachLocationsContainerAndHides() throws Exception {
        Activity game = launchGame().get();
        // The ids follow BannerLocation's declaration order, so a location's ordinal indexes its
        // container.
        int[] containers = {R.id.banner_containerBottom, R.id.banner_containerTop, R.id.banner_containerBottomLeft,
                R.id.banner_containerBottomCenter, R.id.banner_containerBottomRight, R.id.banner_containerTopLeft,
                R.id.banner_containerTopCenter, R.id.banner_containerTopRight};
        for (BannerLocation location : BannerLocation.values()) {
            ads.showBanner(location);
            idle(0);
            FrameLayout container = game.findViewById(containers[location.ordinal()]);
            assertEquals(location.name(), 1, container.getChildCount());
        }
        for (int i = 0; i < 2; i++) { // from another thread, as an SDK callback may call it
            Thread other = new Thread(() -> ads.showBanner(BannerLocation.Top));
            other.start();
            other.join();
            idle(0);
            // Showing again from another thread still leaves one child, so each show replaces the
            // banner rather than adding a second one.
            assertEquals(1, ((FrameLayout) game.findViewById(R.id.banner_containerTop)).getChildCount());
        }
        ads.hiddenBanner();
        // Hiding removes the whole banner layer, not only the banner view.
        assertNull(game.findViewById(R.id.banner_containerBottom));
    }

    @Test
    public void bannerCloseDetachesTheLayer() throws Exception {
        Activity game = launchGame().get();
        Recorder banner = new Recorder();
        ads.showBanner(BannerLocation.Top, banner);
        idle(0);
        assertNotNull(game.findViewById(R.id.banner_containerTop));
        ViooBaseAd unit = ads.mBaseAdManager.mAdList.stream().filter(ad -> ad.type == ViooAdType.BANNER).findFirst().get();
        // The SDK banner and its listener are read by reflection so the test can fire the close a
        // player would trigger.
        Object shown = get(OrangeBanner.class, unit, "mBannerAd");
        ((UnifiedVivoBannerAdListener) get(UnifiedVivoBannerAd.class, shown, "listener")).onAdClose(); // the player closes it
        assertNull(game.findViewById(R.id.banner_containerTop));
        // A banner close reports false and detaches its layer.
        assertEquals(Arrays.asList("close false"), banner.calls);
    }

    @Test
    public void splashLayerShowsTheAdAndGoesWhenItClosesOrIsHidden() throws Exception {
        Activity game = launchGame().get();
        // 3000 ms of idle lets the launch splash time out, which removes its container.
        idle(3000);
        assertNull(game.findViewById(R.id.ad_container));
        Recorder splash = new Recorder();
        ads.showSplash(splash);
        idle(0);
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.ad_container)).getChildCount());
        // Another 3000 ms times out the shown splash: the layer goes and the listener hears close
        // false.
        idle(3000);
        assertNull(game.findViewById(R.id.ad_container));
        assertEquals(Arrays.asList("close false"), splash.calls);

        ads.showSplash(null);
        // hiddenSplash removes the layer even while the splash is still open.
        ads.hiddenSplash();
        assertNull(game.findViewById(R.id.ad_container));

        Thread other = new Thread(() -> ads.showSplash(null)); // as from an SDK callback
        other.start();
        other.join();
        idle(0);
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void failedSplashReportsErrorAndRemovesLayer() throws Exception {
        // The splash load for this config fails.
        Activity app = vivoApp("{\"appId\":\"1\",\"mediaId\":\"media01\",\"adSource\":[{\"adType\":\"SPLASH\",\"value\":\"\"}]}");
        ads.init(app);
        idle(0);
        Recorder splash = new Recorder();
        ads.showSplash(splash);
        // The layer is added before the load result arrives and is removed by the close that
        // follows the error.
        assertNotNull(app.findViewById(R.id.ad_container));
        idle(0);
        assertNull(app.findViewById(R.id.ad_container));
        assertEquals(Arrays.asList("error", "close false"), splash.calls);
    }

    @Test
    public void rewardClosesTrueOnlyWhenEarned() {
        launchGame();
        assertTrue(ads.isRewardReady());
        Recorder earned = new Recorder();
        ads.showReward(earned);
        idle(0);
        // The reward is verified during the show, so the close reports true.
        assertEquals(Arrays.asList("event", "close true"), earned.calls);
        assertFalse(ads.isRewardReady());

        ads.mBaseAdManager.checkAd();
        idle(0);
        Recorder cut = new Recorder();
        ads.showReward(cut);
        // Closing right after opening, before any verification, reports false.
        ads.mBaseAdManager.mAdList.stream().filter(ad -> ad.type == ViooAdType.REWARD).findFirst().get().closeAd();
        assertEquals(Arrays.asList("close false"), cut.calls);
    }

    @Test
    public void rewardBeforeInit() throws Exception {
        Recorder noManager = new Recorder();
        // Before any init there is no base manager: the reward closes false at once and no error
        // follows.
        ads.showReward(noManager);
        assertEquals(Arrays.asList("close false"), noManager.calls);

        Activity game = launchGame().get();
        set(ViooAdManager.class, null, "mSingleton", null);
        ViooAdManager starting = ViooAdManager.getInstance();
        starting.init(game);
        Recorder notYet = new Recorder();
        starting.showReward(notYet);
        // Once init has started but no unit has loaded, the call reports close false and then
        // error.
        assertEquals(Arrays.asList("close false", "error"), notYet.calls);
    }

    /** Shows a ready interstitial through the manager; a native one is closed by a tap, as a player does. */
    private Recorder showInterstitial() {
        Recorder listener = new Recorder();
        ads.showInterstitial(listener);
        idle(0);
        ViewGroup content = ViooTool.mActivity.findViewById(android.R.id.content);
        // Walks the content children from the top down and taps each native express view, which
        // closes it.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof VivoNativeExpressView) {
                content.getChildAt(i).performClick();
            }
        }
        return listener;
    }

    private long readyInterstitials() {
        return readyUnits(ViooAdType.IMAGE_INTERS) + readyUnits(ViooAdType.VIDEO_INTERS) + readyUnits(ViooAdType.NATIVE_INTERS);
    }

    @Test
    public void interstitialShowsOnceInTenSecondsAndTimerReloadsAndAutoOpens() throws Exception {
        launchGame();
        assertTrue(ads.isInterstitialReady());
        // One ready unit each for image, video and native interstitials.
        assertEquals(3, readyInterstitials());
        assertEquals(Arrays.asList("event", "close true"), showInterstitial().calls);
        // A second show within ten seconds is refused with close false and uses up no unit.
        assertEquals(Arrays.asList("close false"), showInterstitial().calls);
        // Only the first show used a unit, leaving two ready.
        assertEquals(2, readyInterstitials());

        TimerTask tick = (TimerTask) get(ViooAdManager.class, ads, "timerTask");
        // With the third run marked 30 s, each run is one 10 s tick; two runs are not yet enough
        // to reload.
        tick.run();
        tick.run();
        idle(0);
        assertEquals(2, readyInterstitials());
        tick.run(); // 30 s: checkAd
        idle(0);
        // At the third tick checkAd reloads the shown unit, bringing the count back to three.
        assertEquals(3, readyInterstitials());

        ads.autoInters = true;
        // Ticks four to eleven reach 110 s, still short of the automatic open.
        for (int i = 4; i <= 11; i++) {
            tick.run();
        }
        idle(0);
        assertEquals(3, readyInterstitials());
        tick.run(); // 120 s: an interstitial opens by itself
        idle(0);
        // The twelfth tick opened one interstitial, so the ready count drops to two.
        assertEquals(2, readyInterstitials());
    }

    @Test
    public void interstitialThrottleIsKeptInPreferences() throws Exception {
        Activity game = launchGame().get();
        SharedPreferences times = game.getSharedPreferences("open_interstitlal_time", 0);
        freshSecond();
        // A last open nine seconds ago is inside the ten-second window, so the show is refused.
        times.edit().putLong("open_interstitlal_time", System.currentTimeMillis() / 1000 - 9).commit();
        assertEquals(Arrays.asList("close false"), showInterstitial().calls);
        // Exactly ten seconds ago is allowed; the open then writes the current time in seconds
        // back to the preferences.
        times.edit().putLong("open_interstitlal_time", System.currentTimeMillis() / 1000 - 10).commit();
        assertEquals(Arrays.asList("event", "close true"), showInterstitial().calls);
        assertEquals(System.currentTimeMillis() / 1000, times.getLong("open_interstitlal_time", 0), 1);
    }
}
