/*
 * Shows an image file in a uCrop crop view with the crop frame, the grid and a black dimmed
 * overlay turned on, beneath an adaptive banner ad. onCreate sets the layout, binds the crop view
 * and then loads the banner and the image. The pause, resume and destroy callbacks pass through to
 * the banner once it exists.
 */
package com.lansafen.test;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.AppConfig;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class ImageCropActivity extends NetworkActivity {

    @BindView(R.id.ucrop)
    UCropView uCropView;

    /**
     * Built from the "imgCrop" extra, which is read as a file path. It stays null when there is no
     * launch intent, and then no image is loaded.
     */
    private Uri cropUri;
    private AdView adView;

    /**
     * Sizes the banner with getAdSize from NetworkActivity, based on the container, and then adds
     * the banner to it. The container is cast, so it must be a RelativeLayout.
     */
    private void initAdView() {
        View adContainerView = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize bannerSize = getAdSize(adContainerView);
        adView.setAdSize(bannerSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) adContainerView).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupCropView() {
        initAdView();
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            cropUri = Uri.fromFile(new File(getIntent().getStringExtra("imgCrop")));
        }
        if (cropUri != null) {
            // Any exception from loading the URI or setting up the overlay is shown as a long
            // toast with its message, and the screen stays open.
            try {
                uCropView.getCropImageView().setImageUri(cropUri, null);
                uCropView.getOverlayView().setShowCropFrame(true);
                uCropView.getOverlayView().setShowCropGrid(true);
                uCropView.getOverlayView().setDimmedColor(Color.BLACK);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nvnbcbnvc);
        // Binding has to happen before setupCropView, because that method reads uCropView.
        ButterKnife.bind(this);
        setupCropView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
