/*
 * Shows the progress screen while a video export runs, registering itself with MainApplication as
 * the export listener so stage and completion callbacks arrive here. The two stage callbacks map
 * their own 0–100 values onto one shown percentage, with stage one filling 0–25 and stage two
 * filling 25–100. While the activity is started, EventBus ProgressEvent messages also overwrite
 * that text. On completion the output path goes into static exportUrl, the export directory is
 * emptied and recreated, and VideoShareActivity opens with that path. Back and the left icon only
 * show a wait dialog, and a native ad loads into the template view.
 */
package com.lansafen.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ExportListener;
import com.lansafen.test.ExportStorage;
import com.lansafen.test.ProgressEvent;
import com.lansafen.test.config.AppConfig;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ExportActivity extends NetworkActivity implements ExportListener {
    /**
     * Static, so onExportComplete sets it and startPreview reads it, and the value outlives this
     * instance; it reaches VideoShareActivity as the "url" extra.
     */
    public static String exportUrl;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Last second-stage percentage; the only write after initialization is in onStageTwoProgress,
     * on the UI thread.
     */
    int    progress  = 0;
    private TextView progressText;
    private TemplateView adTemplate;

    private MainApplication mainApp;

    /**
     * Needs the ButterKnife binding done first, because it writes txtTitle and ivLeft. It
     * registers this activity as export listener last, after the views the callbacks touch
     * (progressText) are found.
     */
    private void setupViews() {
        txtTitle.setText("Export Video");
        ivLeft.setVisibility(View.INVISIBLE);
        adTemplate = findViewById(R.id.nativeTemplateView);
        loadNativeAd();
        mainApp = MainApplication.getInstance();

        progressText = findViewById(R.id.txtProgress);
        startProgressThread();
        mainApp.setExportListener(this);
    }

    /**
     * exportUrl must already hold the result path, as onExportComplete ensures; the shared state
     * is reset and the directory cleared before the share screen opens, and finish() removes this
     * screen from the back stack.
     */
    private void startPreview() {
        mainApp.resetState();
        deleteRecursively(ExportStorage.exportDir);
        // Recreates the directory that deleteRecursively just removed, so an empty one exists
        // afterwards.
        if (!ExportStorage.exportDir.exists()) {
            ExportStorage.exportDir.mkdirs();
        }
        Intent intent = new Intent(this, VideoShareActivity.class);
        intent.putExtra("url", exportUrl);
        intent.putExtra("isExpo", true);
        startActivity(intent);
        finish();
    }

    private void loadNativeAd() {
        // adTemplate must already be found, as setupViews does before calling this; a loaded ad is
        // shown with a default NativeTemplateStyle, and a failed load leaves the template empty.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig.nativeAdUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                com.google.android.ads.nativetemplates.NativeTemplateStyle styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder().build();
                adTemplate.setStyles(styles);
                adTemplate.setNativeAd(nativeAd);

            }
        });

        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        builder.withAdListener(adListener);
        com.google.android.gms.ads.formats.NativeAdOptions options = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(options);
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Cancelable dialog whose single button only dismisses it; because onBackPressed calls this
     * instead of super, back never closes the screen.
     */
    private void showExitDialog() {


        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle("Please Wait...");
        alertDialogBuilder.setMessage("Please wait, video is exporting...");
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.create().show();
    }

    /**
     * The thread is started and not kept; ProgressRunnable ends by itself after about 400 + 101 ×
     * 40 = 4440 ms.
     */
    private void startProgressThread() {
        Thread thread = new Thread(new ProgressRunnable());
        thread.start();
    }

    private void updateProgress(int value) {
        runOnUiThread(new NoOpRunnable());
    }

    /**
     * Children are deleted before their directory, because File.delete removes a directory only
     * once it is empty.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_activity);
        // Binding must come after setContentView, which supplies the views, and before setupViews,
        // which uses the bound fields.
        ButterKnife.bind(this);

        setupViews();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with setExportListener(this) in setupViews; null is passed once the activity is
        // destroyed.
        mainApp.setExportListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onStageOneProgress(final float value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // First stage covers 0-25% of the shown progress
                int progress = (int) (25 * value / 100);

                progressText.setText(String.format("Video Rendering %02d%%", progress));
            }
        });
    }

    @Override
    public void onStageTwoProgress(final float value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Second stage covers 25-100% of the shown progress
                progress = (int) (75 * value / 100 + 25);
                progressText.setText(String.format("Video Rendering %02d%%", progress));
            }
        });
    }

    @Override
    public void onExportComplete(String value) {
        // Stored before startPreview, which reads exportUrl for the share intent.
        exportUrl = value;
        startPreview();
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(400);

                // 101 steps, 0 through 100 inclusive, each 40 ms apart.
                for (int i = 0; i <= 100; i++) {
                    Thread.sleep(40);

                    updateProgress(i);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Runs on the main thread, so the text is set directly; it replaces whatever percentage a
     * stage callback last wrote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent event) {
        progressText.setText(event.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the activity is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
