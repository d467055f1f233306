/*
 * Plays a template's preview video in a looping ExoPlayer view and lets the user download the
 * template's zip archive, unpack it and move on to PreviewActivity. initView reads the VideoInfo
 * JSON from the intent, restores or defaults the playback state and builds the data-source
 * factory. onResume creates a player from that state, and onPause, onStop and onDestroy release
 * it, recording its position for the next onResume. The download button runs startDownload, whose
 * listeners switch between the download button, the progress ring and the use button. The use
 * button shows an interstitial ad, when one is loaded, before opening the preview.
 */
package com.lansafen.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.downloader.Progress;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.DatabaseInitializer;
import com.lansafen.test.ExportStorage;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VideoPlayerActivity extends NetworkActivity implements Player.EventListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.ll_downloadnow)
    LinearLayout llDownloadnow;
    @BindView(R.id.cv_progress)
    DonutProgress cvProgress;
    @BindView(R.id.ll_usenow)
    LinearLayout llUsenow;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;

    @OnClick({R.id.iv_back, R.id.ll_downloadnow, R.id.ll_usenow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_downloadnow:

                // Each download starts by removing the temporary folder with all its contents and
                // emptying the shared item list. It then fetches the archive whose URL is in
                // videoInfo.zip.
                deleteRecursively(ExportStorage.tempDirectory);
                app.itemList.clear();
                startDownload(videoInfo.zip, llUsenow, llDownloadnow, cvProgress, videoInfo);
                break;
            case R.id.ll_usenow:
                // Both branches open PreviewActivity with the download folder as fileLocation and
                // videoName, which startDownload sets, as name, then finish this activity. When an
                // interstitial is loaded, this happens only after the ad is closed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        // Opens the preview and requests the next interstitial.
                        @Override
                        public void onAdClosed() {
                            File savedPath = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder + "/");
                            Intent intent = new Intent(VideoPlayerActivity.this, PreviewActivity.class);
                            intent.putExtra("fileLocation", savedPath.getAbsolutePath());
                            intent.putExtra("name", videoName);
                            startActivity(intent);
                            finish();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                } else {
                    File savedPath = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder + "/");
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("fileLocation", savedPath.getAbsolutePath());
                    intent.putExtra("name", videoName);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Checks every entry of the archive before anything is extracted. Each entry name is resolved
     * against destDir and made canonical, which folds away .. segments and symbolic links, and the
     * result must be destDir itself or lie under it. For destDir /root/dl, the entry sub/a.png
     * gives /root/dl/sub/a.png and passes, while ../x.png gives /root/x.png and throws
     * IOException. The separator is added to the prefix so that a sibling such as /root/dl2 does
     * not count as inside /root/dl.
     */
    private static void checkEntriesInside(File archive, File destDir) throws IOException {
        String base = destDir.getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String target = new File(destDir, entry.getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    throw new IOException("Archive entry outside target folder: " + entry.getName());
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Deletes children before their parent because File.delete removes a directory only when it is
     * empty. A plain file is deleted directly.
     */
    void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);
        fileOrDirectory.delete();
    }

    private AdView adView;
    private com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter;
    private DataSource.Factory dataSourceFactory;
    private MediaSource mediaSource;
    private SimpleExoPlayer player;
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    private PlayerView exoPlayerView;
    private DatabaseInitializer databaseHelper;
    private MainApplication app;
    private boolean hasSeekPosition;
    private ImageView controllerView;
    private VideoInfo videoInfo;
    private String videoName;

    private URI videoUri = null;

    /**
     * playWhenReady, currentWindow and playbackPosition are saved to and restored from the
     * instance-state bundle. resumeStarted is the play flag that each new player actually
     * receives.
     */
    private boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;
    private boolean resumeStarted;

    /**
     * Adds a runtime banner AdView to the adMobView container, which must be a RelativeLayout for
     * the cast. The size and unit id are set before loadAd because a load needs both.
     */
    private void setUpAd() {

        View bannerLayout = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(bannerLayout);

        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);

        ((RelativeLayout) bannerLayout).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Runs once from onCreate, before the first onResume, so every field startPlayer reads is set
     * by then: videoUri, currentWindow, playbackPosition, resumeStarted and dataSourceFactory.
     */
    private void initView(Bundle savedInstanceState) {
        setUpAd();
        app = MainApplication.getInstance();
        databaseHelper = new DatabaseInitializer(this);
        databaseHelper.initDatabase();
        // Without extras, videoInfo and videoUri keep their null values and the title is left
        // unset.
        if (getIntent().getExtras() != null) {
            String videoInfoJson = getIntent().getStringExtra("videoInfo");
            videoInfo = new Gson().fromJson(videoInfoJson, VideoInfo.class);
            Log.d("Playactivity", "initView: ============>> " + videoInfoJson);
            txtTitle.setText(videoInfo.title);
            // A malformed video string is only logged, and videoUri stays null.
            try {
                videoUri = new URI(videoInfo.video);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // The progress overlay starts visible. onPlayerStateChanged hides it once the player
        // reports ready, and onPlayerError hides it on failure.
        flProgress.setVisibility(View.VISIBLE);
        // A fresh start plays window 0 from position 0. After recreation, the three values come
        // back from the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {

            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            currentWindow = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        }
        // startPlayer applies resumeStarted, not playWhenReady. resumeStarted starts true here and
        // later takes the player's own flag in releasePlayer.
        resumeStarted = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);

        controllerView = findViewById(R.id.exo_controller);
    }

    /**
     * Called from every onResume, it builds a new player each time, since onPause has released the
     * previous one.
     */
    private void startPlayer() {
        exoPlayerView = findViewById(R.id.player_view);
        exoPlayerView.requestFocus();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        exoPlayerView.setPlayer(player);
        // Repeat-all makes the single preview video loop.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(resumeStarted);

        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(String.valueOf(videoUri))));
        // When a seek target exists, the player seeks before prepare, and prepare is told not to
        // reset the position, so playback resumes at playbackPosition (for example 12000 ms after
        // returning from the background). Otherwise prepare resets to the start.
        hasSeekPosition = currentWindow != C.INDEX_UNSET;
        if (hasSeekPosition) {
            player.seekTo(currentWindow, playbackPosition);
        }

        player.prepare(mediaSource, !hasSeekPosition, false);

        player.addListener(this);
    }

    /**
     * Does nothing when no player exists, so of the calls from onPause, onStop and onDestroy, only
     * the first releases a given player.
     */
    private void releasePlayer() {
        if (player != null) {
            // The player's own play flag is carried into resumeStarted, so a video the user paused
            // stays paused after resume.
            resumeStarted = player.getPlayWhenReady();
            // Kept so the next player, at resume, seeks back to where this one was.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Writes under the same keys initView reads back. currentWindow and playbackPosition hold what
     * releasePlayer last recorded.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putInt("window", currentWindow);
        outState.putLong("position", playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Only buffering and ready change the overlay; the idle and ended states leave it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                flProgress.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                flProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Hides the overlay so a failed load does not leave the spinner showing; the error itself is
     * not displayed.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        flProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbncbnx);
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        releasePlayer();
    }

    /**
     * Releasing here and recreating in onResume means a player exists only between onResume and
     * the next onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        startPlayer();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Downloads the archive at downloadUrl into the download folder under the storage root and
     * unpacks it there. At each listener stage, one of the three passed views is shown: the
     * progress ring while running, the download button after a pause or error, and the use button
     * after extraction. savedPath and extractDir name the same folder, since File drops the
     * trailing separator.
     */
    public void startDownload(String downloadUrl, LinearLayout useNow, LinearLayout downloadNow, DonutProgress donutProgress, VideoInfo videoInfo) {

        File savedPath = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder);
        File extractDir = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder + "/");
        // mkdir creates only the last folder, so the storage root must already exist.
        if (!savedPath.exists()) {
            savedPath.mkdir();
        }

        // The name keeps its leading slash, so a URL ending in /pack/clip.zip gives "/clip.zip".
        // The same videoName is later passed on as name by the use button.
        videoName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));
        com.downloader.request.DownloadRequest downloadRequest = com.downloader.PRDownloader.download(downloadUrl, String.valueOf(savedPath), videoName).build();
        downloadRequest.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                downloadNow.setVisibility(View.GONE);
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
            }
        });
        downloadRequest.setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                downloadNow.setVisibility(View.VISIBLE);
            }
        });

        downloadRequest.setOnCancelListener(new com.downloader.OnCancelListener() {
        });

        downloadRequest.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Multiplying before dividing keeps the whole-number percent right. For example,
                // 512 of 2048 bytes gives 51200 / 2048 = 25, where dividing first would give 0.
                // The 100L keeps the product in long arithmetic.
                int progressPercent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                donutProgress.setProgress(progressPercent);
                donutProgress.setText(progressPercent + "%");
            }
        });
        downloadRequest.start(new com.downloader.OnDownloadListener() {
            // A failed download hides the ring and shows the download button again, whose click
            // runs the whole download from the start.
            @Override
            public void onError(com.downloader.Error error) {
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                downloadNow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadComplete() {


                Log.d("Playactivity", "onDownloadComplete: =====>>calleddfc=====");

                File f = new File(savedPath,videoName);
                // checkEntriesInside runs before zip4j, so an archive with any entry resolving
                // outside extractDir throws before a file is written and goes to the catch branch.
                try {
                    // Extract the downloaded archive into the download folder
                    checkEntriesInside(f, extractDir);
                    new net.lingala.zip4j.ZipFile(f.getPath())
                            .extractAll(extractDir.getPath());

                    donutProgress.setVisibility(View.GONE);
                    downloadNow.setVisibility(View.GONE);
                    useNow.setVisibility(View.VISIBLE);
                    Log.d("Playactivity", "onDownloadComplete: ===>>called called");
                } catch (IOException e) {
                    Log.d("Playactivity", "onDownloadComplete: ===>>called" + e.getMessage());
                    e.printStackTrace();
                    // As after a failed download, the ring goes and the download button comes back.
                    donutProgress.setVisibility(View.GONE);
                    downloadNow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
