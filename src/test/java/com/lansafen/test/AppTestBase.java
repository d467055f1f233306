/*
 * Prepares the shared environment every Robolectric test relies on, and supplies helpers that
 * drive the main looper by hand. setUpHost runs before each test. It starts the stub server once
 * per JVM, grants storage permissions, points FirebaseDatabase at the server's port and copies
 * config values into AppConfig statics, which the screens then read. Work that background threads
 * post back only runs when a test idles the main looper, so waitFor, pull and settle step the
 * looper themselves instead of sleeping.
 */
package com.lansafen.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.database.FirebaseDatabase;
import com.lansafen.test.config.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What every test starts from: the server stand-in on a free port (one for the run), the Realtime
 * Database stand-in pointed at it, storage permissions granted, and AppConfig filled from the
 * server's remote-config node as HomeActivity fills it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        // The field is static and nothing here stops the server, so port 0 (a free port the OS
        // picks) is bound only in the first test and reused by every later one in the same JVM.
        if (server == null) {
            server = StubServer.start(0);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirebaseDatabase.getInstance().useEmulator("127.0.0.1", server.getPort());
        // This must follow the server start because it fetches from server.getBaseUrl().
        loadRemoteConfig();
        // ButterKnife turns clicks back on through a message on the main looper; a test that ended
        // before it ran would leave them off for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target.
        enabled.setBoolean(null, true);
    }

    /** The values HomeActivity.fetchRemoteConfig stores, read from the same node. */
    protected static void loadRemoteConfig() throws Exception {
        JSONObject node;
        // The base URL is used as ending in a slash. getString and getInt throw if a key is
        // absent, which fails setup rather than leaving a value from an earlier test.
        try (InputStream in = new URL(server.getBaseUrl() + "photovideomaker.json").openStream()) {
            node = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AppConfig.serverUrl = node.getString("base_url");
        AppConfig.serverUrlTwo = node.getString("base_url_two");
        AppConfig.songToken = node.getString("song_token");
        AppConfig.sortBy = node.getString("sort_by");
        AppConfig.adsCount = node.getInt("adsCount");
        AppConfig.bannerAdUnitId = node.getString("adsBanner");
        AppConfig.interstitialAdUnitId = node.getString("adsInterstitial");
        AppConfig.nativeAdUnitId = node.getString("adsNative");
        AppConfig.appOpenAdUnitId = node.getString("adsOpen");
        // isSlideshow does not come from the node. It is reset on every setup because AppConfig
        // fields are static and a change would otherwise carry into the next test.
        AppConfig.isSlideshow = false;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of wall-clock time. Background threads run in real time, so
        // the loop alternates between idling the looper and short real sleeps.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling before the check lets results a background thread has already posted be
            // delivered on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, so the loop ends here once the deadline has
                // passed.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt becomes an unchecked exception so that callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A finger dragged down the list far enough to refresh, then lifted. Robolectric steps view
     * animations but never calls a view's onAnimationEnd, which the spinner's own listener (and so
     * the layout's refresh listener) hangs on; it is called here once each animation has run.
     */
    protected static void pull(View swipeRefresh) {
        // mCircleView is the layout's private spinner view, reached through reflection.
        View spinner = ReflectionHelpers.getField(swipeRefresh, "mCircleView");
        // Any animation left from an earlier refresh is finished first, so the drag starts from a
        // spinner at rest.
        settle(spinner);
        long down = SystemClock.uptimeMillis();
        float x = swipeRefresh.getWidth() / 2f;
        // All events share one down time. x is the horizontal centre, and the finger lands at
        // y=10.
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten move events, y = 40, 80, … 400, each 40 px apart, drag the finger down gradually
        // rather than in one jump.
        for (int y = 40; y <= 400; y += 40) {
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at y=400 ends the gesture, and the layout then decides whether to refresh.
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, 400, 0));
        settle(spinner);
    }

    private static void settle(View spinner) {
        Animation running;
        // This loops because onAnimationEnd can start the next animation. It stops only once the
        // spinner has no animation left.
        while ((running = spinner.getAnimation()) != null) {
            // Advances the looper clock one second so that the running animation's frames are
            // stepped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The animation is detached only if it is still the same one. Any new animation that
            // onAnimationEnd sets stays attached and is handled on the next pass.
            if (spinner.getAnimation() == running) {
                spinner.clearAnimation();
            }
            ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
        }
    }

    /** The external storage root the app writes under. */
    protected static File storage(String path) {
        // Resolves the path under ExportStorage.getRootPath() and creates nothing on disk.
        return new File(ExportStorage.getRootPath(), path);
    }
}
