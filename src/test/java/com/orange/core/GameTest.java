/*
 * Tests MainActivity with the vivo channel: what launching sets up, the vivo exit dialog, and
 * leaving for the background and coming back. backAfter puts the game in the background with its
 * process marked cached and rewrites the stored background time, then starts the game again, so a
 * test can choose how long the player was away and check the wake-up splash and the music.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orange.core.tool.ViooTool;
import com.orange.sdktest.MainActivity;
import com.orange.vivo.OrangeChannel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

/** The game activity and the channel it drives. */
public class GameTest extends SdkTest {
    @Test
    public void gameStartInitsChannelAdsAndFloatBallAndBackAsksToExit() throws Exception {
        MainActivity game = launchGame().get();
        // ViooChannel created OrangeChannel from its configured path.
        assertTrue(get(ViooChannel.class, ViooChannel.getInstance(), "mBaseChannel") instanceof OrangeChannel);
        assertTrue(ViooAdManager.getInstance().mIsInitSuccess);
        // The launch splash layer exists right after creation.
        assertNotNull(game.findViewById(R.id.ad_container));
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1) instanceof ImageView); // the float ball

        // Back opens the vivo exit dialog instead of finishing the activity.
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void channelStartsVivoGameSdkWithAppIdAndExitEndsOnConfirm() {
        MainActivity game = launchGame().get();
        // initSdk logs the configured vivo app id under the VivoUnionSDK tag.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.endsWith("100000001"));

        ViooChannel.getInstance().exitGame(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, so the game keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(game.isFinishing());

        ViooChannel.getInstance().exitGame(game);
        // The positive button confirms: the activity finishes and the process is killed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Sends the game to the background, then brings it back after the given seconds away. */
    private MainActivity backAfter(long seconds, boolean music) throws Exception {
        ActivityController<MainActivity> game = launchGame();
        idle(3000); // the launch splash times out
        assertNull(game.get().findViewById(R.id.ad_container));
        if (music) {
            ViooTool.playBgm();
        }
        ActivityManager manager = (ActivityManager) game.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                game.get().getApplicationInfo().processName, android.os.Process.myPid(), null);
        // With the process reported as cached, stopping the activity counts as going to the
        // background, so the time is recorded and the music stops.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        game.pause().stop();
        assertFalse(ViooTool.isBgnPlaying());

        SharedPreferences times = game.get().getSharedPreferences("appEnterBackgroundTime", 0);
        assertEquals(System.currentTimeMillis() / 1000, times.getLong("appEnterBackgroundTime", 0), 1);
        freshSecond();
        // Rewriting the stored time stands for the chosen seconds away without waiting for them to
        // pass.
        times.edit().putLong("appEnterBackgroundTime", System.currentTimeMillis() / 1000 - seconds).commit();
        game.start();
        return game.get();
    }

    @Test
    public void backAfterMoreThanTenSecondsShowsWakeUpSplashAndResumesMusic() throws Exception {
        MainActivity game = backAfter(11, true);
        // Eleven seconds is over the ten-second limit, so starting again shows a wake-up splash
        // layer and resumes the music.
        assertNotNull(game.findViewById(R.id.ad_container));
        assertTrue(ViooTool.isBgnPlaying());
        idle(0);
        idle(3000); // the wake-up splash loads, then times out
        ViooChannel.getInstance().onStart(game); // another activity of the game starts
        // After the splash times out, another onStart does not bring the layer back.
        assertNull(game.findViewById(R.id.ad_container));
    }

    @Test
    public void backAfterExactlyTenSecondsShowsNoSplashAndSilentMusicStaysOff() throws Exception {
        MainActivity game = backAfter(10, false);
        // Exactly ten seconds is not over the limit, so no splash appears, and music that was
        // never started stays off.
        assertNull(game.findViewById(R.id.ad_container));
        assertFalse(ViooTool.isBgnPlaying());
    }
}
