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

import c.c.i_2;
import c.e.b.a.f0;
import c.e.b.a.g0;
import c.e.b.a.j_2;
import c.e.b.a.n0.f_2;
import c.e.b.a.n0.n;
import c.e.b.a.q0.g_2;
import c.e.b.a.q0.k;
import c.e.b.a.q0.m;
import c.e.b.a.q0.t;
import c.e.b.a.r0.x;
import c.e.b.a.w;
import c.e.b.a.y;
import c.e.c.e_2;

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

/**
 * Plays the item passed in the "videoInfo" extra, downloads and extracts its archive, then opens
 * PreviewActivity on the download folder.
 */
public class VideoPlayerActivity extends NetworkActivity implements y.b_2 {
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

                // The temp directory and the shared itemList are emptied before each new download
                // starts.
                deleteRecursively(ExportStorage.tempDirectory);
                app.itemList.clear();
                startDownload(videoInfo.g, llUsenow, llDownloadnow, cvProgress, videoInfo);
                break;
            // videoName is assigned only in startDownload, and llUsenow becomes visible only after
            // that download's archive has been extracted.
            case R.id.ll_usenow:
                if (interstitialAd.b()) {
                    interstitialAd.i();
                    interstitialAd.d(new com.google.android.gms.ads.c_2() {
                        @Override
                        public void k() {
                        }

                        @Override
                        public void l() {
                        }

                        // Opens the preview and requests the next interstitial.
                        @Override
                        public void f() {
                            File savedPath = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder + "/");
                            Intent intent = new Intent(VideoPlayerActivity.this, PreviewActivity.class);
                            intent.putExtra("fileLocation", savedPath.getAbsolutePath());
                            intent.putExtra("name", videoName);
                            startActivity(intent);
                            finish();
                            interstitialAd.c(new AdRequest.Builder().build());
                        }

                        @Override
                        public void g(int i) {
                        }

                        @Override
                        public void j() {
                        }
                    });
                } else {
                    // Builds the same intent as the ad-closed path. finish() removes this screen,
                    // so back from the preview does not return here.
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
     * Resolves every entry canonically against destDir and throws on the first one that lands
     * outside it. For example, "../x" under "/d/out" resolves to "/d/x". The trailing separator on
     * basePrefix stops a sibling such as "/d/out2" from matching base "/d/out". This method only
     * checks and extracts nothing.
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
     * Children are deleted first because File.delete fails on a directory that is not empty.
     */
    void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);
        fileOrDirectory.delete();
    }

    private AdView adView;
    private c.e.b.a.q0.d_2 bandwidthMeter;
    private g_2.a_2 dataSourceFactory;
    private f_2 mediaSource;
    private f0 player;
    private c.e.b.a.p0.c_2 trackSelector;
    private PlayerView exoPlayerView;
    private DatabaseInitializer adManager;
    private MainApplication app;
    private boolean hasSeekPosition;
    private ImageView controllerView;
    private VideoInfo videoInfo;
    private String videoName;

    private URI videoUri = null;

    private boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;
    private boolean resumeStarted;

    private void setUpAd() {

        View frameLayout = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(frameLayout);

        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.shareUrl);

        ((RelativeLayout) frameLayout).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void initView(Bundle savedInstanceState) {
        setUpAd();
        app = MainApplication.getInstance();
        adManager = new DatabaseInitializer(this);
        adManager.initDatabase();
        if (getIntent().getExtras() != null) {
            String videoInfoS = getIntent().getStringExtra("videoInfo");
            videoInfo = new e_2().i(videoInfoS, VideoInfo.class);
            Log.d("Playactivity", "initView: ============>> " + videoInfoS);
            txtTitle.setText(videoInfo.b);
            try {
                videoUri = new URI(videoInfo.e);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        flProgress.setVisibility(View.VISIBLE);
        // A fresh start plays from window 0 at position 0. Otherwise the values stored under the
        // same keys in onSaveInstanceState are restored.
        if (savedInstanceState == null) {

            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            currentWindow = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        }
        // This is the initial value for the first player. releasePlayer refreshes it, and
        // startPlayer passes it to each new player.
        resumeStarted = true;
        bandwidthMeter = new k();
        dataSourceFactory = new m(this, x.v(this, "mediaPlayerSample"), (t) bandwidthMeter);

        controllerView = findViewById(R.id.exo_controller);
    }

    /**
     * Called from every onResume. A new player is built each time because onPause releases the
     * previous one.
     */
    private void startPlayer() {
        exoPlayerView = findViewById(R.id.player_view);
        exoPlayerView.requestFocus();
        c.e.b.a.p0.a_2.a_3 videoTrackSelectionFactory =
                new c.e.b.a.p0.a_2.a_3(bandwidthMeter);
        trackSelector = new c.e.b.a.p0.c_2(videoTrackSelectionFactory);
        player = j_2.a(this, trackSelector);
        exoPlayerView.setPlayer(player);
        // 2 = repeat all
        player.i0(2);
        player.e0(resumeStarted);

        // The java.net.URI is converted to an android Uri through its string form.
        mediaSource = new c.e.b.a.n0.d_2.b_2(dataSourceFactory).a(Uri.parse(String.valueOf(videoUri)));
        // -1 = no window index set
        hasSeekPosition = currentWindow != -1;
        if (hasSeekPosition) {
            player.Y(currentWindow, playbackPosition);
        }

        player.b(mediaSource, !hasSeekPosition, false);

        player.b0(this);
    }

    private void releasePlayer() {
        // The null check makes the repeated calls from onPause, onStop and onDestroy harmless;
        // only the first one does any work.
        if (player != null) {
            resumeStarted = player.Z();
            player.stop();
            player.a();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in initView.
        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putInt("window", currentWindow);
        outState.putLong("position", playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void i(boolean isLoading) {

    }

    @Override
    public void g() {

    }

    @Override
    public void j(boolean playWhenReady, int playbackState) {
        // 2 = buffering, 3 = ready
        switch (playbackState) {
            // Any other state leaves the overlay as it is.
            case 2:
                flProgress.setVisibility(View.VISIBLE);
                break;
            case 3:
                flProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void o(n trackGroups, c.e.b.a.p0.g_2 trackSelections) {

    }

    @Override
    public void c(boolean isLoading) {

    }

    @Override
    public void L0(int repeatMode) {

    }

    @Override
    public void a(w playbackParameters) {

    }

    /**
     * Hides the overlay so it does not stay on screen after a failure.
     */
    @Override
    public void f(c.e.b.a.h_2 error) {
        flProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void k(g0 timeline, Object manifest, int reason) {

    }

    @Override
    public void d(int state) {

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

    public void startDownload(String downloadUrl, LinearLayout useNow, LinearLayout downloadNow, DonutProgress donutProgress, VideoInfo videoInfo) {

        // Both File objects name the same folder, because java.io.File drops the trailing
        // separator. mkdir creates only the last level, so the export root must already exist.
        File savedPath = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder);
        File savedPath1 = new File(ExportStorage.getRootPath()+"/" + AppConfig.downloadFolder + "/");
        if (!savedPath.exists()) {
            savedPath.mkdir();
        }

        // The leading slash is kept: "a/b/clip.zip" gives "/clip.zip".
        videoName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));
        c.c.q.a_2 downloadId = c.c.g_2.a(downloadUrl, String.valueOf(savedPath), videoName).a();
        // View states: start hides both buttons and shows progress; pause or error brings the
        // download button back; completion shows the use button.
        downloadId.F(new c.c.f_2() {
            @Override
            public void a() {
                downloadNow.setVisibility(View.GONE);
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
            }
        });
        downloadId.D(new c.c.d_2() {
            @Override
            public void onPause() {
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                downloadNow.setVisibility(View.VISIBLE);
            }
        });

        downloadId.C(new c.c.b_2() {
        });

        downloadId.E(new c.c.e_2() {
            @Override
            public void a(i_2 progress) {
                // Integer division truncates: 3 and 4 give 75, while 2 and 3 give 66.
                int progressPercent = (int) (progress.c * 100L / progress.d);
                donutProgress.setProgress(progressPercent);
                donutProgress.setText(progressPercent + "%");
            }
        });
        downloadId.K(new c.c.c_2() {
            @Override
            public void b(c.c.a_2 error) {
                useNow.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                downloadNow.setVisibility(View.VISIBLE);
            }

            @Override
            public void a() {


                Log.d("Playactivity", "onDownloadComplete: =====>>calleddfc=====");

                File f = new File(savedPath,videoName);
                // The whole archive is checked before extraction starts. An entry that resolves
                // outside the folder sends control to the catch with nothing extracted.
                try {
                    // Extract the downloaded archive into the download folder
                    checkEntriesInside(f, savedPath1);
                    new g.a.a.a_2(f.getPath())
                            .b(savedPath1.getPath());

                    donutProgress.setVisibility(View.GONE);
                    downloadNow.setVisibility(View.GONE);
                    useNow.setVisibility(View.VISIBLE);
                    Log.d("Playactivity", "onDownloadComplete: ===>>called called");
                } catch (IOException e) {
                    Log.d("Playactivity", "onDownloadComplete: ===>>called" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

}
