/*
 * Drives the image picker activity under Robolectric against a fake media store. MediaProvider
 * serves the shared static ROWS, which setUpMediaStore and addPhotos fill with real PNG files and
 * strictly increasing date_added values. At the same time, the camera and screenshots lists record
 * each folder's expected newest-first order. Helpers open the picker in slideshow mode or in
 * template mode, where a JSON target list is passed under imgList; then cell, tapPhoto and click
 * act on the grid and wait for posted work. The tests compare checked marks, counter text, toasts
 * and the application's shared item list against those expected paths.
 */
package com.lansafen.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.gallery.ImageInfo;
import com.lansafen.test.image.ImageItem;
import com.photovideomaker.slideshow.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The photo picker over a media store filled by a test content provider (MediaStore's
 * authority "media"), with real image files under the storage root.
 */
public class PhotoPickerTest extends AppTestBase {

    /**
     * Every cursor carries these four columns in this order, whatever projection is asked for.
     * query reads the mime type at index 2 and date_added at index 3, so reordering them breaks
     * both the filter and the sort.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};

    /** The media store's image rows (COLUMNS), oldest first. */
    static final List<Object[]> ROWS = new ArrayList<>();

    /** MediaStore's images: ROWS with the "mime_type != ?" selection and "date_added DESC" order applied. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Robolectric builds this provider from its class, so it reaches the test's data only
         * through the static ROWS. The copy means filtering and sorting never disturb the rows
         * that addPhotos appends to.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI fails the test at once, so the picker must query the external images
            // table.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            List<Object[]> rows = new ArrayList<>(ROWS);
            if (selection != null) {
                // Only this single mime-type exclusion is understood: each row whose type equals
                // args[0] is dropped, which is how the GIF row added in setUpMediaStore can be
                // absent from the grid.
                assertEquals(MediaStore.Images.Media.MIME_TYPE + " != ?", selection);
                rows.removeIf(row -> row[2].equals(args[0]));
            }
            // Any other sort order, including null, leaves the rows in insertion order, oldest
            // first. With the setup data, descending order puts the four camera photos (clock+4 to
            // clock+7) ahead of the GIF and both screenshots.
            if ((MediaStore.Images.Media.DATE_ADDED + " DESC").equals(sortOrder)) {
                rows.sort(Comparator.comparingLong((Object[] row) -> (Long) row[3]).reversed());
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            rows.forEach(cursor::addRow);
            return cursor;
        }

        /**
         * The remaining provider methods do nothing: onCreate reports success and writes are
         * ignored, so the store changes only through ROWS.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The app singleton whose shared item list holds the picker's selection; its cache is cleared
     * before each test.
     */
    private MainApplication application;
    /** Each folder's photo paths, newest first, as the picker should list them. */
    private final List<String> camera = new ArrayList<>();
    private final List<String> screenshots = new ArrayList<>();
    /**
     * Seed for date_added. addRow pre-increments it, so the first row gets clock + 1 and every
     * later row a strictly larger value, which gives the date sort a total order.
     */
    private long clock = 1_700_000_000L;

    /**
     * Clearing the cache and ROWS before registering the provider keeps an earlier test's picks
     * and rows out of this one.
     */
    @Before
    public void setUpMediaStore() throws Exception {
        application = MainApplication.getInstance();
        application.clearCache();
        ROWS.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Camera: four photos (the newest ones) and a GIF the picker leaves out; Screenshots: two.
        addPhotos(screenshots, "Pictures/Screenshots", "Screenshots", 2);
        // The GIF's date_added falls between the screenshots and the camera photos, so it would
        // appear among the camera listing if it were not filtered; the camera list deliberately
        // leaves it out.
        addRow(storage("DCIM/Camera/anim.gif").getPath(), "Camera", "image/gif");
        // Added last, the camera photos carry the largest dates and head the date-descending list;
        // the tests expect Camera to be the folder shown first.
        addPhotos(camera, "DCIM/Camera", "Camera", 4);
    }

