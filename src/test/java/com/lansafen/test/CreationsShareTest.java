/*
 * Covers the saved-videos list, the share screen and the image crop screen, all working on small
 * files the test writes under the app's storage root. setUpFolder resolves the creations folder in
 * every test but creates nothing, and video() makes it on demand, so a test that writes no video
 * sees no folder at all. The share checks go through a FileProvider built by hand and through
 * share activities registered in Robolectric's package manager for each target package.
 */
package com.lansafen.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** My creations, the share screen and the crop view. */
public class CreationsShareTest extends AppTestBase {
    /**
     * This must match the authority of the URIs the share screen sends, since assertSharesTheVideo
     * checks them against it.
     */
    private static final String AUTHORITY = "com.photovideomaker.slideshow.videostatusmaker.provider";

    private File folder;

    @Before
    public void setUpFolder() throws Exception {
        // folder_name_two names the subfolder the creations screen lists.
        folder = storage(app.getString(R.string.folder_name_two));
    }

    /** A click through a ButterKnife listener, then the main looper idled. */
    private static void click(View view) {
        // Asserting performClick's result catches a view that has no click listener bound.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File video(String name) throws Exception {
        // mkdirs does nothing once the folder exists, so repeated calls are harmless.
        folder.mkdirs();
        File file = new File(folder, name);
        // Writes eight fixed bytes. The tests rely only on the file existing, on its name and on
        // its length.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return file;
    }

    private MyVideosActivity startCreations() {
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        // The screen loads its list in the background behind a loading dialog, and the dialog
        // closing marks the list as filled.
        waitFor("the saved videos", () -> !activity.loadingDialog.isShowing());
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        // The grid is measured and laid out at 1080x1920 by hand. Without this, no view holders
        // exist for row() to find.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static View row(MyVideosActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        // Returns null, and so throws in the caller, if that position has not been laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(MyVideosActivity activity, int position) {
        // img_size shows the file name without its extension, for example photovideo_300 for
        // photovideo_300.mp4.
        return ((TextView) row(activity, position).findViewById(R.id.img_size)).getText().toString();
    }

