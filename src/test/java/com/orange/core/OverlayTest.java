/*
 * Checks the views the SDK adds to the game's content view once launchGame has run: the reward
 * overlay from ViooAddCoins, the customer service dialog, and the float ball with its menu. The
 * tests find several views by their position among the content view's children, so they depend on
 * the order in which those views are added. Timed behaviour is driven by idling the main looper.
 * The tests that need no launch use fakeActivity to choose the package name and the asset files.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.tool.ViooTool;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The views the SDK lays over the game: reward overlay, customer service and float ball. */
public class OverlayTest extends SdkTest {
    /**
     * Reads the amount text of the reward overlay. findViewById returns null once the overlay is
     * removed, so calling this with no overlay shown throws a NullPointerException.
     */
    private static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.coinlabel)).getText().toString();
    }

    @Test
    public void rewardOverlayOneAtATimeAsksForVideoAndCloses() throws Exception {
        Activity game = launchGame().get();
        List<String> asked = new ArrayList<>();
        ViooAddCoins.showCoins(game, 50, () -> asked.add("video"));
        assertEquals("+50金币", label(game));
        ImageView coin = game.findViewById(R.id.mainImage);
        assertEquals(R.drawable.coin, shadowOf(coin.getDrawable()).getCreatedFromResId());
        // This second call comes while the coin overlay is open and is dropped: the label
        // afterwards still reads the coin amount.
        ViooAddCoins.showZS(game, 7, null);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Counts the children while the overlay is present, so the close can be checked to remove
        // exactly one view.
        int overlays = content.getChildCount();
        assertEquals("+50金币", label(game));
        // The rewarded button runs the callback given to showCoins, which here records one video
        // request.
        game.findViewById(R.id.rewarded_control_button).performClick();
        assertEquals(Arrays.asList("video"), asked);
        game.findViewById(R.id.close).performClick();
        assertEquals(overlays - 1, content.getChildCount());
        assertNull(game.findViewById(R.id.coinlabel));

        // The close cleared the open state, so this call is accepted and shows 7 with the diamond
        // image.
        ViooAddCoins.showZS(game, 7, null);
        assertEquals("+7钻石", label(game));
        ImageView image = game.findViewById(R.id.mainImage);
        assertEquals(R.drawable.freezs, shadowOf(image.getDrawable()).getCreatedFromResId());
        // hidden is called off the main thread. The check follows idle(0), which runs whatever
        // that call posted to the main looper.
        Thread other = new Thread(ViooAddCoins::hidden); // as from an ad callback
        other.start();
        other.join();
        idle(0);
        assertNull(game.findViewById(R.id.coinlabel));
    }

    @Test
    public void customerServiceLinksOpenAddressesAndOkCloses() {
        Activity game = launchGame().get();
        int[] links = {R.id.user_protocol, R.id.user_yszc};
        String[] addresses = {"https://orange-games.example/user-agreement.html", "https://orange-games.example/privacy-policy.html"};
        // Each pass reopens the dialog, because a link click both closes the dialog (surebtn gone)
        // and starts a view intent for its address.
        for (int i = 0; i < 2; i++) {
            ViooCustomerService.open();
            game.findViewById(links[i]).performClick();
            assertNull(game.findViewById(R.id.surebtn));
            assertEquals(addresses[i], shadowOf(game).getNextStartedActivity().getDataString());
        }
        ViooCustomerService.open();
        game.findViewById(R.id.surebtn).performClick();
        assertNull(game.findViewById(R.id.surebtn));
        // OK only closes the dialog and starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void customerServiceFallsBackWhenFileLacksAddress() throws Exception {
        // The asset file holds only the userAgreement key. So true returns that address, while
        // false, whose key is missing, returns a fixed default.
        ViooTool.mActivity = fakeActivity("com.orange.test.vivo", "supplierconfig.json", "{\"userAgreement\":\"https://u.example/\"}");
        assertEquals("https://u.example/", ViooCustomerService.getWebUrl(true));
        assertEquals("https://www.baidu.com/", ViooCustomerService.getWebUrl(false));
    }

    @Test
    public void floatBallMenuOpensByItselfAndRunsItsItems() {
        Activity game = launchGame().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Right after launch the menu is the content view's first child and the ball image its
        // second, matching the order in which FloatBallManager.show adds them.
        View menu = content.getChildAt(0);
        assertTrue(content.getChildAt(1) instanceof ImageView);
        assertEquals(View.GONE, menu.getVisibility());
        // The menu opens by itself 4000 ms after it is shown and closes again 4000 ms later.
        idle(4000);
        assertEquals(View.VISIBLE, menu.getVisibility());
        idle(4000);
        assertEquals(View.GONE, menu.getVisibility());

        List<String> homes = new ArrayList<>();
        // Showing again on the same activity removes the first menu and adds a new menu and ball
        // as the last two children.
        ViooFloatBall.getInstance().show(game, true, () -> homes.add("home"));
        assertNull(menu.getParent());
        int count = content.getChildCount();
        ViewGroup items = (ViewGroup) content.getChildAt(count - 2);
        View ball = content.getChildAt(count - 1);
        idle(118000); // the first ball's loop would open this menu 124 s after the first show
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(3, items.getChildCount()); // music, back home, about us: no "more" on vivo
        ball.performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        // Item 1 runs the back-home callback exactly once and closes the menu.
        items.getChildAt(1).performClick();
        assertEquals(Arrays.asList("home"), homes);
        assertEquals(View.GONE, items.getVisibility());

        // Item 0 starts the music and, tapped again, pauses it. The menu is looked up anew as the
        // second-last child before each further tap instead of reusing the old reference.
        items.getChildAt(0).performClick();
        assertTrue(ViooTool.isBgnPlaying());
        items = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        items.getChildAt(0).performClick();
        assertFalse(ViooTool.isBgnPlaying());

        items = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        // Item 2 opens the customer service dialog, whose OK button is then present.
        items.getChildAt(2).performClick();
        assertNotNull(game.findViewById(R.id.surebtn));

        ViooFloatBall.getInstance().hideFloatball();
        // After hideFloatball the menu has no parent.
        assertNull(items.getParent());
    }

    @Test
    public void floatBallOffersMoreOnOppoOnlyAndMusicOnlyWithBgm() throws Exception {
        // The package ends in nearme.gamecenter and the assets hold no music file, so the menu has
        // no music item. Passing false with a null callback leaves out back home as well.
        Activity oppo = fakeActivity("com.orange.test.nearme.gamecenter", "none.txt", "");
        ViooTool.mActivity = oppo;
        ViooFloatBall.getInstance().show(oppo, false, null);
        ViewGroup content = oppo.findViewById(android.R.id.content);
        assertEquals(2, ((ViewGroup) content.getChildAt(0)).getChildCount()); // more games, about us
    }
}
