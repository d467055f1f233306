/*
 * Lists the device's MP3 tracks and copies a chosen time range of one into a temporary file, which
 * goes back to the caller as the activity result. onCreate binds the views and calls initViews,
 * which sets up the banner and starts MusicLoadTask. That task queries the media store off the
 * main thread and then fills the RecyclerView, where a click opens showTrimDialog. The dialog
 * creates a new MediaPlayer in the mediaPlayer field, which PlayPauseClickListener,
 * LoopPlaybackRunnable and the lifecycle methods all use, while the static selectionStart and
 * selectionEnd hold the range in milliseconds. On selection the range is mapped to byte offsets in
 * proportion to the duration, and those bytes are copied raw.
 */
package com.lansafen.test;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.MusicAdapter;
import com.lansafen.test.AdConstants;
import com.lansafen.test.ads.AdConfig;
import com.lansafen.test.listener.ItemClickListener;
import com.lansafen.test.ExportStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that lists the MP3 files on the device and lets the user cut out a section of one.
 */
public class MusicSelectActivity2 extends NetworkActivity {

    /**
     * Selected range in milliseconds. The range seek bar listener writes it, and the play,
     * completion and copy code and LoopPlaybackRunnable read it. Because the fields are static,
     * every instance shares them and they keep their values after a dialog closes.
     */
    static long selectionStart, selectionEnd;
    /**
     * The start value the player last sought to. The value -1 means there has been no seek yet, so
     * the first range change always seeks to the start. Because it is static, it carries over from
     * one dialog to the next.
     */
    static long lastSeekPosition = -1;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_music)
    RecyclerView rvMusic;

    /**
     * The banner created in setupAdView. It is paused, resumed and destroyed along with the
     * activity.
     */
    private AdView adView;

    // MediaPlayer controlled from this activity.
    MediaPlayer mediaPlayer;

    // The original audio file to trim.
    File audioFile;

    // List of music items loaded from device.
    private ArrayList<AdConfig> musicList = new ArrayList<>();

    // Adapter for RecyclerView.
    private MusicAdapter musicAdapter;

    // Position where playback was paused.
    int pausedPosition;

    /**
     * Built by showLoadingDialog, which has to run before MusicLoadTask shows the dialog in
     * onPreExecute.
     */
    private Dialog loadingDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Initializes ad view.
     */
    private void setupAdView() {
        // The placeholder has to be a RelativeLayout, because the banner is added to it through a
        // cast below.
        View placeholder = findViewById(R.id.adMobView);
        adView = new AdView(this);

        AdSize adSize = getAdSize(placeholder);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdConstants.bannerAdUnitId);

        ((RelativeLayout) placeholder).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Loads music files from device external storage.
     */
    private ArrayList<AdConfig> loadMusicFiles() {
        ArrayList<AdConfig> filesList = new ArrayList<>();

        ContentResolver contentResolver = getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };

        // IS_MUSIC is non-zero only for rows the media store marks as music, so other audio rows
        // are left out of the query.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = contentResolver.query(musicUri, projection, selection, null, null);

        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
        int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Rows whose path fails isMp3 are skipped. Each kept row becomes an AdConfig holding the
        // path, the duration in milliseconds and the display name.
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(dataColumn);
            if (isMp3(filePath)) {
                AdConfig audioFile = new AdConfig();
                long id = cursor.getLong(idColumn);
                String title = cursor.getString(titleColumn);
                audioFile.path = filePath;
                audioFile.duration = cursor.getLong(durationColumn);
                audioFile.displayName = cursor.getString(displayNameColumn);
                filesList.add(audioFile);
            }
        }
        cursor.close();

        return filesList;
    }

    /**
     * Initializes views and starts loading music.
     */
    private void initViews() {
        setupAdView();

        txtTitle.setText("My Music");

        // The loading dialog is built here so that MusicLoadTask.onPreExecute, called by execute,
        // has a dialog to show.
        showLoadingDialog();

        // Start async task to load music files.
        new MusicLoadTask().execute();
    }

    /**
     * Checks if the file is an MP3 audio file.
     */
    private boolean isMp3(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only these two exact cases match, so a name ending in ".Mp3" is rejected.
        return path.endsWith(".mp3") || path.endsWith(".MP3");
    }

    /**
     * Shows the dialog for trimming selected music file.
     */
    private void showTrimDialog(AdConfig musicItem) {
        String name = musicItem.displayName;
        Uri uri = Uri.parse(musicItem.path);
        long duration = musicItem.duration;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.nnrnbnd, null);
        dialogBuilder.setView(dialogView);

        ImageView playPauseButton = dialogView.findViewById(R.id.imageViewPlayPauseSelectSection);
        TextView durationText = dialogView.findViewById(R.id.textViewDurationSelectSection);
        TextView selectButton = dialogView.findViewById(R.id.buttonSelectSection);
        CrystalRangeSeekbar rangeSeekbar = dialogView.findViewById(R.id.rangeSeekbar);

        AlertDialog dialog = dialogBuilder.create();

        durationText.setText(formatDuration(duration));

        // The stored path is a plain file path, so the File is built from the Uri's string form.
        // It is kept in a field because the copy step and AudioReadThread both read it.
        audioFile = new File(uri.toString());
        // File length in bytes. This is the scale used to turn milliseconds into byte offsets.
        long fileSize = audioFile.length();

        // Setup seek bar range.
        rangeSeekbar.setMinStartValue(0f);
        // Seek bar values are milliseconds, running from 0 to the track duration.
        rangeSeekbar.setMaxValue(duration);

        // Initialize MediaPlayer.
        mediaPlayer = new MediaPlayer();

        // When playback reaches the end, the player rewinds to the start of the selection and the
        // icon shows play again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(R.drawable.icon_play);
                mediaPlayer.seekTo((int) selectionStart);
            }
        });

        // If opening fails, the player is released and set to null, and the method returns before
        // any further listener is set or the dialog is shown.
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(this, "Music could not be opened", Toast.LENGTH_SHORT).show();
            return;
        }

        // Started only after prepare succeeds, so it reads only tracks the player could open.
        new AudioReadThread().start();

        // No loop thread is passed in, so a pause interrupts nothing. Each play starts its own
        // LoopPlaybackRunnable instead.
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this,
                playPauseButton, duration, null));

        // Button to select trimmed audio.
        com.thekhaeng.pushdownanim.PushDownAnim buttonEffect = com.thekhaeng.pushdownanim.PushDownAnim.setPushDownAnimTo(selectButton);
        buttonEffect.setScale(0.8f);
        buttonEffect.setDurationPush(50L);
        buttonEffect.setDurationRelease(50L);

        buttonEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calculate start and end positions based on file size and duration. A track whose
                // duration the media store does not know (0) has no range, so all of it is taken.
                long start = duration == 0 ? 0 : scaleTime(selectionStart, duration, fileSize);
                // End offset in bytes. For example, a 180,000 ms track of 3,600,000 bytes with
                // selectionEnd at 60,000 ms ends at byte 1,200,000.
                long end = duration == 0 ? fileSize : scaleTime(selectionEnd, duration, fileSize);
                // Number of bytes to copy. With a range of 30,000 to 60,000 ms in that same
                // example, this is 1,200,000 − 600,000 = 600,000.
                long totalSize = end - start;

                try {
                    // The streams are opened inside the try, so a missing source or a write error
                    // ends in the toast and the dialog stays open.
                    String outputPath = getTempFilePath(name);

                    BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(audioFile));
                    // Moves the input to the start offset. The loop below then copies totalSize
                    // bytes, one byte at a time.
                    inputStream.skip(start);
                    File outputFile = new File(outputPath);
                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

                    // Copy selected section of audio.
                    while (totalSize > 0) {
                        totalSize--;
                        int dataByte = inputStream.read();
                        outputStream.write(dataByte);
                    }

                    inputStream.close();
                    outputStream.close();

                    // Dismissing the dialog runs its dismiss listener, which releases the player
                    // before the activity finishes.
                    dialog.dismiss();

                    // Reuses the launching intent as the result, and "url"
                    // carries the absolute path of the cut file.
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("url", outputFile.getAbsolutePath());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MusicSelectActivity2.this, "Music could not be saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MusicSelectActivity2.this, "Music could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Update selection range when user moves the seek bar.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // The seek bar reports Long values here, and the casts depend on that.
                selectionStart = (Long) minValue;
                selectionEnd = (Long) maxValue;

                // A start value that differs from the last one means the left thumb moved, so
                // playback jumps to it.
                if (lastSeekPosition != selectionStart) {
                    mediaPlayer.seekTo((int) selectionStart);
                    lastSeekPosition = selectionStart;
                } else {
                    // Only the end moved: play from five seconds before it.
                    mediaPlayer.seekTo((int) selectionEnd - 5000);
                }
            }
        });

        // Set default selection range.
        if (duration / 1000 > 30) {
            // This branch runs when the duration in whole seconds exceeds 30. For example, 200,000
            // ms gives 200, so the gap between the thumbs is fixed at 30,000 ms and the start
            // thumb is placed at 30,000 ms once apply runs.
            rangeSeekbar.setFixGap(30000f);
            rangeSeekbar.setMinStartValue(30000f);
            rangeSeekbar.apply();
        } else {
            // Tracks of 30 seconds or less keep a free range whose thumbs stay at least 100 ms
            // apart.
            rangeSeekbar.setGap(100f);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // Each trim dialog creates a new player, so this one is released here; onResume
                // then finds none to start.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                // When the dialog appears, playback starts from 0, not from the selection start.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });

        dialog.show();
    }

    /**
     * Generates a temporary file path for the audio output.
     */
    String getTempFilePath(String name) {
        // The result is always ExportStorage.tempFolder/temp.mp3 whatever track is cut, so each
        // cut replaces the previous file.
        return new File(ExportStorage.tempFolder, "temp.mp3").getAbsolutePath();
    }

    /**
     * Scales time value proportionally to file position.
     */
    long scaleTime(long time, long duration, long total) {
        // Example: 30,000 ms of a 180,000 ms track in a 3,600,000-byte file gives byte 600,000. The
        // caller passes no duration of zero.
        return (time * total) / duration;
    }

    /**
     * AsyncTask for loading music files in background.
     */
    public class MusicLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and only replaces the list. The views are changed later, in
            // onPostExecute.
            musicList = loadMusicFiles();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (musicList != null && musicList.size() > 0) {
                // Insert a null placeholder entry every ten items.
                for (int i = 0; i < musicList.size(); i++) {
                    // Indices shift as null entries are inserted, and the growing size lets the
                    // loop reach the tail. For example, 25 items become 27, with nulls at indices
                    // 10 and 20.
                    if (i != 0 && i % 10 == 0) {
                        musicList.add(i, null);
                    }
                }
                // A click on an entry opens the trim dialog for that item.
                musicAdapter = new MusicAdapter(MusicSelectActivity2.this, musicList, new ItemClickListener() {
                    @Override
                    public void onItemClick(AdConfig audioFile) {
                        showTrimDialog(audioFile);
                    }
                });

                rvMusic.setLayoutManager(new LinearLayoutManager(MusicSelectActivity2.this));
                rvMusic.setItemAnimator(new DefaultItemAnimator());
                rvMusic.setAdapter(musicAdapter);
                musicAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(MusicSelectActivity2.this, "No Music Found!", Toast.LENGTH_LONG).show();
            }

            // Dismissed on both branches, so the non-cancelable dialog does not stay on screen
            // after loading.
            loadingDialog.dismiss();
        }
    }

    /**
     * Thread that reads the selected audio file byte by byte into memory.
     */
    public class AudioReadThread extends Thread {
        @Override
        public void run() {
            super.run();

            BufferedInputStream inputStream = null;
            try {
                // If the file cannot be opened, the thread ends with only a stack trace.
                inputStream = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            // The array holds one int per byte of the file, each the 0 to 255 value returned by
            // read().
            int dataSize = (int) audioFile.length();
            int[] waveformData = new int[dataSize];

            for (int i = 0; i < dataSize; i++) {
                try {
                    waveformData[i] = inputStream.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats duration in milliseconds to MM:SS string.
     */
    public String formatDuration(long millis) {
        // A duration of zero, which the media store gives when it has none for a track, is shown
        // as 00:00.
        if (millis == 0) {
            return "00:00";
        }
        String result;
        // Truncates to whole seconds. For example, 185,400 ms gives 185 s, which is 3 minutes and
        // 5 seconds, shown as 03:05.
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String minStr = "" + minutes;
        String secStr = "" + seconds;

        // Minutes are padded only when below 10 and never roll over into hours, so 125 minutes
        // shows as 125:00.
        if (minutes < 10) {
            minStr = "0" + minutes;
        }
        if (seconds < 10) {
            secStr = "0" + seconds;
        }
        result = minStr + ":" + secStr;
        return result;
    }

    /**
     * Builds the non-cancelable loading dialog used while music is loaded.
     */
    public void showLoadingDialog() {
        // Each call creates a new dialog. Only MusicLoadTask shows and dismisses it.
        loadingDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.nbcnbcnbd, null);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncmnmn);
        // Binding has to come before initViews, which writes to txtTitle.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A trim dialog still open when the activity goes holds a player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while playing, so pausedPosition keeps its previous value (0
        // at first) when nothing was playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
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
        // Restarts any open player that is not playing, including one the user paused, seeking
        // first to pausedPosition.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(pausedPosition);
            mediaPlayer.start();
        }
    }
}
