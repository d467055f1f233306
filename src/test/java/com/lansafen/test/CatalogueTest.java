/*
 * Drives the catalogue screens against the stub server: the home grid and its category strip, a
 * category's video list, search, the offline panels and the video upload. A local HttpServer relay
 * sits between the app and the stub server. reset points AppConfig.serverUrl at the relay, which
 * logs every request's decoded path and query into requests and can rewrite the categories in home
 * answers. The tests then read paging parameters back through lastParam, and wait on adapters
 * through waitFor, because the screens load on background threads.
 */
package com.lansafen.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lansafen.test.adapter.VideoAdapter;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.videos.HomeFragment;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The template home, a category's videos, the search and the upload. The app reaches
 * the server stand-in through a recording relay, so the paging requests can be checked.
 */
public class CatalogueTest extends AppTestBase {
    /**
     * The relay is created once and kept across tests. The upload test stops it and clears the
     * field, so the next reset builds a new one on a fresh port.
     */
    private static HttpServer relay;
    /** Path and decoded query of each request the app made. */
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** When set, the categories the relay puts in each home answer (a JSON array). */
    private static volatile String homeCategories;

    /**
     * This runs after AppTestBase.setUpHost, so the serverUrl it sets replaces the one
     * loadRemoteConfig read from the node.
     */
    @Before
    public void reset() throws Exception {
        if (relay == null) {
            // Port 0 lets the OS choose a free port, which is read back through getAddress below.
            relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            relay.createContext("/", CatalogueTest::relay);
            // A cached pool lets requests run at the same time rather than one by one on the
            // server's dispatch thread.
            relay.setExecutor(Executors.newCachedThreadPool());
            relay.start();
        }
        // Both are cleared in every test so that lastParam sees only this test's traffic and no
        // rewrite carries over.
        requests.clear();
        homeCategories = null;
        AppConfig.serverUrl = "http://127.0.0.1:" + relay.getAddress().getPort() + "/";
        // The screens keep static sets of ids they have shown. Clearing them makes each test's
        // first page send an empty ids value, as the tests assert.
        HomeFragment.shownVideoIds.clear();
        VideoListActivity.shownVideoIds.clear();
        FindActivity.shownVideoIds.clear();
    }