    /**
     * Writes count real 64x48 PNG files into folder under the storage root, adds a row for each,
     * and pushes each path onto the front of into, so into ends newest first like the query's
     * order. It may be called again after setup, as the thirty-photo test does; the new files then
     * become the newest.
     */
    private void addPhotos(List<String> into, String folder, String bucket, int count) throws IOException {
        File dir = storage(folder);
        // mkdirs returns false when the folder already exists, as on a second call for
        // DCIM/Camera, so an existing directory is accepted too.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        for (int i = 0; i < count; i++) {
            // The name uses clock + 1, the value addRow is about to assign. For example, with
            // clock at 1_700_000_000 the file is IMG_1700000001.png and its row's date_added is
            // 1_700_000_001, so names stay unique across calls.
            File file = new File(dir, "IMG_" + (clock + 1) + ".png");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // Only the first pixel is set, with a hue stepped by i / count, so the files in one
            // batch differ in content.
            image.setRGB(0, 0, Color.HSBtoRGB(i / (float) count, 0.8f, 0.9f));
            // ImageIO.write returns false when it finds no PNG writer; the assert stops the test
            // instead of leaving a row without a readable file.
            assertTrue(ImageIO.write(image, "png", file));
            addRow(file.getPath(), bucket, "image/png");
            into.add(0, file.getPath());
        }
    }

    private void addRow(String path, String bucket, String mimeType) {
        ROWS.add(new Object[]{path, bucket, mimeType, ++clock});
    }

    /**
     * Runs the activity through its full lifecycle, then waits until the grid has an adapter and
     * at least one bound child, so the album load has finished before any test looks at it.
     */
    private ImagePickerActivity open(Intent intent) {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photo);
        waitFor("the albums", () -> photos.getAdapter() != null && photos.getChildCount() > 0);
        return picker;
    }

    private ImagePickerActivity openSlideshow() {
        // AppConfig.isSlideshow is static and outlives a test, so each opener sets it explicitly
        // instead of relying on what an earlier test left.
        AppConfig.isSlideshow = true;
        return open(new Intent(app, ImagePickerActivity.class));
    }

    /** Template mode: the target list of a template with this many images, as PreviewActivity sends it. */
    private ImagePickerActivity openTemplate(int images) {
        AppConfig.isSlideshow = false;
        // Only the list's length differs between templates here; every entry is the same
        // placeholder item.
        List<ImageItem> targets = Collections.nCopies(images, new ImageItem("/t/1.png", "9", "16", "/t/crop/1.png"));
        Intent intent = new Intent(app, ImagePickerActivity.class);
        // Serialised with Gson under imgList, the same key under which template mode returns its
        // result.
        intent.putExtra("imgList", new Gson().toJson(targets));
        return open(intent);
    }

    /** The photo grid's cell at this position, once its thumbnail has loaded. */
    private static View cell(ImagePickerActivity picker, int position) {
        RecyclerView photos = picker.findViewById(R.id.rv_photo);
        // RecyclerView binds holders only near the visible rows, so the grid is scrolled first;
        // without this, positions past the first screen (up to 30 in the limit test) would never
        // get a holder.
        photos.scrollToPosition(position);
        waitFor("photo " + position, () -> photos.findViewHolderForAdapterPosition(position) != null);
        View cell = photos.findViewHolderForAdapterPosition(position).itemView;
        ImageView thumbnail = cell.findViewById(R.id.img_photo);
        // Waiting for the drawable means the thumbnail load has completed and been bound, so later
        // taps and checks see the cell's settled state.
        waitFor("the thumbnail of photo " + position, () -> thumbnail.getDrawable() != null);
        return cell;
    }

    private static void tapPhoto(ImagePickerActivity picker, int position) {
        // The tap goes to the clickableView overlay inside the cell, not to the cell itself.
        cell(picker, position).findViewById(R.id.clickableView).performClick();
        // As in click, the always-true condition only gives posted work a turn, so the selection
        // and counter are updated before the caller asserts.
        waitFor("the grid to settle", () -> true);
    }

    private static boolean checked(ImagePickerActivity picker, int position) {
        // The visibility of the imgCheck mark stands for the selected state of that grid position.
        return cell(picker, position).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> pickedPaths() {
        // Reads the selection, in pick order, from the application's shared list rather than from
        // the grid.
        return application.getItemList().stream().map(ImageInfo::getPath).collect(Collectors.toList());
    }

    /** A tap on a view bound by ButterKnife, whose debounced clicks need the looper to run after. */
    private static void click(Activity activity, int id) {
        // Toasts are reset first so that getTextOfLatestToast reports only what this click
        // produced.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor("the click to settle", () -> true);
    }

    @Test
    public void showsTheAlbumsAndSwitchesToAnotherFolder() throws Exception {
        ImagePickerActivity picker = openSlideshow();
        assertEquals("Camera", text(picker, R.id.txt_dir));
        RecyclerView photos = picker.findViewById(R.id.rv_photo);
        assertEquals(4, photos.getAdapter().getItemCount());
        tapPhoto(picker, 0);
        assertEquals(Arrays.asList(camera.get(0)), pickedPaths());

        click(picker, R.id.ll_dire);
        RecyclerView folders = picker.findViewById(R.id.rv_directory);
        assertEquals(View.VISIBLE, folders.getVisibility());
        waitFor("the folder list", () -> folders.getChildCount() == 2);
        assertEquals("Screenshots", ((TextView) folders.getChildAt(1).findViewById(R.id.txt_dir)).getText().toString());
        assertEquals("2", ((TextView) folders.getChildAt(1).findViewById(R.id.txt_count)).getText().toString());
        folders.getChildAt(1).performClick();
        waitFor("the grid to settle", () -> true);
        assertEquals("Screenshots", text(picker, R.id.txt_dir));
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(2, photos.getAdapter().getItemCount());
        tapPhoto(picker, 1);
        assertEquals(Arrays.asList(camera.get(0), screenshots.get(1)), pickedPaths());

        // Back closes an open folder list first, then leaves with the selection cleared.
        click(picker, R.id.ll_dire);
        picker.onBackPressed();
        assertEquals(View.GONE, folders.getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // Leaving clears the shared list, so the next picker starts with no selection.
        assertTrue(application.getItemList().isEmpty());
    }

    @Test
    public void tappingPhotosSelectsAndDeselectsThemAndTheCounterFollows() throws Exception {
        ImagePickerActivity picker = openSlideshow();
        assertEquals("0", text(picker, R.id.txt_selected));
        tapPhoto(picker, 0);
        tapPhoto(picker, 2);
        assertTrue(checked(picker, 0));
        assertFalse(checked(picker, 1));
        assertTrue(checked(picker, 2));
        assertEquals("2", text(picker, R.id.txt_selected));
        assertEquals(Arrays.asList(camera.get(0), camera.get(2)), pickedPaths());
        ImageInfo first = application.getItemList().get(0);
        assertEquals(1, first.imageCount);

        tapPhoto(picker, 0);
        assertEquals(0, first.imageCount);
        assertFalse(checked(picker, 0));
        assertEquals("1", text(picker, R.id.txt_selected));
        assertEquals(Arrays.asList(camera.get(2)), pickedPaths());
    }

    @Test
    public void slideshowModeStopsAtThirtyPhotosWithAToast() throws Exception {
        // The 27 extra photos make 31 in Camera, so position 30 exists for the refused
        // thirty-first tap; being the newest, they fill the top of the grid.
        addPhotos(camera, "DCIM/Camera", "Camera", 27);
        ImagePickerActivity picker = openSlideshow();
        for (int i = 0; i < 30; i++) {
            tapPhoto(picker, i);
        }
        // Reset here so that the asserted toast can only come from the thirty-first tap.
        ShadowToast.reset();
        tapPhoto(picker, 30);
        assertEquals("You can select upto 30 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(picker, 30));
        assertEquals(30, application.getItemList().size());
        assertEquals("30", text(picker, R.id.txt_selected));
    }

    @Test
    public void templateModeCountsAgainstTheTemplateAndStopsAtItsCount() throws Exception {
        // In template mode the counter reads picks/target. A third tap is refused with the
        // template's count in the toast, and the shared list keeps tap order, camera[1] before
        // camera[0].
        ImagePickerActivity picker = openTemplate(2);
        assertEquals("0/2", text(picker, R.id.txt_selected));
        tapPhoto(picker, 1);
        assertEquals("1/2", text(picker, R.id.txt_selected));
        tapPhoto(picker, 0);
        ShadowToast.reset();
        tapPhoto(picker, 2);
        assertEquals("You can select upto 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(picker, 2));
        assertEquals(Arrays.asList(camera.get(1), camera.get(0)), pickedPaths());
        assertEquals("2/2", text(picker, R.id.txt_selected));
    }

    @Test
    public void tappingAPhotoInTheSelectedStripRemovesIt() throws Exception {
        // Picks grid positions 0, 1 and 3. Removing strip entry 1 (camera[1]) keeps the other two
        // in order, unchecks grid cell 1 and lowers the counter to 2/3.
        ImagePickerActivity picker = openTemplate(3);
        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        tapPhoto(picker, 3);
        RecyclerView strip = picker.findViewById(R.id.rv_selected);
        waitFor("the selected strip", () -> strip.getChildCount() == 3);

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the strip to settle", () -> strip.getChildCount() == 2);
        assertEquals(Arrays.asList(camera.get(0), camera.get(3)), pickedPaths());
        assertEquals("2/3", text(picker, R.id.txt_selected));
        assertFalse(checked(picker, 1));
        assertTrue(checked(picker, 3));
        // Unmarked, so the next tap picks it again.
        tapPhoto(picker, 1);
        assertEquals(Arrays.asList(camera.get(0), camera.get(3), camera.get(1)), pickedPaths());
    }

    @Test
    public void doneInSlideshowModeNeedsThreePhotosThenOpensTheEditor() throws Exception {
        ImagePickerActivity picker = openSlideshow();
        click(picker, R.id.txt_done);
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        click(picker, R.id.txt_done);
        assertEquals("Select More Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());

        tapPhoto(picker, 2);
        click(picker, R.id.txt_done);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // The picks stay in the shared list for the editor.
        assertEquals(Arrays.asList(camera.get(0), camera.get(1), camera.get(2)), pickedPaths());
    }

    @Test
    public void doneInTemplateModeReturnsExactlyTheTemplatesCount() throws Exception {
        ImagePickerActivity picker = openTemplate(2);
        tapPhoto(picker, 3);
        click(picker, R.id.txt_done);
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tapPhoto(picker, 0);
        click(picker, R.id.txt_done);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String json = shadowOf(picker).getResultIntent().getStringExtra("imgList");
        List<ImageInfo> returned = new Gson().fromJson(json, new TypeToken<List<ImageInfo>>() {
        }.getType());
        assertEquals(2, returned.size());
        assertEquals(camera.get(3), returned.get(0).getPath());
        assertEquals(camera.get(0), returned.get(1).getPath());
    }
}
