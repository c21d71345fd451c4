/*
 * Tests ViooParams: how the review flag is fetched from the config server and stored, how local
 * parameters are read from supplierconfig.json, how the platform and ad class paths follow from
 * the package name, and how asset names are matched. The server's answer is SdkTest's config
 * field, and configRequests counts the fetches. Fetches run off the main thread, so several tests
 * poll with short sleeps, capped at 100 rounds, until the stored flag, the request count or a
 * listener answer changes.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.orange.core.launch.ViooStartActivity;
import com.orange.core.params.ViooParams;
import com.orange.core.params.ViooParams.ViooPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParamsTest extends SdkTest {
    /**
     * Reads the stored review flag with true as the default, so a flag that was never written
     * reads as under review.
     */
    private static boolean storedFlag(Activity activity) {
        return activity.getSharedPreferences("UnderReview", 0).getBoolean("UnderReview", true);
    }

    @Test
    public void reviewFlagOfThisPlatformIsFetchedStoredAndReturnedLater() throws Exception {
        // The answer maps game id to platform key to flag. The test app's id is orange_demo and
        // its platform key is the one set to false, so the flag fetched should be false.
        config = "{\"orange_demo\":{\"VIVO\":false,\"OPPO\":true}}";
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        // Right after launch the static is still the true that resetSdk set, because the fetch has
        // not yet been applied.
        assertTrue(ViooParams.is_under_review);
        // Polls up to 100 times, 50 ms apart, until the fetched false has been stored.
        for (int i = 0; i < 100 && storedFlag(start); i++) {
            Thread.sleep(50);
        }
        assertFalse(storedFlag(start));

        // setLocalParams loads the stored flag into is_under_review.
        ViooParams.setLocalParams(start);
        assertFalse(ViooParams.is_under_review);
        List<Boolean> answers = new ArrayList<>();
        // With the flag already false, the listener is answered at once and no new request is
        // sent: the count stays at the one fetch made during launch.
        ViooParams.getUnderReviewState2(start, answers::add);
        assertEquals(Arrays.asList(false), answers);
        assertEquals(1, configRequests.get());
    }

    @Test
    public void reviewFlagStaysTrueOnEmptyFailedOrGameLessAnswer() throws Exception {
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        // An empty body, a 500 (null) and an answer without this game's id must each leave the
        // stored flag true.
        for (String answer : new String[]{"", null, "{\"another_game\":{\"VIVO\":false}}"}) {
            config = answer;
            int before = configRequests.get();
            ViooParams.setLocalParams(start);
            // Waits up to about 2 s for this round's setLocalParams to reach the server.
            for (int i = 0; i < 100 && configRequests.get() == before; i++) {
                Thread.sleep(20);
            }
            // Exactly one request is made per setLocalParams call.
            assertEquals(before + 1, configRequests.get());
            Thread.sleep(300); // the answer is parsed after it is sent
            assertTrue(String.valueOf(answer), storedFlag(start));
        }
        assertTrue(ViooParams.is_under_review);
    }

    @Test
    public void reviewFlagAnswersListenerFromServer() throws Exception {
        config = "{\"orange_demo\":{\"VIVO\":false}}";
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // While the flag is still true, the listener is answered only after a server request, off
        // the main thread, hence the polling.
        ViooParams.getUnderReviewState2(start, answers::add);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void reviewFlagOfBasePlatformStaysTrue() throws Exception {
        config = "{\"orange_demo\":{\"VIVO\":false}}";
        // A package ending in .game is the base platform. The listener gets true even though the
        // answer holds false for the test app's platform key.
        Activity base = fakeActivity("com.orange.test.game", "supplierconfig.json", "{\"gameId\":\"orange_demo\"}");
        ViooParams.setLocalParams(base);
        List<Boolean> answers = new ArrayList<>();
        ViooParams.getUnderReviewState2(base, answers::add);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(true), answers);
    }

    @Test
    public void localParamsComeFromSupplierConfig() {
        // Setting up the start screen reads the test app's supplierconfig.json into the statics
        // checked below.
        Robolectric.buildActivity(ViooStartActivity.class).setup();
        assertEquals("orange_demo", ViooParams.gameId);
        assertTrue(ViooParams.need_copyrights);
        assertEquals("12", ViooParams.age_reminder);
        assertEquals("2024SR0000000", ViooParams.copyrights_id);
        assertEquals("Orange Games", ViooParams.company_name);
        assertEquals(5, ViooParams.over_background_time_interstitial);
        assertTrue(ViooParams.show_back_home);
        assertEquals("100000001", ViooParams.vivoAppId);
        assertEquals("com.orange.vivo.OrangeAdManager", ViooParams.mAdPath);
    }

    @Test
    public void missingKeyStopsTheKeysAfterItAndKeepsThoseBefore() throws Exception {
        // These values are set beforehand so the test can see that the file does not overwrite
        // them.
        ViooParams.company_name = "before";
        ViooParams.over_background_time_interstitial = 10;
        ViooParams.setLocalParams(fakeActivity("com.orange.test.vivo", "supplierconfig.json",
                "{\"gameId\":\"g2\",\"need_copyrights\":false,\"age_reminder\":\"16\",\"company_name\":\"after\"}"));
        assertEquals("g2", ViooParams.gameId);
        assertFalse(ViooParams.need_copyrights);
        assertEquals("16", ViooParams.age_reminder);
        assertEquals("before", ViooParams.company_name);
        assertEquals(10, ViooParams.over_background_time_interstitial);
    }

    @Test
    public void platformFollowsPackageSuffixInOrderAndAdSetConfigFirst() throws Exception {
        // Each row is a package name, the platform expected from its suffix, and the mAdPath that
        // getPlatform sets along the way. The mz, m4399 and huawei suffixes set an empty path.
        Object[][] cases = {
                {"com.a.honor", ViooPlatform.Vioo_honor_platform, "com.orange.honor.OrangeAdManager"},
                {"com.a.meta", ViooPlatform.Vioo_233_platform, "com.orange.game233.OrangeAdManager"},
                {"com.a.nearme.gamecenter", ViooPlatform.Vioo_oppo_platform, "com.orange.oppo.OrangeAdManager"},
                {"com.a.vivo", ViooPlatform.Vioo_vivo_platform, "com.orange.vivo.OrangeAdManager"},
                {"com.a.xiaomi", ViooPlatform.Vioo_xiaomi_platform, "com.orange.xiaomi.OrangeAdManager"},
                {"com.a.mz", ViooPlatform.Vioo_meizu_platform, ""},
                {"com.a.m4399", ViooPlatform.Vioo_4399_platform, ""},
                {"com.a.huawei", ViooPlatform.Vioo_huawei_platform, ""},
                {"com.a.game", ViooPlatform.Vioo_Base_platform, "com.orange.core.ad.ViooLocalAdManager"},
        };
        for (Object[] c : cases) {
            Activity app = fakeActivity((String) c[0], "none.txt", "");
            assertEquals((String) c[0], c[1], ViooParams.getPlatform(app));
            assertEquals((String) c[0], c[2], ViooParams.mAdPath);
        }
        // With adSetAdConfig.json among the assets, the adset platform wins over the vivo suffix
        // and the channel class path is set.
        Activity adSet = fakeActivity("com.a.vivo", "adSetAdConfig.json", "{}");
        assertEquals(ViooPlatform.Vioo_adset_platform, ViooParams.getPlatform(adSet));
        assertEquals("com.orange.adset.OrangeChannel", ViooParams.mChannelPath);
    }

    @Test
    public void fileExistsTrimsTheNameAndMatchesWholeNames() throws Exception {
        // Files are given as name and content pairs; b.png lies under the image folder.
        Activity app = fakeActivity("com.a.vivo", "a.json", "{}", "image/b.png", "x");
        // Spaces around the name are trimmed before matching.
        assertTrue(ViooParams.isFileExists(app, " a.json "));
        // A file inside a subfolder does not match by its last name part alone.
        assertFalse(ViooParams.isFileExists(app, "b.png"));
    }
}
