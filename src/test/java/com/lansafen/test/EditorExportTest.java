/*
 * Builds three photos and a 20-second sine song with ffmpeg before each test, then drives
 * EditorActivity under Robolectric by clicking list rows and radio buttons and moving the main
 * looper's clock forward. The export tests do the system's part themselves. They build
 * ExportActivity and ExportService from the intents the editor leaves behind, poll the progress
 * text until the share screen is started, and check the saved file with ffprobe and one-pixel
 * ffmpeg crops. The helpers share the main looper, the ExportService log tag read back through
 * ShadowLog, and the ExportStorage folders. ffmpeg and ffprobe are started by name, so both must
 * be on the PATH.
 */
package com.lansafen.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.test.config.AppConfig;
import com.lansafen.test.export.ExportService;
import com.lansafen.test.gallery.ImageInfo;
import com.photovideomaker.slideshow.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The slideshow editor's choices and the export they lead to, read back with ffprobe. */
public class EditorExportTest extends AppTestBase {

    /**
     * The instance the editor reads its photos, theme and scale factor from; it is cleared and
     * reset in setup before this test's photos are added.
     */
    private MainApplication application;
    /**
     * Twenty seconds is longer than any slideshow here (9 s or 12 s), so equal audio and video
     * durations in assertStreams show that the audio is cut to the video.
     */
    private File song;

    @Before
    public void setUpPhotosAndSong() throws Exception {
        AppConfig.isSlideshow = true;
        application = MainApplication.getInstance();
        application.clearCache();
        application.resetState();
        // Shine is the theme the frameless export expects, which is why its stage-two command must
        // contain fadewhite.
        application.themeStyle = AppPaths.ThemeStyle.Shine;
        // What the app's start makes: the working folder and the creations folder.
        ExportStorage.exportDir.mkdirs();
        // The photos and the pixel.rgb scratch file used by pixel() are written here.
        ExportStorage.appFolder.mkdirs();
        storage(app.getString(R.string.folder_name_two)).mkdirs();
        // Three photos of different shapes, as the picker hands them over.
        String[][] sources = {{"color=c=yellow:s=640x480", "a.jpg"}, {"testsrc=s=300x900", "b.png"}, {"color=c=purple:s=1000x1000", "c.jpg"}};
        // Each pair is a lavfi source and a file name. The photos are added in this order, which
        // gives the width:height ratios 4:3, 1:3 and 1:1 that waitForPreview matches.
        for (String[] source : sources) {
            File photo = new File(ExportStorage.appFolder, source[1]);
            // One frame is written as a still image, and ffmpeg picks JPEG or PNG from the file's
            // extension.
            ffmpeg("-f", "lavfi", "-i", source[0], "-frames:v", "1", photo.getPath());
            application.addItem(new ImageInfo(photo.getPath()));
        }
        // The song a music picker leaves behind: temp.mp3 in the working folder, 20 s long.
        song = new File(ExportStorage.exportDir, "temp.mp3");
        // A 440 Hz tone lasting 20 s, encoded by ffmpeg as MP3 from the name's extension.
        ffmpeg("-f", "lavfi", "-i", "sine=f=440:d=20", song.getPath());
    }

