/*
 * Drives the template flow end to end under Robolectric. A template's entry is read from the test
 * server, VideoPlayerActivity downloads and unpacks its zip under .template, and Use now hands
 * PreviewActivity the folder and zip name from which it builds the ffmpeg command. The helpers
 * chain in that order (video, download, useNow, preview), and each waits for visible state before
 * the next step. Every test starts on an empty storage root, into which setUpHome puts what the
 * home screen would. The last test reads frames of the exported video back with the system's
 * ffmpeg, which must therefore be on the PATH.
 */
package com.lansafen.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** A template's download and extraction, the command built from its python.json, its fill and export. */
public class TemplateTest extends AppTestBase {

    @Before
    public void setUpHome() throws Exception {
        // What HomeActivity makes at start: the watermark every export overlays and the videos' folder.
        File logo = storage(".logo/watermark.png");
        // mkdirs returns false when the folder already exists, so this holds only because
        // TestMainApplication empties the storage root each time a test's application starts.
        assertTrue(logo.getParentFile().mkdirs());
        try (InputStream in = app.getAssets().open("appLogo.png")) {
            // Files.copy refuses an existing target, another reason each test needs a fresh root.
            Files.copy(in, logo.toPath());
        }
        // This folder is the export's target: the last test expects the shared video's parent to
        // be exactly this folder.
        assertTrue(storage(app.getString(R.string.folder_name_two)).mkdirs());
        // Drops the start-up log lines, so a test that searches the log, such as the archive check
        // under the tag Playactivity, sees only its own messages.
        ShadowLog.clear();
    }