    @Test
    public void myCreationsListsTheSavedVideosNewestNameFirstAndATapOpensTheShareScreen() throws Exception {
        // The files are written out of order (100, 300, 200) to show that the list sorts by name,
        // highest first, and not by write order.
        video("photovideo_100.mp4");
        File newest = video("photovideo_300.mp4");
        video("photovideo_200.mp4");
        MyVideosActivity activity = startCreations();
        assertEquals(View.VISIBLE, activity.rlData.getVisibility());
        assertEquals(View.GONE, activity.llErrorInfo.getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_mycreation)).getAdapter().getItemCount());
        assertEquals("photovideo_300", title(activity, 0));
        assertEquals("photovideo_200", title(activity, 1));
        assertEquals("photovideo_100", title(activity, 2));

        // A tap on the thumbnail passes the file's absolute path in the url extra.
        row(activity, 0).findViewById(R.id.iv_creationimage).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), share.getStringExtra("url"));
    }

    @Test
    public void noSavedVideosShowTheErrorPanel() throws Exception {
        // No video has been written yet, so the folder does not exist. The second screen has the
        // folder but no files in it.
        MyVideosActivity missing = startCreations();
        assertEquals(View.VISIBLE, missing.llErrorInfo.getVisibility());
        assertEquals(View.GONE, missing.rlData.getVisibility());

        folder.mkdirs();
        MyVideosActivity empty = startCreations();
        assertEquals(View.VISIBLE, empty.llErrorInfo.getVisibility());
        assertEquals(View.GONE, empty.rlData.getVisibility());
    }

    /** Presses a button of the delete dialog and returns the dialog's message. */
    private static String press(int button) {
        // getLatestDialog returns the dialog most recently shown, which is the one the delete tap
        // just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog must close on either button, as the next assert checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return message;
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndTheRowAndTheLastOneShowsThePanel() throws Exception {
        File older = video("a.mp4");
        File newer = video("b.mp4");
        MyVideosActivity activity = startCreations();
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);

        // Row 0 is b.mp4, the highest name. Cancelling keeps the file and both rows.
        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals("Are you sure want to delete this video?", press(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // Laying out again rebuilds row 0's holder after the removal, before its title is read.
        grid.layout(0, 0, 1080, 1920);
        assertEquals("a", title(activity, 0));
        assertEquals(View.VISIBLE, activity.rlData.getVisibility());

        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        // Removing the last row switches to the error panel without reopening the screen.
        assertEquals(View.VISIBLE, activity.llErrorInfo.getVisibility());
        assertEquals(View.GONE, activity.rlData.getVisibility());
    }

    private ActivityController<VideoShareActivity> startShare(File video) {
        Intent intent = new Intent(app, VideoShareActivity.class).putExtra("url", video.getAbsolutePath());
        // setup runs through resume, so the screen has started the player by the time the
        // controller is returned.
        return Robolectric.buildActivity(VideoShareActivity.class, intent).setup();
    }

    @Test
    public void theShareScreenPlaysAndScansTheVideo() throws Exception {
        // The scanner shadow keeps its saved paths across tests, so they are cleared first.
        ShadowMediaScannerConnection.reset();
        File file = video("photovideo_1.mp4");
        ActivityController<VideoShareActivity> controller = startShare(file);
        JZVideoPlayer player = controller.get().findViewById(R.id.videoplayer);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(file.getAbsolutePath(), JZMediaManager.getCurrentDataSource());
        // The player is left preparing, and the test does not wait for playback to begin.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));

        // Leaving the screen stops the playback.
        controller.pause();
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    private void install(String pkg) {
        // Each package gets one activity named <pkg>.Share that accepts ACTION_SEND with any type,
        // so an intent aimed at that package resolves.
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void assertSharesTheVideo(Intent send, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_STREAM must be a content URI under the app's authority, not a file path.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // The provider maps the URI back to the saved file.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void eachShareButtonSendsTheVideoToItsApp() throws Exception {
        // A FileProvider is created with the share authority so the URIs in sent intents can be
        // queried back.
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(info);
        File file = video("photovideo_2.mp4");
        VideoShareActivity activity = startShare(file).get();
        install("com.whatsapp");
        install("com.facebook.katana");
        install("com.instagram.android");
        // With checking on, startActivity throws for an intent that nothing resolves, so each
        // button's intent must match one of the packages registered above.
        shadowOf(app).checkActivities(true);
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        int[] buttons = {R.id.img_wa, R.id.img_fa, R.id.img_insta};
        for (int i = 0; i < apps.length; i++) {
            click(activity.findViewById(buttons[i]));
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(apps[i], send.getPackage());
            assertSharesTheVideo(send, file);
        }
        // Checking is turned off for the chooser, which no registered activity handles.
        shadowOf(app).checkActivities(false);
        click(activity.findViewById(R.id.img_more));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent itself is wrapped in the chooser's EXTRA_INTENT.
        assertSharesTheVideo(chooser.getParcelableExtra(Intent.EXTRA_INTENT), file);
        // None of the three buttons fell back to an install toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aMissingAppShowsItsInstallToast() throws Exception {
        VideoShareActivity activity = startShare(video("photovideo_3.mp4")).get();
        // With checking on and nothing registered, each start fails and the screen shows a toast
        // naming the app instead.
        shadowOf(app).checkActivities(true);
        click(activity.findViewById(R.id.img_wa));
        assertEquals("Please install whatsapp first", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.img_fa));
        assertEquals("Please install facebook first", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.img_insta));
        assertEquals("Please install instagram first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCropViewShowsTheImageWithFrameGridAndBlackDimming() throws Exception {
        // The image is written at the storage root, not in the creations folder.
        File image = storage("crop.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40x20 blank PNG. Only its width, 40, is checked, to show that this file is the one
            // decoded.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ImageCropActivity.class).putExtra("imgCrop", image.getAbsolutePath());
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        UCropView crop = activity.findViewById(R.id.ucrop);
        assertEquals(40, crop.getCropImageView().getDrawable().getIntrinsicWidth());
        OverlayView overlay = crop.getOverlayView();
        assertTrue(overlay.isShowCropFrame());
        assertTrue(overlay.isShowCropGrid());
        assertEquals(Color.BLACK, overlay.getDimmedColor());
        // No toast was shown while the image loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
