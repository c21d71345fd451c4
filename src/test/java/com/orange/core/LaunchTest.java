package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.launch.ViooStartActivity;
import com.orange.core.tool.ViooTool;
import com.orange.sdktest.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: first launch, the privacy dialog agreed, then the game with the SDK going. */
public class LaunchTest extends SdkTest {
    @Test
    public void firstLaunchAgreedOpensGameWithSdkGoing() {
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        assertEquals("著作权人:Orange Games 软作权登记号:2024SR0000000",
                ((TextView) start.findViewById(R.id.copyrightinfo)).getText().toString());
        assertEquals(R.drawable.snts_12, shadowOf(((ImageView) start.findViewById(R.id.snts_imgid)).getDrawable()).getCreatedFromResId());
        View dialog = start.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());

        start.findViewById(R.id.user_agree).performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        // Idling 1499 ms and then 1 ms pins the delay to exactly 1500 ms: one millisecond short,
        // no activity has been started yet.
        idle(1499);
        assertNull(shadowOf(start).peekNextStartedActivity());
        idle(1);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks the game activity posted while being set up, so their work is done before
        // the SDK state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ViooAdManager.getInstance().mIsInitSuccess);
        assertEquals(game, ViooTool.mActivity);
        assertTrue(game.findViewById(R.id.ad_container).isAttachedToWindow());
    }
}
