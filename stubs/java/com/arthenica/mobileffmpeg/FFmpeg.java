// Stand-in for mobile-ffmpeg: FFmpeg.execute runs the system's /usr/bin/ffmpeg with the same
// arguments and waits for it. Progress comes from "-progress pipe:1": each out_time_ms line (in
// microseconds) reaches the statistics callback, on the calling thread, as milliseconds. cancel
// stops the run in progress, which then returns 255.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final String TAG = "mobile-ffmpeg";
    private static volatile Process running;

    private FFmpeg() {
    }

    /** Returns ffmpeg's exit code: 0 on success, 255 when interrupted. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // Only this stub adds these options. The library passes the caller's arguments to its
        // bundled native ffmpeg as given and gathers statistics inside the library; here they come
        // from ffmpeg's own -progress output.
        command.addAll(Arrays.asList("-nostdin", "-nostats", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).start();
            running = process;
        } catch (IOException e) {
            Log.e(TAG, "Cannot run " + FFMPEG, e);
            return 1;
        }
        try {
            process.getOutputStream().close();
            Thread logger = drainToLog(process.getErrorStream());
            try (BufferedReader progress = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = progress.readLine()) != null) {
                    if (line.startsWith("out_time_ms=")) {
                        StatisticsCallback callback = Config.getStatisticsCallback();
                        String micros = line.substring("out_time_ms=".length()).trim();
                        if (callback != null && micros.matches("\\d+")) {
                            callback.apply(new Statistics((int) (Long.parseLong(micros) / 1000)));
                        }
                    }
                }
            }
            int returnCode = process.waitFor();
            logger.join();
            return returnCode;
        } catch (IOException e) {
            Log.e(TAG, "Lost ffmpeg's output", e);
            process.destroy();
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /** Stops the run in progress, if any. */
    public static void cancel() {
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }

    /** ffmpeg's own messages go to the log, as the library's do. */
    private static Thread drainToLog(final InputStream stderr) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(stderr, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.d(TAG, line);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Lost ffmpeg's messages", e);
                }
            }
        }, "ffmpeg-stderr");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
