/*
 * Runs on IntentService's worker thread, one intent at a time. It reads the photo list, scale
 * factor and theme from MainApplication, and the frame and music from the intent extras. Progress
 * goes out through stageOne and stageTwo straight from that thread, while completion is posted to
 * the main thread. A failed step logs and returns without calling onExportComplete.
 */
package com.lansafen.test.export;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.AppPaths;
import com.lansafen.test.ExportStorage;
import com.lansafen.test.MainApplication;
import com.lansafen.test.gallery.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Renders the picked photos into the slideshow video, in two stages told to MainApplication's
 * export listener. Stage one fits each photo onto a black canvas of the base size in exportDir;
 * stage two joins them in one FFmpeg run, each shown for the scale factor's seconds and blended
 * into the next with the theme's transition, lays the frame over them and adds the music, cut to
 * the video's length. The video goes into the folder_name_two folder.
 */
public class ExportService extends IntentService {
    /** The frame's drawable id; 0 or absent for none. */
    public static final String EXTRA_FRAME = "frame";
    /** The song's path; absent for a silent video. */
    public static final String EXTRA_MUSIC = "music";

    private static final String TAG = "ExportService";
    /** Seconds one photo takes to blend into the next. */
    private static final float TRANSITION = 0.5f;

    private MainApplication application;

    public ExportService() {
        super("ExportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        application = MainApplication.getInstance();
        // Copied, so later changes to the application's list cannot shift the indexes used below.
        List<ImageInfo> photos = new ArrayList<>(application.getItemList());
        float seconds = application.getScaleFactor();
        // Example: 4 photos at 3 seconds give a 12-second video.
        final float length = seconds * photos.size();
        int frame = intent.getIntExtra(EXTRA_FRAME, 0);
        String music = intent.getStringExtra(EXTRA_MUSIC);

        String size = MainApplication.baseWidth + ":" + MainApplication.baseHeight;
        List<String> args = new ArrayList<>();
        args.add("-y");
        // Turned off so the per-photo runs report nothing as stage-two progress.
        Config.enableStatisticsCallback(null);
        for (int i = 0; i < photos.size(); i++) {
            File slide = new File(ExportStorage.exportDir, "slide_" + i + ".jpg");
            // Each photo is scaled to fit inside the base size, keeping its shape, then padded
            // with black to exactly that size. setsar=1 makes the pixels square, so xfade gets
            // inputs of the same size. Example: with a base of 720:1280, a 4000x3000 photo scales
            // to 720x540, with 370 black rows above and below.
            if (FFmpeg.execute(new String[]{"-y", "-i", photos.get(i).getPath(), "-vf",
                    "scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size + ":(ow-iw)/2:(oh-ih)/2:black,setsar=1",
                    "-frames:v", "1", slide.getPath()}) != 0) {
                Log.e(TAG, "Cannot prepare " + photos.get(i).getPath());
                return;
            }
            // Each photo lasts one transition longer, which the next one's blend takes up.
            Collections.addAll(args, "-loop", "1", "-framerate", "25", "-t", String.valueOf(seconds + TRANSITION), "-i", slide.getPath());
            // Stage one reaches 100 after the last photo; with 4 photos it reports 25, 50, 75 and
            // 100.
            stageOne((i + 1) * 100f / photos.size());
        }
        // The photos are inputs 0 to n-1, so the frame, if there is one, becomes input n and the
        // music follows it.
        int input = photos.size();

        StringBuilder graph = new StringBuilder();
        String last = "[0:v]";
        // Each xfade blends the running result into the next photo, starting at seconds*i.
        // Example: 3 photos at 3 seconds give [0:v][1:v] at offset 3 into x1, then [x1][2:v] at
        // offset 6 into x2. That runs 9.5 seconds, which -t cuts to 9.
        for (int i = 1; i < photos.size(); i++) {
            graph.append(last).append('[').append(i).append(":v]xfade=transition=").append(transition(application.themeStyle))
                    .append(":duration=").append(TRANSITION).append(":offset=").append(seconds * i).append("[x").append(i).append("];");
            last = "[x" + i + "]";
        }
        graph.append(last);
        if (frame != 0) {
            File frameFile = new File(ExportStorage.exportDir, "frame.png");
            // The raw drawable is copied to a file because FFmpeg reads its inputs by path.
            try (InputStream in = getResources().openRawResource(frame); OutputStream out = new FileOutputStream(frameFile)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot write the frame", e);
                return;
            }
            Collections.addAll(args, "-i", frameFile.getPath());
            // The frame is laid over unscaled at the top-left corner. input++ leaves input at the
            // music's index.
            graph.append('[').append(input++).append(":v]overlay=0:0,");
        }
        // yuv420p is the pixel format most players accept from libx264.
        graph.append("format=yuv420p[v]");
        if (music != null) {
            Collections.addAll(args, "-i", music);
        }
        // Only the filtered picture is mapped, so no photo or frame stream reaches the output
        // unprocessed.
        Collections.addAll(args, "-filter_complex", graph.toString(), "-map", "[v]");
        if (music != null) {
            // input names the music input here: n without a frame and n+1 with one.
            Collections.addAll(args, "-map", input + ":a", "-c:a", "aac");
        }

        // The file is named after the export time in milliseconds, so each export makes a new
        // file.
        File output = new File(ExportStorage.getRootPath() + "/" + getString(R.string.folder_name_two),
                "photovideo_" + System.currentTimeMillis() + ".mp4");
        // -t on the output cuts both picture and music to the video's length; a longer song is
        // trimmed, and a shorter one ends before the picture.
        Collections.addAll(args, "-c:v", "libx264", "-preset", "ultrafast", "-r", "25", "-t", String.valueOf(length), output.getPath());
        // Example: at 6000 encoded milliseconds of a 12-second video, 6000/120 gives 50.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Encoded milliseconds against the video's length, as 0 to 100.
                stageTwo(Math.min(100f, statistics.getTime() / (length * 10f)));
            }
        });
        Log.d(TAG, "Stage two: " + args);
        int code = FFmpeg.execute(args.toArray(new String[0]));
        // Turned off again so a later FFmpeg run is not reported as this export's progress.
        Config.enableStatisticsCallback(null);
        if (code != 0) {
            Log.e(TAG, "FFmpeg failed with " + code);
            return;
        }
        // Sent after a successful run because the callback may stop short of 100.
        stageTwo(100f);
        final String path = output.getAbsolutePath();
        // Posted to the main thread so the listener can touch views. The listener is read when
        // this runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppPaths.ExportListener listener = application.getExportListener();
                if (listener != null) {
                    listener.onExportComplete(path);
                }
            }
        });
    }

    private void stageOne(float value) {
        // Read on every call, since the listener may be set or cleared while the export runs;
        // called on the worker thread.
        AppPaths.ExportListener listener = application.getExportListener();
        if (listener != null) {
            listener.onStageOneProgress(value);
        }
    }

    private void stageTwo(float value) {
        AppPaths.ExportListener listener = application.getExportListener();
        if (listener != null) {
            listener.onStageTwoProgress(value);
        }
    }

    /** The xfade transition of each theme. */
    private static String transition(AppPaths.ThemeStyle theme) {
        // Example: Slide gives slideleft, and any theme not listed gets fadewhite.
        switch (theme) {
            case Fade:
                return "fade";
            case Slide:
                return "slideleft";
            case Wipe:
                return "wiperight";
            case Circle:
                return "circleopen";
            default:
                return "fadewhite";
        }
    }
}
