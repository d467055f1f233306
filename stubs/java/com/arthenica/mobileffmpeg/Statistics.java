// Stand-in for mobile-ffmpeg: one progress report of a running ffmpeg.
package com.arthenica.mobileffmpeg;

/**
 * Carries only the time, whereas the library's Statistics also reports frame number, fps, quality,
 * size, bitrate and speed.
 */
public class Statistics {

    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** Output time encoded so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
