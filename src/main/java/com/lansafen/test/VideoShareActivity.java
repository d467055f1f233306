/*
 * Plays a local video whose path arrives in the "url" intent extra and offers ways to share it.
 * Setup asks the media scanner to index the path, points the player at it, loads a thumbnail with
 * Glide and starts playback at once. Each share icon stores a code in shareType, and shareVideo
 * then dispatches through shareByType to an ACTION_SEND builder that wraps the file in a
 * FileProvider content URI. Three of the four builders target a single app's package, and any
 * exception they raise ends in a toast.
 */
package com.lansafen.test;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.AppConfig;

import java.io.File;

public class VideoShareActivity extends NetworkActivity {
    /**
     * Share-target codes used only within this class to choose a branch in shareByType; any other
     * value makes shareByType do nothing.
     */
    private static final int WHATSAPP = 1;
    private static final int FACEBOOK = 2;
    private static final int INSTAGRAM = 3;
    private static final int MORE = 4;

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.img_wa)
    ImageView imgWa;
    @BindView(R.id.img_fa)
    ImageView imgFa;
    @BindView(R.id.img_insta)
    ImageView imgInsta;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private MainApplication mainApplication;
    private AdView adView;

    /**
     * Set in setupPlayer only when the intent has extras. Every share builder reads it to make the
     * content URI.
     */
    private File videoFile;
    /**
     * Defaults to WHATSAPP, but every share click in onViewClicked sets it before shareVideo runs.
     */
    private int shareType = WHATSAPP;

    /**
     * Targets the Facebook app package with a wildcard MIME type. If no activity in that package
     * accepts the intent, startActivity throws and the catch shows the install toast; any other
     * exception, such as FileProvider rejecting the path, shows the same toast.
     */
    private void shareToFacebook() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this, "com.photovideomaker.slideshow.videostatusmaker.provider", videoFile));

            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Please install facebook first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern, targeting the Instagram package with the type video/mp4.
     */
    private void shareToInstagram() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this, "com.photovideomaker.slideshow.videostatusmaker.provider", videoFile));

            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Please install instagram first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the stored code to a builder. MORE opens a system chooser instead of targeting a fixed
     * package.
     */
    private void shareByType() {
        switch (shareType) {
            case WHATSAPP:
                shareToWhatsApp();
                break;
            case FACEBOOK:
                shareToFacebook();
                break;
            case INSTAGRAM:
                shareToInstagram();
                break;
            case MORE:
                shareGeneric();
                break;
        }
    }

    /**
     * Each share icon sets shareType before calling shareVideo, so shareByType reads the choice
     * made by this click.
     */
    @OnClick({R.id.img_wa, R.id.img_fa, R.id.img_insta, R.id.img_more, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_wa:
                shareType = WHATSAPP;
                shareVideo();
                break;
            case R.id.img_fa:
                shareType = FACEBOOK;
                shareVideo();
                break;
            case R.id.img_insta:
                shareType = INSTAGRAM;
                shareVideo();
                break;
            case R.id.img_more:
                shareType = MORE;
                shareVideo();
                break;
        }
    }

    private void shareToWhatsApp() {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this, "com.photovideomaker.slideshow.videostatusmaker.provider", videoFile));
            whatsappIntent.setType("video/*");
            // Gives the receiving app temporary read access to the content URI; without it, that
            // app could not open the file through the provider.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(whatsappIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareVideo() {
        shareByType();
    }

    /**
     * Builds the banner the same way as the list screen: sized for adMobView, which must be a
     * RelativeLayout, and loaded with one request.
     */
    private void setupAdBanner() {
        View bannerLayout = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(bannerLayout);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) bannerLayout).addView(adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();

        adView.loadAd(bannerRequest);
    }

    private void setupPlayer() {
        setupAdBanner();
        txtTitle.setText("My Video");

        // The itemList on the MainApplication instance is emptied each time this screen is set up,
        // whether or not a video path arrives.
        mainApplication = MainApplication.getInstance();
        mainApplication.itemList.clear();
        if (getIntent().getExtras() != null) {
            // One "url" string serves as the path for videoFile, the scan target, the player
            // source and the thumbnail source.
            videoFile = new File(getIntent().getStringExtra("url"));
            if (getIntent().getStringExtra("url") != null) {
                // Asks the media scanner to index the file. The completion callback is empty, so
                // nothing waits for the scan to finish.
                scanMediaFile(this, getIntent().getStringExtra("url"));
            }

            videoplayer.setUp(getIntent().getStringExtra("url"), 0, "");
            // Glide loads an image from the file's URI into the player's thumbnail view.
            Glide.with(this)
                    .load(Uri.fromFile(videoFile))
                    .into(videoplayer.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(0);
            // Playback starts as soon as the screen opens, without waiting for user input.
            videoplayer.startVideo();
        }


    }

    private void scanMediaFile(Context context, String url) {
        MediaScannerConnection.scanFile(context,
                new String[]{url}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    private void shareGeneric() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this, "com.photovideomaker.slideshow.videostatusmaker.provider", videoFile));
            sendIntent.setType("video/*");
            startActivity(Intent.createChooser(sendIntent, "Share video"));
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the player library reports that it handled the back press, the activity stays open;
     * otherwise the normal back behaviour runs.
     */
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because setupPlayer uses the bound
        // player and title.
        setContentView(R.layout.bdxbnhxb);
        ButterKnife.bind(this);
        setupPlayer();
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
        // Stops and frees all playback whenever the screen leaves the foreground. onResume
        // restarts only the banner, not the video.
        JZVideoPlayer.releaseAllVideos();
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