    /** The video as the lists hand it to VideoPlayerActivity. */
    private static String video(String id) throws Exception {
        // The listing is fetched again on every call and its data.videos array is searched by id.
        // The match comes back as JSON text, so a test can edit it (the archive test swaps its
        // zip) before handing it on.
        try (InputStream in = new URL(server.getBaseUrl() + "videos").openStream()) {
            JSONArray videos = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                if (videos.getJSONObject(i).getString("id").equals(id)) {
                    return videos.getJSONObject(i).toString();
                }
            }
        }
        // An unknown id fails the test here rather than handing an empty extra to an activity.
        throw new AssertionError("no video " + id);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor("the tap to settle", () -> true);
    }

    private static VideoPlayerActivity download(String videoInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("videoInfo", videoInfo);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Returns right after the tap while the download and extraction are still running, so
        // callers wait on visible state such as Use now.
        click(player, R.id.ll_downloadnow);
        return player;
    }

    /** Download now, then Use now: the intent that opens PreviewActivity. */
    private static Intent useNow(String id) throws Exception {
        VideoPlayerActivity player = download(video(id));
        // Use now only shows once the download and extraction are through (see the first test), so
        // this wait also covers the template's files.
        waitFor("Use now", () -> player.findViewById(R.id.ll_usenow).getVisibility() == View.VISIBLE);
        click(player, R.id.ll_usenow);
        // The started intent is taken, not run: the caller builds PreviewActivity from it, with
        // the fileLocation and name extras exactly as the app set them.
        return shadowOf(player).getNextStartedActivity();
    }

    private static PreviewActivity preview(Intent intent) {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // ffmpegArgs starts null and is set once python.json has been read, so a non-null value
        // marks the template as loaded.
        waitFor("python.json to be read", () -> args(preview) != null);
        return preview;
    }

    private static String[] args(PreviewActivity preview) {
        try {
            // The field is private and read by name, so renaming it in PreviewActivity makes every
            // caller fail with IllegalStateException.
            Field field = PreviewActivity.class.getDeclaredField("ffmpegArgs");
            field.setAccessible(true);
            return (String[]) field.get(preview);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void downloadNowFetchesAndExtractsTheTemplateThenUseNowOpensIt() throws Exception {
        VideoPlayerActivity player = download(video("2"));
        assertEquals("Love Story", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        // The preview mp4 plays; its buffering overlay goes once the player is ready.
        Player exo = ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        // The player was given exactly the video URL from the listing entry.
        assertEquals(new JSONObject(video("2")).getString("video"), exo.getCurrentMediaItem().playbackProperties.uri.toString());
        waitFor("the preview", () -> player.findViewById(R.id.fl_progress).getVisibility() == View.INVISIBLE);
        waitFor("Use now", () -> player.findViewById(R.id.ll_usenow).getVisibility() == View.VISIBLE);
        DonutProgress progress = player.findViewById(R.id.cv_progress);
        // Once Use now shows, the donut has ended at 100 and is hidden, as is Download now.
        assertEquals(100, progress.getProgress());
        assertEquals("100%", progress.getText());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ll_downloadnow).getVisibility());
        // Each file the archive holds must exist under .template/template2, the folder named after
        // template2.zip.
        for (String name : new String[]{"python.json", "img1.png", "img2.png", "frame.png", "output.mp4"}) {
            assertTrue(name, storage(".template/template2/" + name).isFile());
        }

        click(player, R.id.ll_usenow);
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // PreviewActivity gets the folder and the zip's name with a leading slash. Joining them
        // and dropping .zip gives the template folder, as the command test shows with /tpl.zip and
        // .template/tpl.
        assertEquals(storage(".template").getPath(), next.getStringExtra("fileLocation"));
        assertEquals("/template2.zip", next.getStringExtra("name"));
        // Use now also finishes the player screen.
        assertTrue(player.isFinishing());
    }

    @Test
    public void anArchiveWithAnEntryOutsideItsFolderIsRefusedAndNothingIsExtracted() throws Exception {
        File zip = server.getFilesDir().resolve("templates/slip.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The first entry is harmless. The second climbs two folders from .template/slip, so
            // .template/slip/../../escaped.txt would land escaped.txt in the storage root.
            for (String name : new String[]{"slip/python.json", "slip/../../escaped.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("{}".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // This is entry 2 with only its zip replaced, so the title, video and other fields stay
        // valid.
        JSONObject videoInfo = new JSONObject(video("2")).put("zip", server.getBaseUrl() + "files/templates/slip.zip");
        VideoPlayerActivity player = download(videoInfo.toString());
        // The log line marks completion, because a refused archive leaves Use now hidden and shows
        // nothing else to wait on.
        waitFor("the archive check", () -> ShadowLog.getLogsForTag("Playactivity").stream()
                .anyMatch(log -> log.msg.contains("Archive entry outside target folder: slip/../../escaped.txt")));

        // The zip itself was downloaded. The refusal comes before any entry is written, since even
        // the harmless slip/python.json left no slip folder.
        assertTrue(storage(".template/slip.zip").isFile());
        assertFalse(storage(".template/slip").exists());
        assertFalse(storage("escaped.txt").exists());
        assertEquals(View.GONE, player.findViewById(R.id.ll_usenow).getVisibility());
    }

    @Test
    public void theCommandTakesItsInputsInTheTemplatesOrderAndExpandsItsTokens() throws Exception {
        File dir = storage(".template/tpl");
        assertTrue(dir.mkdirs());
        // Single quotes keep the literal readable and become double quotes before writing. Image a
        // gives w and h as numbers, b gives them as strings, and neither pair appears in the
        // command. The lists i and o also leave no trace in the expected args.
        String json = ("{'images':[{'name':'a.png','w':9,'h':16,'prefix':['-loop','1','-t','2','-i'],'postfix':[]},"
                + "{'name':'b.png','w':'1','h':'1','prefix':['-i'],'postfix':['-itsoffset','1']}],"
                + "'static_inputs':[{'name':'bg.mp4','prefix':['-i'],'postfix':[]}],'texts':[{'replace_key':'{wish}'}],"
                + "'e':['-y'],'m':['-t','4'],'r':['-{pythoncomplex}','[0:v][1:v]{pythonmerge}[m];[m][2:v]{pythono},"
                + "{pythonz}pan,{pythonf}=d=1,drawtext=text={wish}:fontfile={folder_path}f.ttf[v]','-map','[v]'],"
                + "'i':['-map','4:a'],'o':['-shortest'],'g':['-c:v','libx264'],'c':['-r','25'],"
                + "'s':['-movflags','+faststart']}").replace('\'', '"');
        Files.write(new File(dir, "python.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The storage root holds the watermark and the output folder, while the template's files
        // are under .template/tpl.
        String root = storage("").getPath();
        PreviewActivity preview = preview(new Intent(app, PreviewActivity.class)
                .putExtra("fileLocation", storage(".template").getPath()).putExtra("name", "/tpl.zip"));

        String[] args = args(preview);
        String output = args[args.length - 1];
        // The output is a new file in Video Status Maker with a number in its name, so only its
        // pattern is checked and the expected array reuses the actual value.
        assertTrue(output, output.matches(root + "/Video Status Maker/photovideo_\\d+\\.mp4"));
        // Order traced: e first; then each image as prefix, path, postfix; then the static inputs;
        // then the watermark as a fourth input; then m, r, g, c, s, the fixed audio and header
        // flags, and the output. Inputs count from 0, so [2:v] is bg.mp4 and the watermark is
        // input 3. The tokens expand as follows: -{pythoncomplex} to -filter_complex,
        // {pythonmerge} to alphamerge, {pythono} to overlay, {pythonz}pan to zoompan, {pythonf} to
        // fade, {folder_path} to the template folder with a slash, and {wish}, with no text
        // entered, to nothing.
        assertArrayEquals(new String[]{"-y", "-loop", "1", "-t", "2", "-i", dir + "/a.png", "-i", dir + "/b.png",
                "-itsoffset", "1", "-i", dir + "/bg.mp4", "-i", root + "/.logo/watermark.png", "-t", "4",
                "-filter_complex", "[0:v][1:v]alphamerge[m];[m][2:v]overlay,zoompan,fade=d=1,drawtext=text=:fontfile="
                + dir + "/f.ttf[v]", "-map", "[v]", "-c:v", "libx264", "-r", "25", "-movflags", "+faststart",
                "-c:a", "copy", "-flags", "+global_header", output}, args);
    }

    @Test
    public void theImagesShowWhenTheListIsLaidOutBeforePythonJsonIsRead() throws Exception {
        Intent intent = useNow("2");
        List<Runnable> held = new ArrayList<>();
        // Work handed to AsyncTask is held rather than run, so the activity is set up and the list
        // laid out before python.json is read.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        RecyclerView images = preview.findViewById(R.id.rv_images);
        waitFor("the list's layout", () -> images.getWidth() > 0 && !images.isLayoutRequested());
        // Running the held work now delivers the images to a list that is already laid out. The
        // two children prove that the data reaching it later still shows.
        held.forEach(Runnable::run);
        waitFor("the template's images", () -> images.getChildCount() == 2);
    }

    @Test
    public void aCancelledCropEndsTheRoundWithAMessageAndBringsNextBack() throws Exception {
        PreviewActivity preview = preview(useNow("2"));
        click(preview, R.id.txt_next);
        ShadowActivity.IntentForResult cancelled = shadowOf(preview).getNextStartedActivityForResult();
        // With no photos chosen, Next opens a screen for a result. Answering it as cancelled makes
        // the app start a crop.
        shadowOf(preview).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // UCropActivity is only set up and never finished, so it answers with the unset result
        // code, RESULT_CANCELED.
        shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("Crop cancelled", ShadowToast.getTextOfLatestToast());
        // A cancelled crop ends the round: Next comes back and export stays hidden, so the user
        // can start over.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.txt_next).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_export).getVisibility());
    }

    private static File photo(String name, Color color) throws Exception {
        File file = storage("DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        // A plain 64x48 fill, so any crop keeps the colour and the export's frames can be told
        // apart by colour alone.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        assertTrue(ImageIO.write(image, "png", file));
        // ROWS feeds the media provider the picker queries: path, bucket, mime type and a date in
        // seconds. Adding the count of rows already there makes each later photo newer even within
        // one second, so green gets t and blue t+1.
        PhotoPickerTest.ROWS.add(new Object[]{file.getPath(), "Camera", "image/png", System.currentTimeMillis() / 1000 + PhotoPickerTest.ROWS.size()});
        return file;
    }

    /** The colour in the middle of the video's frame at the given second. */
    private static Color frameAt(String video, String second) throws Exception {
        File png = File.createTempFile("frame", ".png");
        png.deleteOnExit();
        // -ss before -i seeks to that second, and one frame is written as PNG.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", second, "-i", video, "-frames:v", "1", png.getPath())
                .redirectErrorStream(true).start();
        // The output, with stderr merged in above, is drained before waitFor so a full pipe cannot
        // stall ffmpeg.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        BufferedImage image = ImageIO.read(png);
        return new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
    }

    /** A photo takes a tap once its thumbnail is in. */
    private static void tap(RecyclerView photos, int position) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so the
        // position must be on screen; both test photos are.
        View cell = photos.findViewHolderForAdapterPosition(position).itemView;
        waitFor("thumbnail " + position, () -> ((ImageView) cell.findViewById(R.id.img_photo)).getDrawable() != null);
        cell.findViewById(R.id.clickableView).performClick();
        waitFor("the grid to settle", () -> true);
    }

    @Test
    public void chosenPhotosReplaceTheImagesAreCroppedToTheirRatioAndExported() throws Exception {
        // ROWS is static and shared with PhotoPickerTest, so it is emptied before this test's two
        // photos are added.
        PhotoPickerTest.ROWS.clear();
        // Registers the provider under the media authority, the one MediaStore's content URIs use,
        // so the picker reads ROWS.
        Robolectric.setupContentProvider(PhotoPickerTest.MediaProvider.class, "media");
        File green = photo("green.png", new Color(0, 200, 0));
        File blue = photo("blue.png", new Color(0, 0, 230));
        PreviewActivity preview = preview(useNow("2"));
        RecyclerView images = preview.findViewById(R.id.rv_images);
        waitFor("the template's images", () -> images.getChildCount() == 2);

        // The second image is tapped, yet the crops below still fill img1 and then img2 in the
        // order the photos were picked (green, then blue).
        images.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        // 100 is the request code for the picker. Its result is delivered to the preview by hand
        // below.
        assertEquals(100, pick.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photo);
        waitFor("the photos", () -> photos.getChildCount() == 2);
        // Newest first: blue at 0, green at 1; picked green, then blue.
        tap(photos, 1);
        tap(photos, 0);
        click(picker, R.id.txt_done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Next starts one crop per chosen photo.
        click(preview, R.id.txt_next);
        String template = storage(".template/template2/").getPath();
        String[] sources = {green.getPath(), blue.getPath()};
        String[] targets = {template + "/img1.png", template + "/img2.png"};
        // The crop screens stack up, so the last one started answers first.
        for (int i = 1; i >= 0; i--) {
            ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            assertEquals(Uri.fromFile(new File(sources[i])), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            // Each crop reads the original photo and writes over the template's own image file,
            // which is where the export takes its inputs from.
            assertEquals(Uri.fromFile(new File(targets[i])), UCrop.getOutput(crop.intent));
            UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            BufferedImage cropped = ImageIO.read(new File(targets[i]));
            // 27x48 is the largest 9:16 cut of a 64x48 photo: it keeps all 48 rows and takes 48 ×
            // 9 / 16 = 27 columns.
            assertEquals("27x48", cropped.getWidth() + "x" + cropped.getHeight());
            shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        // After the last crop, Next is made INVISIBLE (not GONE) and the export progress shows.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.txt_next).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_export).getVisibility());

        // peekNextStartedActivity leaves the intent in place, so the check can repeat until the
        // share screen is the next one started.
        waitFor("the share screen", () -> VideoShareActivity.class.getName()
                .equals(shadowOf(preview).peekNextStartedActivity().getComponent().getClassName()));
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertTrue(share.getBooleanExtra("isExpo", false));
        String video = share.getStringExtra("url");
        // The video lands in the folder made by setUpHome and is not empty, and the whole
        // .template folder is removed after the export.
        assertEquals(storage(app.getString(R.string.folder_name_two)).getPath(), new File(video).getParent());
        assertTrue(new File(video).length() > 0);
        assertFalse(storage(".template").exists());
        // A progress above 0 shows that progress reports reached the donut during the run.
        waitFor("the export progress", () -> ((DonutProgress) preview.findViewById(R.id.cv_export)).getProgress() > 0);
        // The first two seconds show the first layer (the green photo), the next two the second (blue).
        Color first = frameAt(video, "1");
        Color second = frameAt(video, "3");
        // The checks use thresholds, not exact values, since encoding shifts colours: green
        // (0,200,0) must stay mostly green and blue (0,0,230) mostly blue.
        assertTrue(first.toString(), first.getGreen() > 150 && first.getRed() < 60 && first.getBlue() < 60);
        assertTrue(second.toString(), second.getBlue() > 150 && second.getRed() < 60 && second.getGreen() < 60);
    }
}