    /**
     * Timing is traced on Robolectric's fake clock, so thousands of milliseconds pass instantly
     * and the boundaries can be hit exactly.
     */
    @Test
    public void thePreviewShowsEachPhotoForTheChosenDurationWithTheFrameOverIt() {
        // The photos in their order (4:3, 1:3, 1:1), three seconds each at first.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The preview is polled until its drawable has the first photo's 4:3 shape, because
        // asserting at once could see no drawable yet.
        waitForPreview(editor, 4f / 3);
        idle(3000);
        assertEquals(1, editor.previewIndex);
        waitForPreview(editor, 1f / 3);

        // Four seconds a photo from now on, starting again with the photo shown.
        editor.findViewById(R.id.rad2).performClick();
        // The second radio button sets four seconds a photo; the third sets five, as the next test
        // shows.
        assertEquals(4f, application.getScaleFactor(), 0f);
        // At 3,999 ms photo 1 is still shown, and the next millisecond moves to photo 2. This
        // shows the click restarted the timer with a full four seconds rather than keeping the
        // time already spent on photo 1.
        idle(3999);
        assertEquals(1, editor.previewIndex);
        idle(1);
        assertEquals(2, editor.previewIndex);
        waitForPreview(editor, 1f);
        // After the last photo (index 2) the preview wraps back to index 0.
        idle(4000);
        assertEquals(0, editor.previewIndex);
        waitForPreview(editor, 4f / 3);

        assertNull(editor.ivFrame.getDrawable());
        // Row 2 of the frame list gives frame_2, and row 0 means no frame: getFrame() returns 0
        // and ivFrame is emptied.
        clickRow(editor, R.id.RcFrames, 2);
        assertEquals(R.drawable.frame_2, editor.getFrame());
        assertNotNull(editor.ivFrame.getDrawable());
        clickRow(editor, R.id.RcFrames, 0);
        assertEquals(0, editor.getFrame());
        assertNull(editor.ivFrame.getDrawable());
    }

    /**
     * Checks that theme, frame, duration and music reach the export service's intent, and that the
     * theme is saved for the next editor.
     */
    @Test
    public void theEditorsChoicesReachTheExport() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The enum's ordinal is used as the row position, so the theme list's rows must follow the
        // enum's order.
        clickRow(editor, R.id.RcView_Themes, AppPaths.ThemeStyle.Circle.ordinal());
        assertEquals(AppPaths.ThemeStyle.Circle, application.themeStyle);
        assertEquals("Circle", application.getCurrentTheme());
        clickRow(editor, R.id.RcFrames, 3);
        editor.findViewById(R.id.rad3).performClick();
        assertEquals(5f, application.getScaleFactor(), 0f);

