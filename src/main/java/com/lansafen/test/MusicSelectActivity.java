/*
 * Lets the user choose a background track from an online catalogue. A Retrofit call fetches sound
 * categories, and tapping a horizontal category list sets which category the song list uses. Each
 * song can be downloaded as an MP3 into a music folder, played, or chosen. Choosing a song copies
 * its MP3 to temp.mp3 in the export folder and returns that path as the "url" extra with
 * RESULT_OK. Both adapters use one shared categories list. A single MediaPlayer field is replaced
 * on every play, paused and resumed with the activity, and released on destroy.
 */
package com.lansafen.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.downloader.OnPauseListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.AppPaths.Folders.ExportStorage;
import com.lansafen.test.adapter.CategoryAdapter;
import com.lansafen.test.adapter.SongAdapter;
import com.lansafen.test.api.ApiClient;
import com.lansafen.test.api.ApiService;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.ads.sound.SoundCategory;
import com.lansafen.test.data.model.SoundResponse;
import com.lansafen.test.listener.CategoryClickListener;
import com.lansafen.test.listener.SoundActionListener;

import retrofit2.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MusicSelectActivity extends NetworkActivity {

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.ll_no_internet)
    LinearLayout llNoInternet;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_localMusic)
    TextView txtLocalMusic;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;

    private SongAdapter songAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Each fetch clears and refills this list instead of reassigning it, so the object passed to
     * the adapters is the one that gets updated.
     */
    private List<SoundCategory> categories = new ArrayList<>();
    /**
     * Non-cancelable dialog built in initViews. It shows the download percentage in progressText
     * next to an animated GIF.
     */
    private Dialog progressDialog;
    private TextView progressText;
    private ApiService apiService;
    /**
     * The latest sounds request, replaced on each call to fetchSongs.
     */
    private retrofit2.Call<SoundResponse> call;
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds, saved by onPause only when audio was playing. onResume seeks to
     * it.
     */
    private int playbackPosition;
    /**
     * Folder under the export root named by AppConfig.songFolder. Downloads are saved here as key
     * + ".mp3", and onPlay and onSelect look for them by that same name.
     */
    private File musicDir;
    private AdView adView;

    /**
     * Sizes the banner with getAdSize on the container and adds it there. The container is cast,
     * so it must be a RelativeLayout.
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

    /**
     * The spinner is started here only when online, and both fetch callbacks stop it; offline it
     * is stopped here, since a pull starts it.
     */
    private void refreshContent() {
        if (isOnline()) {
            llData.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            swipetorefresh.setRefreshing(true);
            fetchSongs();
        } else {
            swipetorefresh.setRefreshing(false);
            llData.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }

    // Copies a downloaded track, creating the destination folder and file when missing.
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        // The whole source is copied with one transferFrom, starting at position 0 and running for
        // source.size() bytes. FileOutputStream truncates the target first, so an earlier temp.mp3
        // is overwritten. Both channels are closed in finally even if the transfer throws.
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Downloads musicUrl with PRDownloader into musicDir as fileName + ".mp3", keeping
     * progressDialog up while it runs. On completion it shows txtDownload and loads the file into
     * a new MediaPlayer.
     */
    private void downloadSong(String musicUrl, String fileName, final TextView txtDownload) {
        progressDialog.show();
        // mkdir creates only the last folder level, so the export root must already exist.
        if (!musicDir.exists()) {
            musicDir.mkdir();
        }
        com.downloader.request.DownloadRequest downloadTask = PRDownloader.download(musicUrl, String.valueOf(musicDir), fileName + ".mp3").build();

        downloadTask.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                progressText.setText("0%");
                progressDialog.show();
            }
        });
        // Pausing only hides the dialog. The start-or-resume listener shows it again.
        downloadTask.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                progressDialog.dismiss();
            }
        });

        downloadTask.setOnCancelListener(new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

        downloadTask.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                long currentOffset = progress.currentBytes;
                long totalLength = progress.totalBytes;
                // The multiplication is done in long before the cast, so 100 * current stays in
                // range. For example, 1,500,000 of 3,000,000 bytes gives 150,000,000 / 3,000,000 =
                // 50, shown as "50%".
                int percent = (int) (100 * currentOffset / totalLength);
                progressText.setText(String.valueOf(percent) + "%");
            }
        });

        downloadTask.start(new com.downloader.OnDownloadListener() {


            @Override
            public void onDownloadComplete() {
                // Resets the label to "0%" before dismissing, so the dialog never briefly shows
                // the last percentage when it reopens.
                progressText.setText("0%");
                progressDialog.dismiss();
                File songFile = new File(musicDir, fileName + ".mp3");
                txtDownload.setVisibility(View.VISIBLE);
                // Stops and releases the old player before the field is replaced, so only one
                // player holds the audio output.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(songFile.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(25, 25);
                    // prepare() runs synchronously and throws IOException if the file cannot be
                    // read. The catch only logs the error and keeps the new player in the field.
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                MusicSelectActivity.this.mediaPlayer.start();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.downloader.Error downloadInfo) {
                // On a download error the dialog is hidden and no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * A new service and call are built on every refresh. Sounds are requested for
     * AppConfig.songToken.
     */
    private void fetchSongs() {
        apiService = ApiClient.getClient().create(ApiService.class);
        call = apiService.getSounds(AppConfig.songToken);

        call.enqueue(new retrofit2.Callback<SoundResponse>() {
            @Override
            public void onFailure(retrofit2.Call<SoundResponse> call, Throwable t) {
                swipetorefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(retrofit2.Call<SoundResponse> call, Response<SoundResponse> response) {
                // Only successful HTTP responses refresh the lists. On an error code, or on
                // failure, only the spinner is stopped and the old data stays.
                if (response.isSuccessful()) {
                    SoundResponse responseData = response.body();
                    categories.clear();
                    categories.addAll(responseData.sounds);
                    categoryAdapter.notifyDataSetChanged();
                    if (categories != null && categories.size() > 0) {
                        // Marks the first category as selected and builds a new SongAdapter at
                        // index 0, so after every refresh the song list starts at the first
                        // category.
                        categories.get(0).selected = true;
                        songAdapter = new SongAdapter(MusicSelectActivity.this, categories, 0, new SoundActionListener() {
                            @Override
                            public void onSelect(String key) {
                                // Selecting a song copies musicDir/key.mp3 to temp.mp3 in
                                // exportDir. If the copy fails, a toast is shown and the activity
                                // stays open.
                                File from = new File(musicDir, key + ".mp3");
                                File to = new File(ExportStorage.exportDir, "temp.mp3");
                                try {
                                    copyFile(from, to);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MusicSelectActivity.this, "Music not copied", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The launch intent is reused as the result, so any extras it
                                // arrived with go back to the caller along with "url".
                                Intent resultIntent = getIntent();
                                resultIntent.putExtra("url", to.getAbsolutePath());
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }

                            @Override
                            public void onDownload(String url, String key, TextView txtDownload) {
                                downloadSong(url, key, txtDownload);
                            }

                            @Override
                            public void onPlay(String key) {
                                // Plays a track that was already downloaded, found in musicDir by
                                // key. It follows the same stop, release and prepare steps as
                                // after a download.
                                File songFile = new File(musicDir, key + ".mp3");
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                                try {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(songFile.getAbsolutePath());
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.setVolume(25, 25);
                                    mediaPlayer.prepare();

                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                                MusicSelectActivity.this.mediaPlayer.start();
                                            }
                                        }
                                    });

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The layout manager and adapter are set again on every successful fetch,
                        // replacing the previous SongAdapter.
                        rvSong.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rvSong.setItemAnimator(new DefaultItemAnimator());
                        rvSong.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                    }
                }
                swipetorefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Order matters here. musicDir, progressDialog and categoryAdapter are created before
     * refreshContent starts a fetch, because the fetch callbacks and downloads use them.
     */
    private void initViews() {
        initAdView();
        txtTitle.setText("Select Music");
        ivRight.setVisibility(View.INVISIBLE);
        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
        swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        // The path is built as the export root, then "/", then AppConfig.songFolder. For example,
        // root "/x" and folder "songs" give "/x/songs".
        musicDir = new File(ExportStorage.getRootPath() + "/" + AppConfig.songFolder);
        progressDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.snssnnmns, null);
        progressText = dialogView.findViewById(R.id.txt_progress);
        ImageView progressAnim = dialogView.findViewById(R.id.animation_view);
        com.bumptech.glide.GifTypeRequest<Integer> gifRequest = com.bumptech.glide.Glide.with(this)
                .load(R.drawable.anim_dialog)
                .asGif();
        gifRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        gifRequest.into(progressAnim);
        // The dialog cannot be cancelled by back or outside taps, so only the download listeners
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(dialogView);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }


        // A category tap sets the song adapter's categoryIndex and rebinds the list. songAdapter
        // is assigned only in fetchSongs, after a successful response with at least one category.
        categoryAdapter = new CategoryAdapter(this, categories, new CategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                songAdapter.categoryIndex = position;
                songAdapter.notifyDataSetChanged();
                // Jumps to the top so the newly chosen category is shown from its first song.
                rvSong.scrollToPosition(0);
            }
        });

        rvCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setAdapter(categoryAdapter);
        refreshContent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtretgshds);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Stops and releases any player left from a download or play.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Position is saved only if audio was playing at the moment of pausing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackPosition = mediaPlayer.getCurrentPosition();
        }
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
        // Any existing player that is not playing is moved to playbackPosition and started.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(playbackPosition);
            mediaPlayer.start();
        }
    }

    @OnClick({R.id.txt_music, R.id.iv_left, R.id.txt_localMusic})
    public void onViewClicked(View view) {
        // txt_music retries the fetch, the same as a pull to refresh, and iv_left acts as back.
        switch (view.getId()) {
            case R.id.txt_music:
                refreshContent();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }
}
