/*
 * Base of every test class here. It runs under Robolectric, and before each test it resets the
 * SDK's static state through reflection and starts an HTTP server on a free loopback port. Helpers
 * drive the launch flow, advance the main looper, wait for the start of a wall-clock second,
 * record ad listener calls, and build activities with a chosen package name and asset files packed
 * into a temporary zip. The server is stopped after each test, and the static state is only reset
 * when the next test starts.
 */
package com.orange.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.launch.ViooStartActivity;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.orange.sdktest.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts every test with fresh SDK singletons and statics, and points the config address at a
 * loopback server that answers with {@link #config}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /** What the config server answers; null answers 500. */
    protected volatile String config = "{}";
    /**
     * Counts the requests the server has received. It is updated on the server's thread and read
     * by the test thread, hence atomic.
     */
    protected final AtomicInteger configRequests = new AtomicInteger();
    private HttpServer server;

    /**
     * The old timer is cancelled before a new one replaces it, so no task scheduled in an earlier
     * test can fire. The singleton fields are nulled, so the code under test sees no instance left
     * from an earlier test.
     */
    @Before
    public void resetSdk() throws Exception {
        ((Timer) get(ViooAdManager.class, null, "timer")).cancel(); // no tick of an earlier test's ads
        set(ViooAdManager.class, null, "timer", new Timer());
        set(ViooAdManager.class, null, "mSingleton", null);
        set(ViooChannel.class, null, "mSingleton", null);
        set(ViooFloatBall.class, null, "mSingleton", null);
        set(ViooTool.class, null, "mediaPlayer", null);
        set(ViooTool.class, null, "isToastOpening", false);
        set(ViooAddCoins.class, null, "isOpening", false);
        set(ViooCustomerService.class, null, "isOpening", false);
        // The review flag starts true in each test, as if nothing had been fetched.
        ViooParams.is_under_review = true;
        // Robolectric's MediaPlayer needs media info for each source; every source gets a duration
        // of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // Port 0 lets the system pick a free port, so test runs do not clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            configRequests.incrementAndGet();
            // Reads config once, so the status and the body always agree even if a test changes
            // config mid-answer.
            String answer = config;
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no response body, which is used for an empty or null answer;
            // null also gets status 500.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Every config fetch now reaches this server; the single context on / serves any path.
        ViooNetWorking.mConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/gameConfig.json";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once and releases the port.
        server.stop(0);
    }

    /** The launch screen on first launch, agreed, then the game activity it opens. */
    protected ActivityController<MainActivity> launchGame() {
        // Agreeing and then idling 1500 ms runs the delayed start. The recorded intent builds a
        // real MainActivity, and the final idle runs the tasks it posted during setup.
        ViooStartActivity start = Robolectric.buildActivity(ViooStartActivity.class).setup().get();
        start.findViewById(R.id.user_agree).performClick();
        idle(1500);
        Intent next = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return game;
    }

    /** Waits for the start of a wall-clock second, so that the second does not turn before the next step. */
    protected static void freshSecond() throws InterruptedException {
        // Sleeps while the clock is past the half second: at 12.700 s it waits until about 13.000
        // s, leaving at least 500 ms before the second turns.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(20);
        }
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; 0 runs only
        // the tasks already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Records what an ad listener is told, in order. */
    protected static class Recorder implements ViooAdListener {
        /**
         * Entries are event, error, or close followed by the finish flag, such as close true.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onEvent(String json) {
            calls.add("event");
        }

        @Override
        public void onError(String json) {
            calls.add("error");
        }

        @Override
        public void onClose(boolean finish) {
            calls.add("close " + finish);
        }
    }

    /** An activity whose package name and assets a test chooses. */
    public static class FakeActivity extends Activity {
        /**
         * These are static because they must be set before buildActivity creates the instance.
         * Every FakeActivity therefore reports the pair set last.
         */
        static String packageName;
        static AssetManager assets;

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    /** @param files asset name, then its text, repeated */
    protected static FakeActivity fakeActivity(String packageName, String... files) throws Exception {
        // The zip is laid out like an apk, with entries under assets/, so AssetManager can read it
        // as an asset path.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < files.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + files[i]));
                // files must have an even length: a name with no text after it throws
                // ArrayIndexOutOfBoundsException.
                zip.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // AssetManager's no-argument constructor and addAssetPath are reached by reflection, as
        // the public SDK does not expose them.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        FakeActivity.packageName = packageName;
        FakeActivity.assets = assets;
        // The activity is built after the statics are set, so from its setup on it reports the
        // chosen package and assets.
        return Robolectric.buildActivity(FakeActivity.class).setup().get();
    }

    protected static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on type itself, not inherited ones; target
        // is null for static fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
