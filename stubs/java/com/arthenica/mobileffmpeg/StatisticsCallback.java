// Stand-in for mobile-ffmpeg: receives the progress of a running FFmpeg.execute.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
