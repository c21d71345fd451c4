/*
 * Tests ViooTool's helpers against a launched game activity: the toast overlay, app and manifest
 * info, the interstitial time record, asset checks, background music, orientation, web links and
 * random numbers. It also checks the ad type ViooPosition picks from a name prefix. Timed checks
 * either idle the main looper or pin the wall-clock second with freshSecond.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.orange.core.adPosition.ViooPosition;
import com.orange.core.tool.ViooTool;

import org.junit.Test;

public class ToolTest extends SdkTest {
    @Test
    public void toastShowsOneAtATimeForTwoAndAHalfSeconds() {
        Activity game = launchGame().get();
        ViooTool.toast("hello");
        // A toast sent while one is showing is dropped, not queued; the later third toast shows
        // its own text.
        ViooTool.toast("dropped");
        TextView text = game.findViewById(R.id.ccctextview);
        // The text is shown padded with three spaces on each side.
        assertEquals("   hello   ", text.getText().toString());
        // Idling 2499 ms and then 1 ms pins the removal at exactly 2500 ms.
        idle(2499);
        assertTrue(text.isAttachedToWindow());
        idle(1);
        assertFalse(text.isAttachedToWindow());
        ViooTool.toast("next");
        assertEquals("   next   ", ((TextView) game.findViewById(R.id.ccctextview)).getText().toString());
    }

    @Test
    public void appInfoAndManifestMetaData() {
        Activity game = launchGame().get();
        assertEquals("Orange SDK Test", ViooTool.getAppName());
        assertEquals("1.0", ViooTool.getVersionName());
        assertEquals(1, ViooTool.getVersionCode());
        assertEquals("com.orange.sdktest.vivo", ViooTool.getPackageName());
        // A missing key gives an empty string; the int variant below gives "0".
        assertEquals("", ViooTool.getAndroidManifestParam("CHANNEL"));

        // Changes the metadata in the package manager's stored info. The getters below see the new
        // values, so they read this info afresh on each call.
        ApplicationInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", "vivo");
        info.metaData.putInt("APP_ID", 42);
        assertEquals("vivo", ViooTool.getAndroidManifestParam("CHANNEL"));
        assertEquals("42", ViooTool.getAndroidManifestIntParam("APP_ID"));
        assertEquals("0", ViooTool.getAndroidManifestIntParam("MISSING"));

        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Sets the debuggable flag both in the package manager's info and in the activity's own
        // ApplicationInfo, so the check passes whichever one it reads.
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(ViooTool.isApkInDebug());
    }

    @Test
    public void interstitialRecordAllowsOneOpenInTenSeconds() throws Exception {
        Activity game = launchGame().get();
        assertTrue(ViooTool.intertitialCanOpen());
        ViooTool.saveIntertitialOpendRecord();
        assertFalse(ViooTool.intertitialCanOpen());
        SharedPreferences record = game.getSharedPreferences("openInterstitialTime", 0);
        // Pinning the second keeps the stored times and the checks within one wall-clock second,
        // so the 9 and 10 second offsets stay exact.
        freshSecond();
        // Times are stored in whole seconds: a record 9 s old still blocks an open, and one 10 s
        // old allows it.
        record.edit().putLong("openInterstitialTime", System.currentTimeMillis() / 1000 - 9).commit();
        assertFalse(ViooTool.intertitialCanOpen());
        record.edit().putLong("openInterstitialTime", System.currentTimeMillis() / 1000 - 10).commit();
        assertTrue(ViooTool.intertitialCanOpen());
    }

    @Test
    public void assetsMusicScreenWebAndRandom() {
        Activity game = launchGame().get();
        // The leading space is trimmed; bgm.mp3 is among the assets and bgm.ogg is not.
        assertTrue(ViooTool.isFileExists(" bgm.mp3"));
        assertFalse(ViooTool.isFileExists("bgm.ogg"));

        ViooTool.playBgm();
        assertTrue(ViooTool.isBgnPlaying());
        ViooTool.pauseBgm();
        assertFalse(ViooTool.isBgnPlaying());
        ViooTool.playBgm();
        assertTrue(ViooTool.isBgnPlaying());

        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(ViooTool.isLandscape());
        // Only exact LANDSCAPE counts; SENSOR_LANDSCAPE is reported as not landscape.
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertFalse(ViooTool.isLandscape());

        ViooTool.openWebWithUrl("https://orange-games.example/");
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://orange-games.example/", web.getDataString());

        boolean[] seen = new boolean[3];
        // 300 draws from 0 to 2 are all but sure to hit each value; random(1) can only give 0.
        for (int i = 0; i < 300; i++) {
            seen[ViooTool.random(3)] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
        assertEquals(0, ViooTool.random(1));
    }

    @Test
    public void positionTypeFromPrefix() {
        // The type follows the start of the name, ignoring case. A name without a known prefix,
        // even one containing banner later on, counts as interstitial.
        String[][] cases = {{"banner_bottom", "BANNER"}, {"Reward1", "REWARD"}, {"SPLASH", "SPLASH"}, {"inters", "INTERSTITIAL"}, {"my_banner", "INTERSTITIAL"}};
        for (String[] c : cases) {
            assertEquals(c[0], ViooAdType.valueOf(c[1]), new ViooPosition(c[0], "name", "desc", true).type);
        }
    }
}
