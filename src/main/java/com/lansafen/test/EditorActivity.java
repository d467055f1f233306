/*
 * Runs the editor screen: onCreate binds the views, restores the saved theme into MainApplication,
 * fills four tabs and starts a looping preview. In the preview loop, showPreview posts nextPhoto
 * on a main-thread Handler and nextPhoto calls showPreview again, so only one pending step may
 * exist at a time; every restart first removes it. The pickers change the duration, frame and song
 * through the public setters and onActivityResult. The chosen frame and song then go to
 * ExportService as intent extras.
 */
package com.lansafen.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.TabPagerAdapter;
import com.lansafen.test.export.ExportService;
import com.lansafen.test.picker.FrameFragment;
import com.lansafen.test.picker.LocalMusicFragment;
import com.lansafen.test.picker.RatingFragment;
import com.lansafen.test.picker.ThemeFragment;

/**
 * The slideshow editor. The picked photos (MainApplication's itemList) play in order, each for
 * the chosen duration with the chosen frame over it; the tabs choose the theme, the frame, the
 * music and the duration. Export starts ExportService and opens ExportActivity.
 */
public class EditorActivity extends NetworkActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_export)
    TextView txtExport;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.iv_frame)
    ImageView ivFrame;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MainApplication application;
    /** The song the music pickers returned ("url"), or null while none is chosen. */
    String musicPath;
    /** The chosen frame's drawable, or 0 for none. */
    private int frame;
    /** The photo the preview shows. */
    int previewIndex;

    private final Handler previewHandler = new Handler(Looper.getMainLooper());
    private final Runnable nextPhoto = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first photo after the last: with 4 photos, index 3 becomes 0. The item
            // list must not be empty, here or in showPreview.
            previewIndex = (previewIndex + 1) % application.getItemList().size();
            showPreview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        // Must follow setContentView, since the binding looks up each id in the inflated layout
        // and throws if one is missing.
        ButterKnife.bind(this);
        application = MainApplication.getInstance();
        txtTitle.setText("Edit Video");
        // The theme saved by ThemeAdapter last time, if it names one.
        for (AppPaths.ThemeStyle style : AppPaths.ThemeStyle.values()) {
            if (style.toString().equals(application.getCurrentTheme())) {
                application.themeStyle = style;
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ThemeFragment(), "Theme");
        adapter.addFragment(new FrameFragment(), "Frame");
        adapter.addFragment(new LocalMusicFragment(), "Music");
        adapter.addFragment(new RatingFragment(), "Duration");
        // With four pages, a limit of 3 keeps every tab's fragment alive, so switching tabs keeps
        // each picker's state.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Starts the preview loop; onDestroy ends it.
        showPreview();
    }

    /** Shows the current photo and moves on after the chosen duration. */
    private void showPreview() {
        Glide.with(this).load(application.getItemList().get(previewIndex).getPath()).into(ivPreview);
        // The delay is scaleFactor seconds in milliseconds: 3.0 gives 3000 ms, and the cast drops
        // any fraction of a millisecond.
        previewHandler.postDelayed(nextPhoto, (long) (application.getScaleFactor() * 1000));
    }

    /** Called by RatingFragment with 3, 4 or 5 seconds a photo. */
    public void onValueSelected(float value) {
        application.setScaleFactor(value);
        // Removing the pending step first keeps a single loop; without it the old and new loops
        // would both advance the photo.
        previewHandler.removeCallbacks(nextPhoto);
        showPreview();
    }

    public int getFrame() {
        return frame;
    }

    /** Called by FrameAdapter; 0 takes the frame away. */
    public void setFrame(int frame) {
        this.frame = frame;
        ivFrame.setImageResource(frame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both music pickers answer request 100 with the song's path in "url".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A cancelled picker leaves the earlier choice in place.
            musicPath = data.getStringExtra("url");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Handler is tied to the main looper, not to this activity, so the pending step must
        // be removed or the loop would keep running after the screen is gone.
        previewHandler.removeCallbacks(nextPhoto);
    }

    @OnClick({R.id.iv_left, R.id.txt_export})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.txt_export:
                // An export already running keeps going; ExportActivity then follows it.
                if (!MainApplication.isServiceRunning(this, ExportService.class)) {
                    Intent intent = new Intent(this, ExportService.class);
                    // When nothing was picked, frame 0 and a null musicPath are sent as they are.
                    intent.putExtra(ExportService.EXTRA_FRAME, frame);
                    intent.putExtra(ExportService.EXTRA_MUSIC, musicPath);
                    startService(intent);
                }
                startActivity(new Intent(this, ExportActivity.class));
                // Finishing takes the editor off the back stack, so leaving ExportActivity does
                // not return here.
                finish();
                break;
        }
    }
}
