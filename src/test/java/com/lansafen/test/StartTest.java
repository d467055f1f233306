/*
 * Checks the app's entry screens under Robolectric: the splash timer, the home screen that loads
 * the remote config into AppConfig's static fields or shows an error panel, the storage folders
 * and asset copies made once permission is granted, the exit dialog, and when AppOpenManager logs
 * onStart. startHome waits until either the info panel or the error panel is visible, so tests
 * that use it run after the config request has settled. Several tests reset static fields first,
 * because those fields outlive a single test.
 */
package com.lansafen.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lansafen.test.config.AppConfig;
import com.photovideomaker.slideshow.videostatusmaker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The launch, the home screen's config, storage and exit, and the app-open ad's trigger. */
public class StartTest extends AppTestBase {

    /**
     * Either outcome ends the wait; callers tell success from failure by which panel is visible.
     */
    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the remote config", () -> home.findViewById(R.id.llInfo).getVisibility() == View.VISIBLE
                || home.findViewById(R.id.llerrorInfo).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void splashOpensHomeAfter1800Ms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        // Idling 1799 ms and then 1 ms more pins the delay at exactly 1800 ms: nothing has started
        // one millisecond early, and at 1800 ms HomeActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1799));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyNeverNavigates() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is stopped before its delay and the clock is then run well past 1800 ms; no
        // activity may start.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void homeFillsAppConfigFromTheServerNodeAndShowsTheButtons() {
        // These statics survive earlier tests, so clearing them shows that the values asserted
        // below were set during this home start.
        AppConfig.serverUrl = null;
        AppConfig.adsCount = 0;
        AppOpenManager.adUnitId = null;
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llInfo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.process).getVisibility());
        // The server URL must equal the test server's base URL, which ties the other config values
        // to that server's response.
        assertEquals(server.getBaseUrl(), AppConfig.serverUrl);
        assertEquals("stub-song-token", AppConfig.songToken);
        assertEquals("latest", AppConfig.sortBy);
        assertEquals(3, AppConfig.adsCount);
        assertEquals(AppConfig.appOpenAdUnitId, AppOpenManager.adUnitId);

        // Each getNextStartedActivity call consumes one started intent, so every button is checked
        // right after its click. The start button clears isSlideshow and the photo-video button
        // sets it.
        home.findViewById(R.id.img_start).performClick();
        assertEquals(HomeActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppConfig.isSlideshow);
        home.findViewById(R.id.ll_photoVideo).performClick();
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConfig.isSlideshow);
        home.findViewById(R.id.ll_creation).performClick();
        assertEquals(MyVideosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnreachableConfigShowsTheBackSoonPanel() throws Exception {
        // Binding port 0 picks a free port, and closing it leaves a port nothing listens on, so
        // the database connection fails and the home screen must fall back to its error panel.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        FirebaseDatabase.getInstance().useEmulator("127.0.0.1", port);
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llerrorInfo).getVisibility());
        assertEquals("We'll be back soon", ((TextView) home.findViewById(R.id.txt_errorTitle)).getText().toString());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndItsActionRetries() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the home screen show its offline panel; the asserts need no
        // wait because the panel is already up after setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llerrorInfo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.flView).getVisibility());
        assertEquals("No Internet Connection", ((TextView) home.findViewById(R.id.txt_errorInfo)).getText().toString());

        // With a connected Wi-Fi network in place, the error action retries, the buttons appear
        // and the content view returns.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.txt_errorAction).performClick();
        waitFor("the buttons", () -> home.findViewById(R.id.llInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.flView).getVisibility());
    }

    @Test
    public void storageIsPreparedWithTheOverlayAndTheWatermark() throws Exception {
        startHome();
        assertTrue(ExportStorage.appFolder.isDirectory());
        assertTrue(storage("." + app.getPackageName()).isDirectory());
        assertTrue(storage(app.getString(R.string.folder_name_two)).isDirectory());
        // Assets are compared byte for byte with the copies under AppConfig.logFolder; the app
        // logo asset becomes watermark.png.
        assertArrayEquals(asset("overlay.png"), Files.readAllBytes(storage(AppConfig.logFolder + "/overlay.png").toPath()));
        assertArrayEquals(asset("appLogo.png"), Files.readAllBytes(storage(AppConfig.logFolder + "/watermark.png").toPath()));
    }

    @Test
    public void storageWaitsForThePermissionAndADenialAsksAgain() {
        // With both permissions denied, nothing is written at start; the permission request the
        // home screen made is kept so the test can answer it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = startHome();
        File watermark = storage(AppConfig.logFolder + "/watermark.png");
        assertFalse(watermark.exists());
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;

        // A plain denial: the system would still show its dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // With the rationale flag true, this denial must lead to a fresh request with code 1; only
        // the later grant writes the watermark.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(watermark.exists());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(watermark.exists());
    }

    @Test
    public void aDenialWithNeverAskAgainStopsAsking() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = startHome();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The dialog's no button opens the app's store page and keeps home running; its yes button
        // finishes home.
        HomeActivity home = startHome();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_no).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onStartReachesTheAppOpenManagerOnceTheUnitIsKnown() {
        // AppOpenManager logs onStart under its own tag; with no ad unit id, the first splash
        // start must log nothing.
        ShadowLog.clear();
        AppOpenManager.adUnitId = null;
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(loggedOnStart());

        // The process comes back to the foreground once all its activities had stopped.
        first.pause().stop();
        // The idle lets the stop be processed before the unit id is set and a second splash
        // starts; only that second start is expected to log onStart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppOpenManager.adUnitId = AppConfig.appOpenAdUnitId;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(loggedOnStart());
    }

    private static boolean loggedOnStart() {
        // Matches the exact message, so other log lines under the same tag do not count.
        return ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.equals("onStart"));
    }

    /**
     * Reads a whole asset through the app context, closing the stream, for byte-for-byte
     * comparison with the copies on storage.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
