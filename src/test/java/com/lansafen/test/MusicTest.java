/*
 * Tests both music pickers against test data: a media-store ContentProvider backed by the static
 * ROWS list, and a ShadowMediaPlayer setup that takes each track's duration from ROWS. Every
 * player the app creates is recorded so tests can inspect the newest one. Online tests read
 * categories and songs from the test server and compare downloaded files with the server's bytes.
 * Local tests add random-byte files plus rows, open the trim dialog, and check that the selected
 * range's bytes are copied in proportion to time.
 */
package com.lansafen.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Audio.Media;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lansafen.test.config.AppConfig;
import com.photovideomaker.slideshow.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * MusicSelectActivity (the server's sound categories and songs, download, play, select) and
 * MusicSelectActivity2 (the media store's MP3s, the trim dialog and the range's bytes).
 */
public class MusicTest extends AppTestBase {

    /** The media store's audio rows: _id, title, _data, _display_name, duration, is_music. */
    static final List<Object[]> ROWS = new ArrayList<>();

    /** The device's audio media store: ROWS with "is_music != 0" applied. */
    public static class AudioProvider extends ContentProvider {
        /**
         * Fails the test on any query other than the music selection on the external audio URI.
         * Projection and sort order are ignored, so rows come back in the order ROWS holds them.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            assertEquals(Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(Media.IS_MUSIC + " != 0", selection);
            MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.DATA, Media.DISPLAY_NAME,
                    Media.DURATION, Media.IS_MUSIC});
            // Column 5 holds an Integer; rows with 0 are left out, as the selection asks.
            ROWS.stream().filter(row -> (Integer) row[5] != 0).forEach(cursor::addRow);
            return cursor;
        }

        /**
         * Returning true lets the provider be created; writes are accepted and ignored.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Every MediaPlayer the app makes, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpMusic() {
        // ROWS is static and shared with the provider Robolectric creates, so it is emptied before
        // every test.
        ROWS.clear();
        // "media" is the authority of MediaStore URIs, so the app's queries on
        // Media.EXTERNAL_CONTENT_URI reach AudioProvider.
        Robolectric.setupContentProvider(AudioProvider.class, "media");
        // The media store's duration (2 s for a downloaded song) stands in for decoding the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ROWS.stream()
                .filter(row -> DataSource.toDataSource((String) row[2]).equals(source))
                .mapToInt(row -> (int) (long) row[4]).findFirst().orElse(2000), 0));
        // Each new player is added in order of creation, so the last element is always the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // This static value would otherwise carry from one test into the next.
        MusicSelectActivity2.lastSeekPosition = -1;
        // HomeActivity makes the working folder at start.
        ExportStorage.hiddenFolder.mkdirs();
        // Resetting makes getTextOfLatestToast see only this test's toasts.
        ShadowToast.reset();
    }

    /**
     * Reads only the attached child views, so it lists the rows currently laid out, not the
     * adapter's whole contents.
     */
    private static List<String> names(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling alone doesn't create the holder at once, so the method waits until one exists
        // for that position.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // Online music

    private MusicSelectActivity openOnline() {
        // The categories and songs come from the server, so both lists are awaited before a test
        // reads them.
        MusicSelectActivity picker = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        RecyclerView songs = picker.findViewById(R.id.rv_song);
        RecyclerView categories = picker.findViewById(R.id.rv_category);
        waitFor("the lists", () -> songs.getChildCount() > 0 && categories.getChildCount() > 0);
        return picker;
    }

    private File song(String fileName) {
        return storage(AppConfig.songFolder + "/" + fileName + ".mp3");
    }

    /**
     * The test server's copy of a song, used to check that downloads and selections are
     * byte-for-byte equal.
     */
    private static byte[] served(String fileName) throws Exception {
        return Files.readAllBytes(server.getFilesDir().resolve("sounds/" + fileName + ".mp3"));
    }

    /**
     * The selected category shows the viwe_line marker; picking another moves the marker and
     * replaces the song list.
     */
    @Test
    public void showsTheServersCategoriesFirstMarkedAndAnotherSwitchesTheSongs() {
        MusicSelectActivity picker = openOnline();
        RecyclerView categories = picker.findViewById(R.id.rv_category);
        RecyclerView songs = picker.findViewById(R.id.rv_song);
        assertEquals(Arrays.asList("Romantic", "Party"), names(categories));
        assertEquals(View.VISIBLE, visibility(row(categories, 0), R.id.viwe_line));
        assertEquals(View.INVISIBLE, visibility(row(categories, 1), R.id.viwe_line));
        assertEquals(Arrays.asList("Soft Piano", "Moonlight", "Evening Breeze"), names(songs));

        row(categories, 1).performClick();
        waitFor("the Party songs", () -> names(songs).equals(Arrays.asList("Dance Beat", "Celebration")));
        assertEquals(View.INVISIBLE, visibility(row(categories, 0), R.id.viwe_line));
        assertEquals(View.VISIBLE, visibility(row(categories, 1), R.id.viwe_line));
    }

    @Test
    public void aSongOnTheDevicePlaysAndANewOneIsDownloadedWithProgressPlayedAndSelectedAsATempCopy() throws Exception {
        // soft_piano is put on the device beforehand, so row 0 counts as downloaded and shows
        // txt_use, while row 1 (moonlight) does not.
        File saved = song("soft_piano");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), served("soft_piano"));
        MusicSelectActivity picker = openOnline();
        RecyclerView songs = picker.findViewById(R.id.rv_song);
        assertEquals(View.INVISIBLE, visibility(row(songs, 1), R.id.txt_use));
        row(songs, 0).findViewById(R.id.txt_use).performClick();
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
        // A track that played to its end is released when another plays, by a tap or a download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        // Tapping again releases the finished player (END state) and creates a new one, which also
        // plays to its end.
        row(songs, 0).findViewById(R.id.txt_use).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        MediaPlayer finished = players.get(players.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(finished.isPlaying());

        // Tapping a song not on the device downloads it behind a progress dialog. The downloaded
        // file must equal the server's bytes, and the earlier finished player must be released.
        row(songs, 1).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the download", () -> !progress.isShowing());
        assertArrayEquals(served("moonlight"), Files.readAllBytes(song("moonlight").toPath()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertEquals(View.VISIBLE, visibility(row(songs, 1), R.id.txt_use));
        player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(song("moonlight").getPath()), shadowOf(player).getDataSource());
        // The platform reports a synchronous prepare() to the prepared listener right after it.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());

        // A second tap on a downloaded song selects it: the picker's result points at temp.mp3 in
        // the export folder, holding the song's bytes.
        row(songs, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String url = shadowOf(picker).getResultIntent().getStringExtra("url");
        assertEquals(new File(ExportStorage.exportDir, "temp.mp3").getPath(), url);
        assertArrayEquals(served("moonlight"), Files.readAllBytes(new File(url).toPath()));
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndPullsOfflineThenOnlineBringTheSongs() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The real network info is saved so it can be put back after the offline part.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MusicSelectActivity picker = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_no_internet).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_data).getVisibility());
        SwipeRefreshLayout swipe = picker.findViewById(R.id.swipetorefresh);
        // A pull while offline ends with refreshing stopped and the panel still shown.
        pull(swipe);
        assertFalse(swipe.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull(swipe);
        assertEquals(View.GONE, picker.findViewById(R.id.ll_no_internet).getVisibility());
        RecyclerView songs = picker.findViewById(R.id.rv_song);
        waitFor("the songs", () -> songs.getAdapter() != null && !swipe.isRefreshing());
        // Three songs, the size of the first category's list seen in the earlier test.
        assertEquals(3, songs.getAdapter().getItemCount());
    }

    // Local music

    /** An .mp3 of this many bytes of noise under Music/, listed in the media store. */
    private File addSong(String name, int bytes, long durationMs, int isMusic) throws Exception {
        // The bytes are random but seeded with the name's hash, so each name always gets the same
        // content. The row's id is the next position, the duration is stored as a Long, and
        // isMusic as an Integer, matching the casts used elsewhere.
        File file = storage("Music/" + name);
        file.getParentFile().mkdirs();
        byte[] data = new byte[bytes];
        new Random(name.hashCode()).nextBytes(data);
        Files.write(file.toPath(), data);
        ROWS.add(new Object[]{ROWS.size() + 1L, name, file.getPath(), name, durationMs, isMusic});
        return file;
    }

    private MusicSelectActivity2 openLocal() {
        MusicSelectActivity2 picker = Robolectric.buildActivity(MusicSelectActivity2.class).setup().get();
        // The loading dialog shown while the list is read is awaited, so the list is complete
        // before a test reads it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the music list", () -> !loading.isShowing());
        return picker;
    }

    private static Dialog openTrim(MusicSelectActivity2 picker) {
        // Row 0 is always tapped, so the trim tests add exactly one listed song.
        row(picker.findViewById(R.id.rv_music), 0).performClick();
        Dialog trim = ShadowDialog.getLatestDialog();
        waitFor("the trim dialog", trim::isShowing);
        return trim;
    }

    private static int icon(ImageView view) {
        // The resource id the icon was created from, which tells the play icon from the pause
        // icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Twenty-three tracks plus LOUD.MP3 make 24 songs. voice.wav isn't an MP3, and RINGTONE.MP3 is
     * dropped by the provider because its is_music is 0, so upper-case extensions still count. The
     * 24 songs plus two ad rows give 26 positions, with the last song at 25.
     */
    @Test
    public void listsTheMediaStoresMp3sWithAnAdRowAfterEveryTen() throws Exception {
        for (int i = 1; i <= 23; i++) {
            // track01 lasts 61,000 + 1,000 = 62,000 ms, which is shown as 01:02.
            addSong(String.format("track%02d.mp3", i), 100, 61_000L + i * 1000, 1);
        }
        addSong("voice.wav", 100, 5000, 1);
        addSong("RINGTONE.MP3", 100, 9000, 0);
        addSong("LOUD.MP3", 100, 9000, 1);

        RecyclerView list = openLocal().findViewById(R.id.rv_music);
        // The 24 MP3s that are music and a null ad row at 10 and at 20.
        assertEquals(26, list.getAdapter().getItemCount());
        assertTrue(row(list, 10).findViewById(R.id.my_template) instanceof TemplateView);
        assertTrue(row(list, 20).findViewById(R.id.my_template) instanceof TemplateView);
        assertEquals("track01.mp3", text(row(list, 0), R.id.txt_name));
        assertEquals("01:02", text(row(list, 0), R.id.txt_duration));
        assertEquals("LOUD.MP3", text(row(list, 25), R.id.txt_name));
    }

    @Test
    public void noMp3sSaysNoMusicFound() throws Exception {
        // A .wav is the only file, so the list is empty and the toast appears.
        addSong("voice.wav", 100, 5000, 1);
        openLocal();
        assertEquals("No Music Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongOpensTheTrimDialogThatPlaysInsideTheRangeAndSelectWritesItsBytes() throws Exception {
        // 90,000 bytes over 90,000 ms is exactly one byte per millisecond, so the 30 s to 60 s
        // range maps to bytes 30,000 to 60,000.
        File file = addSong("long.mp3", 90_000, 90_000, 1);
        MusicSelectActivity2 picker = openLocal();
        Dialog trim = openTrim(picker);
        assertEquals("01:30", text(trim.getWindow().getDecorView(), R.id.textViewDurationSelectSection));
        // A track over 30 s starts with a 30-second range.
        assertEquals(30_000L, MusicSelectActivity2.selectionStart);
        // The range starts 30 s in and ends 30 s later.
        assertEquals(60_000L, MusicSelectActivity2.selectionEnd);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // Opening the dialog starts playback, so the first click pauses and shows the play icon.
        ImageView playPause = trim.findViewById(R.id.imageViewPlayPauseSelectSection);
        playPause.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.icon_play, icon(playPause));
        // Play starts at the range's start; at its end playback stops and goes back to the start.
        playPause.performClick();
        waitFor("the seek", () -> true);
        assertEquals(30_000, player.getCurrentPosition());
        assertEquals(R.drawable.icon_pause, icon(playPause));
        // Thirty seconds of fake time takes playback to the range's end. The loop then advances 1
        // ms per poll until playback has stopped and the position is back at the range's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_000));
        waitFor("the end of the range", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return !player.isPlaying() && player.getCurrentPosition() == 30_000;
        });
        assertEquals(R.drawable.icon_play, icon(playPause));

        // Select closes the dialog and, after the looper runs, releases the player. It returns
        // temp.mp3 in tempFolder, not in the export folder the online picker uses.
        trim.findViewById(R.id.buttonSelectSection).performClick();
        assertFalse(trim.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String url = shadowOf(picker).getResultIntent().getStringExtra("url");
        assertEquals(new File(ExportStorage.tempFolder, "temp.mp3").getPath(), url);
        // 30 s to 60 s of 90 s in 90,000 bytes: bytes 30,000 to 60,000.
        assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 30_000, 60_000),
                Files.readAllBytes(new File(url).toPath()));
    }

    /**
     * 7,777 bytes over 20,000 ms makes the byte arithmetic round, which checks truncation as well
     * as proportion.
     */
    @Test
    public void draggingTheRangeOfAShortSongSelectsThoseBytes() throws Exception {
        File file = addSong("short.mp3", 7_777, 20_000, 1);
        MusicSelectActivity2 picker = openLocal();
        Dialog trim = openTrim(picker);
        // A track of 30 s or less starts with all of it.
        assertEquals(0L, MusicSelectActivity2.selectionStart);
        // Twenty seconds is no more than thirty, so the range covers the whole song.
        assertEquals(20_000L, MusicSelectActivity2.selectionEnd);

        CrystalRangeSeekbar bar = trim.findViewById(R.id.rangeSeekbar);
        waitFor("the range bar's layout", () -> bar.getWidth() > 0);
        // Taken as a 10 dp thumb on each side, leaving the track width between them.
        float thumb = 10 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - 2 * thumb;
        // The start thumb moves to 25% of 20 s (5,000 ms) and the end thumb to 60% (12,000 ms),
        // each to within 100 ms.
        drag(bar, thumb, thumb + width * 0.25f);
        drag(bar, thumb + width, thumb + width * 0.6f);
        long start = MusicSelectActivity2.selectionStart;
        long stop = MusicSelectActivity2.selectionEnd;
        assertEquals(5_000, start, 100);
        assertEquals(12_000, stop, 100);
        // Moving only the end seeks five seconds before it.
        waitFor("the seek", () -> true);
        // The last drag moved only the end, so the player sits at stop − 5,000, about 7,000 ms.
        assertEquals(stop - 5000, players.get(players.size() - 1).getCurrentPosition());

        trim.findViewById(R.id.buttonSelectSection).performClick();
        String url = shadowOf(picker).getResultIntent().getStringExtra("url");
        byte[] all = Files.readAllBytes(file.toPath());
        // The expected slice is computed from the values actually read. For example, 5,000 × 7,777
        // / 20,000 = 1,944.25 gives 1,944, and 12,000 × 7,777 / 20,000 = 4,666.2 gives 4,666. The
        // multiplication is done in long arithmetic before the int cast.
        assertArrayEquals(Arrays.copyOfRange(all, (int) (start * 7_777 / 20_000), (int) (stop * 7_777 / 20_000)),
                Files.readAllBytes(new File(url).toPath()));
    }

    @Test
    public void selectOnASongWithNoKnownLengthTakesAllOfIt() throws Exception {
        // A duration of 0 gives the trim dialog no length to scale a range with, and Select must
        // then copy the whole file.
        File file = addSong("unknown.mp3", 5_000, 0, 1);
        MusicSelectActivity2 picker = openLocal();
        openTrim(picker).findViewById(R.id.buttonSelectSection).performClick();
        String url = shadowOf(picker).getResultIntent().getStringExtra("url");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(url).toPath()));
    }

    private static void drag(View view, float fromX, float toX) {
        // Sends down, a single move to the midpoint, and up, all at the same time and at the
        // view's vertical centre, which is enough for the bar to move the thumb that was touched.
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