    private static void relay(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        // The request is logged before it is forwarded, so it is recorded even if the upstream
        // call fails. Decoding turns percent-escapes back into plain text, letting lastParam
        // compare values such as 16,15.
        requests.add(URLDecoder.decode(target, StandardCharsets.UTF_8));
        // target starts with '/' and the base URL ends in one, so the first character is dropped:
        // /home?x becomes <base>home?x.
        HttpURLConnection upstream = (HttpURLConnection) new URL(server.getBaseUrl() + target.substring(1)).openConnection();
        upstream.setRequestMethod(exchange.getRequestMethod());
        // Only POST bodies are forwarded. Their Content-Type goes with them, so a multipart upload
        // keeps its boundary.
        if (exchange.getRequestMethod().equals("POST")) {
            upstream.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            upstream.setDoOutput(true);
            exchange.getRequestBody().transferTo(upstream.getOutputStream());
        }
        // getResponseCode sends the request. Answers with code 400 or above are read from
        // getErrorStream, because getInputStream throws for them.
        int code = upstream.getResponseCode();
        byte[] body;
        try (InputStream in = code >= 400 ? upstream.getErrorStream() : upstream.getInputStream()) {
            body = in.readAllBytes();
        }
        // Every /home answer is rewritten while homeCategories is set, refreshes included, so a
        // test can switch the categories part-way through.
        if (homeCategories != null && target.startsWith("/home")) {
            // The pattern takes the first categories array up to its first ']', so the array is
            // expected to hold no nested brackets. quoteReplacement keeps any $ or \ in the JSON
            // literal from being read as group references.
            body = new String(body, StandardCharsets.UTF_8).replaceFirst("\"categories\":\\[[^\\]]*\\]",
                    Matcher.quoteReplacement("\"categories\":" + homeCategories)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", upstream.getContentType());
        // The body length is known, so the answer goes out with a fixed length rather than
        // chunked.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream answer = exchange.getResponseBody()) {
            answer.write(body);
        }
    }

    /** A parameter of the last request to a call ("" when sent empty; null: no such request). */
    private static String lastParam(String call, String name) {
        // last starts as "" rather than null, so with no matching request the pattern finds
        // nothing and the method returns null.
        String last = "";
        // The whole list is scanned and the last match kept, so the newest request wins. The
        // list's monitor is held because relay threads keep adding to it.
        synchronized (requests) {
            for (String request : requests) {
                last = request.startsWith("/" + call + "?") ? request : last;
            }
        }
        // name is placed into the regex as given. [^&]* allows an empty value, so "ids=" yields ""
        // while a missing parameter yields null.
        Matcher param = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(last);
        return param.find() ? param.group(1) : null;
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens see as having no connection. A connected Wi-Fi
        // info restores it.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static List<String> ids(RecyclerView grid) {
        // This reads the adapter's backing list directly, so it covers rows that have not been
        // laid out.
        return ((VideoAdapter) grid.getAdapter()).videoList.stream().map(video -> video.id).collect(Collectors.toList());
    }

    private static void waitForCount(RecyclerView grid, int count) {
        // The null check covers the moment before the screen has attached an adapter.
        waitFor(count + " videos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
    }

    /** A scroll to the grid's end that then settles, as a fling to the bottom does. */
    private static void scrollToEnd(RecyclerView grid) {
        // 100,000 px is far beyond any page here, so the scroll always reaches the last row. Three
        // seconds of looper time let the smooth scroll run to its end.
        grid.smoothScrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A tap; the looper then runs, as it does between two real taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity2 openHome() {
        // setup() takes the activity through create, start and resume, and gives it a first
        // layout.
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        waitFor("the home page", () -> homePage(home) != null);
        return home;
    }

    private static View homePage(HomeActivity2 home) {
        // The home page is found by type among the fragments. This returns null until the pager
        // has added it, which openHome waits for.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheServersPageOpensAVideoAndPagesOnWithTheIdsShown() {
        HomeActivity2 home = openHome();
        RecyclerView grid = homePage(home).findViewById(R.id.rv_video);
        // The first page is six rows on every grid here.
        waitForCount(grid, 6);
        // Item 1 is the home tab. The tab test below shows that 0 is favourites and 2 is
        // templates.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.videoPager)).getCurrentItem());
        assertEquals("", lastParam("home", "ids"));
        // "latest" is AppConfig.sortBy, filled from the config node in setup.
        assertEquals("latest", lastParam("home", "sort_by"));
        // Newest id first: 16 down to 11.
        assertEquals(Arrays.asList("16", "15", "14", "13", "12", "11"), ids(grid));
        TextView title = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName);
        assertEquals("Birthday Memories", title.getText().toString());
        RecyclerView strip = homePage(home).findViewById(R.id.rv_cate);
        // Child count rather than adapter count, so the wait also covers the strip having laid out
        // its rows.
        waitFor("the categories", () -> strip.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            TextView name = strip.getChildAt(i).findViewById(R.id.txt_name);
            assertEquals(Arrays.asList("Birthday", "Love", "Festival").get(i), name.getText().toString());
        }
        // Row 1 is id 15. The player receives the video as JSON in the videoInfo extra.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoInfo video = new Gson().fromJson(player.getStringExtra("videoInfo"), VideoInfo.class);
        assertEquals("Valentine Day", video.title);
        // The zip link points at the stub server itself rather than at the relay.
        assertTrue(video.zip, video.zip.startsWith(server.getBaseUrl() + "files/templates/"));

        scrollToEnd(grid);
        waitForCount(grid, 12);
        // The second page is requested with the six ids already shown, and the list continues at
        // 10.
        assertEquals("16,15,14,13,12,11", lastParam("home", "ids"));
        assertEquals(Arrays.asList("16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5"), ids(grid));

        refreshAndPageOn(homePage(home).findViewById(R.id.swipetorefresh), grid, "home");
    }

    /** Back at the top, a pull brings the first page again and a scroll to the end the second. */
    private static void refreshAndPageOn(View swipe, RecyclerView grid, String call) {
        // The rows after the first six are kept to compare once the refresh has happened.
        List<String> second = ids(grid).subList(6, grid.getAdapter().getItemCount());
        // A pull only starts a refresh when the list cannot scroll further up, so the grid is
        // scrolled back and given a second to settle first.
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(swipe);
        // After the refresh the adapter holds only a first page again.
        waitForCount(grid, 6);
        List<String> first = ids(grid);
        scrollToEnd(grid);
        waitForCount(grid, 6 + second.size());
        // The next page carries the refreshed first page's ids and must bring back the same rows
        // as before. On home that is 16 to 11, then 10 to 5.
        assertEquals(String.join(",", first), lastParam(call, "ids"));
        assertEquals(second, ids(grid).subList(6, 6 + second.size()));
    }

    private static List<String> names(RecyclerView strip) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aRefreshShowsTheCategoriesTheServerNowSends() {
        HomeActivity2 home = openHome();
        RecyclerView strip = homePage(home).findViewById(R.id.rv_cate);
        waitFor("the categories", () -> strip.getChildCount() == 3);
        // This is set after the first load, so only the refresh's answer is rewritten, here with
        // the order reversed and Love left out.
        homeCategories = "[{\"id\":\"3\",\"name\":\"Festival\"},{\"id\":\"1\",\"name\":\"Birthday\"}]";
        pull(homePage(home).findViewById(R.id.swipetorefresh));
        // This compares the names of laid-out rows, so it passes only once the strip has been
        // rebound to the two new entries.
        waitFor("the new categories", () -> names(strip).equals(Arrays.asList("Festival", "Birthday")));
    }

    @Test
    public void aHomePageWithNoCategoriesStillShowsItsVideos() {
        // Set before the screen opens, so that even the first home answer has an empty array.
        homeCategories = "[]";
        HomeActivity2 home = openHome();
        waitForCount(homePage(home).findViewById(R.id.rv_video), 6);
        // Adapter count is used, since an empty strip has no children either way.
        assertEquals(0, ((RecyclerView) homePage(home).findViewById(R.id.rv_cate)).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryOpensItsVideosWithTheirOwnPaging() {
        HomeActivity2 home = openHome();
        RecyclerView strip = homePage(home).findViewById(R.id.rv_cate);
        waitFor("the categories", () -> strip.getChildCount() == 3);
        // Birthday is first in the strip, and its cat_id is 1.
        click(strip.getChildAt(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Birthday", intent.getStringExtra("catName"));

        // Robolectric only records the started intent, so the list screen is built from that
        // intent by hand.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertEquals("Birthday", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.rv_video);
        waitForCount(grid, 6);
        assertEquals("1", lastParam("videos", "cat_id"));
        assertEquals("", lastParam("videos", "ids"));
        // Birthday's ids, newest first.
        assertEquals(Arrays.asList("16", "13", "10", "8", "6", "4"), ids(grid));

        scrollToEnd(grid);
        // The second page adds a single row, id 1.
        waitForCount(grid, 7);
        assertEquals("16,13,10,8,6,4", lastParam("videos", "ids"));
        assertEquals("1", ids(grid).get(6));

        // second is then ["1"], so after the refresh the grid must grow from 6 rows to 7 again.
        refreshAndPageOn(list.findViewById(R.id.swipetorefresh), grid, "videos");
    }

    @Test
    public void theTabsTheSearchFieldAndTheDrawerLeadWhereTheySay() {
        HomeActivity2 home = openHome();
        ViewPager pager = home.findViewById(R.id.videoPager);
        TextView title = home.findViewById(R.id.txt_title);
        EditText search = home.findViewById(R.id.et_search);
        // Each tab button moves the pager and retitles the bar. The search field is hidden away
        // from the home tab.
        click(home.findViewById(R.id.favorites));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("My Favorite", title.getText().toString());
        assertEquals(View.GONE, search.getVisibility());
        click(home.findViewById(R.id.templates));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("My Template", title.getText().toString());
        click(home.findViewById(R.id.homeall));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, search.getVisibility());

        // The spaces around the word are trimmed before the query reaches FindActivity.
        search.setText(" love ");
        // onEditorAction runs the field's action listener, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each started intent is taken off the queue as it is checked, so the next check sees only
        // its own.
        Intent find = shadowOf(home).getNextStartedActivity();
        assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("love", find.getStringExtra(AppConfig.searchTag));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home.findViewById(R.id.img_action));
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(home.findViewById(R.id.ll_upload));
        assertEquals(VideoUploadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.ll_mycreation));
        assertEquals(MyVideosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private FindActivity search(String query) {
        // searchTag is the same extra key the home field uses, so this opens search just as the
        // home screen would.
        Intent intent = new Intent(app, FindActivity.class).putExtra(AppConfig.searchTag, query);
        return Robolectric.buildActivity(FindActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchShowsTheMatchesPageByPageAndAnUnknownWordShowsNoSearchFound() {
        FindActivity find = search("birthday");
        RecyclerView grid = find.findViewById(R.id.rv_video);
        waitForCount(grid, 6);
        // Search lists matches in rising id order, unlike the home grid's newest-first order.
        assertEquals(Arrays.asList("1", "4", "6", "8", "10", "13"), ids(grid));
        // Search pages by page number, not by the ids already shown.
        assertEquals("1", lastParam("search", "page"));
        scrollToEnd(grid);
        waitForCount(grid, 7);
        assertEquals("2", lastParam("search", "page"));
        assertEquals("birthday", lastParam("search", "query"));

        click(find.findViewById(R.id.img_cancel));
        EditText field = find.findViewById(R.id.et_search);
        assertEquals("", field.getText().toString());
        field.setText("zebra");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown word brings an empty answer, and the error panel takes the place of rl_view.
        waitFor("no match", () -> find.findViewById(R.id.ll_errorInfo).getVisibility() == View.VISIBLE);
        assertEquals("No Search Found", ((TextView) find.findViewById(R.id.txt_errorTitle)).getText().toString());
        assertEquals(View.GONE, find.findViewById(R.id.rl_view).getVisibility());
        // The new query starts again at page 1.
        assertEquals("1", lastParam("search", "page"));
    }

    @Test
    public void offlineEachScreenShowsItsPanelAndItsActionRetries() {
        // The device goes offline before any screen opens, so none of them sends a request.
        setOnline(false);
        Intent category = new Intent(app, VideoListActivity.class).putExtra("catId", "2").putExtra("catName", "Love");
        // The home fragment's view and the other two screens' whole windows are checked the same
        // way, since each holds the same error panel ids.
        View[] screens = {homePage(openHome()),
                Robolectric.buildActivity(VideoListActivity.class, category).setup().get().getWindow().getDecorView(),
                search("love").getWindow().getDecorView()};
        // The data container's id differs by screen: search uses rl_view, the other two ll_data.
        int[] data = {R.id.ll_data, R.id.ll_data, R.id.rl_view};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, screens[i].findViewById(R.id.ll_errorInfo).getVisibility());
            assertEquals(View.GONE, screens[i].findViewById(data[i]).getVisibility());
            assertEquals("No Internet Connection", ((TextView) screens[i].findViewById(R.id.txt_errorTitle)).getText().toString());
            assertEquals("Try Again", ((TextView) screens[i].findViewById(R.id.txt_errorAction)).getText().toString());
        }
        // Neither home nor search logged a request while offline.
        assertNull(lastParam("home", "ids"));
        assertNull(lastParam("search", "page"));

        setOnline(true);
        // Expected first loads after the retry: home 6, the Love category (catId 2) 5, the search
        // for "love" 2.
        int[] counts = {6, 5, 2};
        for (int i = 0; i < 3; i++) {
            // Try Again reloads in place, on the same screen objects held in screens.
            click(screens[i].findViewById(R.id.txt_errorAction));
            waitForCount(screens[i].findViewById(R.id.rv_video), counts[i]);
            assertEquals(View.GONE, screens[i].findViewById(R.id.ll_errorInfo).getVisibility());
            assertEquals(View.VISIBLE, screens[i].findViewById(data[i]).getVisibility());
        }
    }

    @Test
    public void theUploadSendsTheChosenVideoAndSaysWhetherTheServerKeptIt() throws Exception {
        // The fixed seed 7 gives the same 50,000 bytes on every run, so the stored copy can be
        // compared byte for byte.
        byte[] bytes = new byte[50_000];
        new Random(7).nextBytes(bytes);
        File video = new File(app.getCacheDir(), "my_clip.mp4");
        Files.write(video.toPath(), bytes);
        Uri picked = Uri.fromFile(video);

        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        TextView status = upload.findViewById(R.id.txt_status);
        click(upload.findViewById(R.id.btn_choose));
        // No picker appears. The recorded request is answered below with the file's URI, as a
        // picker would answer it.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // This waits only for the status to leave its Uploading text, so the exact outcome is
        // asserted on the next line.
        waitFor("the answer", () -> !status.getText().toString().startsWith("Uploading"));
        assertEquals("Upload successful", status.getText().toString());
        // The stub server stores the file under its upload directory by the picked file's name.
        assertArrayEquals(bytes, Files.readAllBytes(server.getUploadDir().resolve("my_clip.mp4")));

        // Unreachable server: the screen says so and the button works again.
        relay.stop(0);
        // Clearing the field makes the next test's reset build a new relay. Until then
        // AppConfig.serverUrl still points at the closed port, so this upload cannot connect.
        relay = null;
        click(upload.findViewById(R.id.btn_choose));
        pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the failure", () -> status.getText().toString().startsWith("Upload failed"));
        // The choose button is usable again after the failure.
        assertTrue(upload.findViewById(R.id.btn_choose).isEnabled());
    }
}
