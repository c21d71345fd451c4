/*
 * Covers the start screen apart from the agreed first launch: the two links in the dialog text,
 * the dialog skipped on later launches, leaving on disagree, and the fallback of its web
 * addresses. Disagreeing ends in System.exit. That test therefore installs a SecurityManager whose
 * exit check throws, so it can catch the exit and still check the home intent and the killed
 * process.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.orange.core.launch.ViooStartActivity;
import com.orange.sdktest.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

public class StartActivityTest extends SdkTest {
    @Test
    public void dialogLinksOpenPrivacyPolicyThenUserAgreement() {
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        TextView text = start.findViewById(R.id.protocol_text2);
        // The links are clickable spans in the dialog text; the first opens the privacy policy and
        // the second the user agreement.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] addresses = {"https://orange-games.example/privacy-policy.html", "https://orange-games.example/user-agreement.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
    }

    @Test
    public void laterLaunchSkipsDialog() {
        Robolectric.buildActivity(ViooStartActivity.class).setup().get().findViewById(R.id.user_agree).performClick();
        // Agreeing writes false under UserAgree. Reading it back with a default of true shows that
        // the value was actually written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("UserAgree", true));

        ViooStartActivity again = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        // With the value stored, the dialog is hidden from the start and the game still starts
        // after 1500 ms.
        assertEquals(View.GONE, again.findViewById(R.id.dialog).getVisibility());
        idle(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeGoesHomeAndEndsProcess() {
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only the exit check has an effect. checkExit turns
        // System.exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            start.findViewById(R.id.user_disagree).performClick();
            fail("System.exit was not reached");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails, so other tests run
            // under it.
            System.setSecurityManager(previous);
        }
        // Before exiting, the screen started the home intent and killed its own process, as
        // Robolectric records.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Its address comes from the resources' assets; one without the key falls back. */
    public static class NoKeysStart extends ViooStartActivity {
        @Override
        public Resources getResources() {
            // Builds resources over the asset set fakeActivity chose, keeping the real display
            // metrics and configuration.
            Resources real = super.getResources();
            return new Resources(FakeActivity.assets, real.getDisplayMetrics(), real.getConfiguration());
        }
    }

    @Test
    public void webUrlFallsBackWhenKeyIsMissing() throws Exception {
        fakeActivity("com.orange.sdktest.vivo", "supplierconfig.json", "{\"privacyPolicy\":\"https://p.example/\"}");
        // The activity is only built, not set up, so onCreate does not run. getWebUrl reads the
        // file through the substituted resources.
        NoKeysStart start = Robolectric.buildActivity(NoKeysStart.class).get();
        // The key read for true is not in the file, so the fixed default comes back; false reads
        // privacyPolicy.
        assertEquals("https://www.baidu.com/", start.getWebUrl(true));
        assertEquals("https://p.example/", start.getWebUrl(false));
    }
}