        // Either music picker, for request 100; its answer is the song's path under "url".
        editor.findViewById(R.id.txt_music).performClick();
        // Each getNextStartedActivityForResult call consumes one started intent, so the second
        // call sees the local picker and not the online one again.
        Intent online = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MusicSelectActivity.class.getName(), online.getComponent().getClassName());
        editor.findViewById(R.id.txt_local).performClick();
        Intent local = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MusicSelectActivity2.class.getName(), local.getComponent().getClassName());
        // Only the local picker's result is delivered; the editor stores its "url" extra as
        // musicPath.
        shadowOf(editor).receiveResult(local, Activity.RESULT_OK, new Intent().putExtra("url", song.getPath()));
        assertEquals(song.getPath(), editor.musicPath);

        editor.findViewById(R.id.txt_export).performClick();
        // The service is started on the application context, so it is read from the app's shadow,
        // not the activity's.
        Intent export = shadowOf(app).getNextStartedService();
        assertEquals(R.drawable.frame_3, export.getIntExtra(ExportService.EXTRA_FRAME, 0));
        assertEquals(song.getPath(), export.getStringExtra(ExportService.EXTRA_MUSIC));
        // Export also opens ExportActivity and finishes the editor.
        assertEquals(ExportActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // A later editor starts from the saved theme.
        application.themeStyle = AppPaths.ThemeStyle.Shine;
        // The field was overwritten with Shine just before, so getting Circle back shows that the
        // new editor reads the theme chosen earlier during setup.
        Robolectric.buildActivity(EditorActivity.class).setup();
        assertEquals(AppPaths.ThemeStyle.Circle, application.themeStyle);
    }

    @Test
    public void theExportMakesTheSlideshowAndOpensTheShareScreen() throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        clickRow(editor, R.id.RcView_Themes, AppPaths.ThemeStyle.Slide.ordinal());
        clickRow(editor, R.id.RcFrames, 2);
        editor.findViewById(R.id.rad2).performClick();
        List<Integer> percents = new ArrayList<>();
        File video = export(editor, percents);

        // Stage one fills 0-25%, stage two runs on from there to 100%, never going back.
        assertTrue(percents.toString(), percents.stream().anyMatch(p -> p > 0 && p < 25));
        assertTrue(percents.toString(), percents.stream().anyMatch(p -> p > 25 && p < 100));
        assertEquals(percents.toString(), 100, (int) percents.get(percents.size() - 1));
        // Each seen percentage must be at least the previous one, so a drop back (for example from
        // 24 to 0 when stage two starts) fails the test.
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        }
        // The transition named in the logged command follows the Slide theme chosen above.
        assertTrue(stageTwoCommand().contains("xfade=transition=slideleft"));

        // Saved where My creations looks, and the working folder is emptied.
        MyVideosActivity creations = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        // The creations screen lists the saved videos behind a loading dialog, so the test waits
        // for the dialog to close before reading the paths.
        waitFor("the saved videos", () -> !creations.loadingDialog.isShowing());
        assertEquals(Arrays.asList(video.getPath()), creations.videoPaths);
        // The song itself was temp.mp3 in this folder, so an empty folder means it was removed
        // too.
        assertEquals(0, ExportStorage.exportDir.list().length);

        // Three photos x 4 s, 720x1280 H.264 with the song as AAC, cut to the same length.
        assertStreams(video, 12.0);
        // The frame (frame_2, a blue border) lies over every photo; the middle shows the photo.
        assertTrue(isNear(pixel(video, 1.0, 20, 20), 30, 136, 229));
        // (360, 640) is the centre of the 720x1280 picture. At 1 s it shows a.jpg's yellow, and at
        // 11 s (the third photo's span, 8 to 12 s) c.jpg's purple. (20, 20) and (20, 1260) lie
        // near the top-left and bottom-left corners, under the frame's border.
        assertTrue(isNear(pixel(video, 1.0, 360, 640), 255, 255, 0));
        assertTrue(isNear(pixel(video, 11.0, 20, 1260), 30, 136, 229));
        assertTrue(isNear(pixel(video, 11.0, 360, 640), 128, 0, 128));
    }

    @Test
    public void withoutAFrameTheSongIsStillTheAudio() throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        File video = export(editor, new ArrayList<>());
        // The default theme's transition (Shine), and three photos x the 3 s a photo takes after a reset.
        assertTrue(stageTwoCommand().contains("xfade=transition=fadewhite"));
        // Nine seconds is three photos at three seconds each.
        assertStreams(video, 9.0);
        // With no frame the corner is black rather than yellow, so the first photo doesn't cover
        // the corner of the 9:16 picture.
        assertTrue(isNear(pixel(video, 1.0, 20, 20), 0, 0, 0));
        assertTrue(isNear(pixel(video, 1.0, 360, 640), 255, 255, 0));
    }

    /**
     * Picks the song, exports, and plays the system's part: the export screen comes up and the
     * service runs. Collects the percentages the screen shows; returns the video it hands on.
     */
    private File export(EditorActivity editor, List<Integer> percents) {
        // The song is chosen through the local picker's result, the same way the previous test
        // does it.
        editor.findViewById(R.id.txt_local).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("url", song.getPath()));
        // The logs are cleared so that stageTwoCommand finds this export's command and not one
        // left by an earlier step.
        ShadowLog.clear();
        editor.findViewById(R.id.txt_export).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        // ExportActivity is built from the intent the editor started, so it gets the same extras
        // the app would pass.
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        TextView progress = export.findViewById(R.id.txtProgress);
        // While it exports, back only tells the user to wait.
        export.onBackPressed();
        // Pressing back while exporting shows this dialog instead of finishing the activity.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please wait, video is exporting...", notice.getText().toString());
        assertFalse(export.isFinishing());
        // The service is created and sent its start command (flags 0, start id 1), which begins
        // the export.
        Robolectric.buildService(ExportService.class, service).create().startCommand(0, 1);
        // A LinkedHashSet keeps the texts in the order first seen and drops repeats from polls
        // that saw no change, so the list holds each shown value once.
        Set<String> shown = new LinkedHashSet<>();
        // Each poll records the progress text before checking for the finish, so the last text
        // before the share screen is also kept. The limit is 60 s of real time, because ffmpeg
        // runs for real.
        waitFor("the share screen", () -> {
            shown.add(progress.getText().toString());
            return export.isFinishing();
        }, 60_000);
        for (String text : shown) {
            // All non-digits are stripped, so a text such as "42%" becomes 42.
            percents.add(Integer.parseInt(text.replaceAll("\\D", "")));
        }
        Intent share = shadowOf(export).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen's "url" must match the static exportUrl that ExportActivity keeps.
        assertEquals(share.getStringExtra("url"), ExportActivity.exportUrl);
        return new File(share.getStringExtra("url"));
    }

    /**
     * Returns the first ExportService log message starting with "Stage two", or "" if there is
     * none, so contains() checks fail as assertions instead of throwing.
     */
    private static String stageTwoCommand() {
        return ShadowLog.getLogsForTag("ExportService").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Stage two")).findFirst().orElse("");
    }

    /** 720x1280 H.264 and the song as AAC, both as long as the slideshow. */
    private static void assertStreams(File video, double seconds) throws Exception {
        // The compact output puts the format section and each stream on its own line; this file
        // has one video and one audio stream.
        String probe = run("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,codec_name,width,height,duration",
                "-of", "compact", video.getPath());
        assertTrue(probe, probe.contains("codec_name=h264|codec_type=video|width=720|height=1280"));
        assertTrue(probe, probe.contains("codec_name=aac|codec_type=audio"));
        // The greedy pattern keeps only the text after the last "duration=", so each line must end
        // with its duration. All three lines (container, video, audio) must be within 0.1 s of the
        // expected length.
        for (String line : probe.split("\n")) {
            assertEquals(line, seconds, Double.parseDouble(line.replaceAll(".*duration=", "")), 0.1);
        }
    }

    /**
     * Moves Robolectric's main-looper clock forward and runs every task that falls due, without
     * waiting in real time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the preview shows a photo of the given width:height. */
    private static void waitForPreview(EditorActivity editor, float ratio) {
        // The 0.05 tolerance tells 4:3 (1.333), 1:3 (0.333) and 1:1 apart while allowing for
        // rounding of the intrinsic sizes.
        waitFor("a " + ratio + " photo in the preview", () -> {
            Drawable shown = editor.ivPreview.getDrawable();
            return shown != null && Math.abs((float) shown.getIntrinsicWidth() / shown.getIntrinsicHeight() - ratio) < 0.05f;
        });
    }

    /**
     * Measures the list and lays it out at 1080x1920 so that view holders exist for the rows on
     * screen. findViewHolderForAdapterPosition returns null for a row not laid out, and that row's
     * click would then throw. Idling afterwards runs the work the click posted.
     */
    private static void clickRow(EditorActivity editor, int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses a wall-clock deadline. Each round runs the main looper's pending tasks, asserts the
     * time left, and sleeps 5 ms so background threads can move on. An interrupt becomes an
     * IllegalStateException.
     */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One pixel of the video at the given time, as r, g, b. */
    private static int[] pixel(File video, double time, int x, int y) throws Exception {
        // The same scratch file is reused, and ffmpeg's -y overwrites it on every call.
        File out = new File(ExportStorage.appFolder, "pixel.rgb");
        // -ss before -i seeks in the input to the given time. The picture is turned to rgb24,
        // cropped to the single pixel at (x, y) and written raw, so the file holds exactly three
        // bytes.
        ffmpeg("-ss", String.valueOf(time), "-i", video.getPath(), "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-f", "rawvideo", "-pix_fmt", "rgb24", out.getPath());
        byte[] rgb = java.nio.file.Files.readAllBytes(out.toPath());
        // Java bytes are signed, so & 0xff gives channel values from 0 to 255.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    /**
     * Each channel must be within 23 of the target, to allow for lossy encoding.
     */
    private static boolean isNear(int[] rgb, int r, int g, int b) {
        return Math.abs(rgb[0] - r) < 24 && Math.abs(rgb[1] - g) < 24 && Math.abs(rgb[2] - b) < 24;
    }

    /**
     * Adds -v error so only errors are printed, and -y so existing outputs are overwritten without
     * a prompt.
     */
    private static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    private static String run(String... command) throws IOException, InterruptedException {
        // stderr is merged into stdout so that one read gets everything.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full pipe can't block the child
        // process.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test, with the tool's output as the message.
        assertEquals(output, 0, process.waitFor());
        return output.trim();
    }
}
