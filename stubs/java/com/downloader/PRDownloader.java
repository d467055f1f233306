// Stand-in for PRDownloader: a working HTTP download (HttpURLConnection on a background thread)
// into dirPath/fileName, with its callbacks posted to the main thread.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;
import com.downloader.request.DownloadRequestQueue;

public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequestQueue.pause(downloadId);
    }

    public static void resume(int downloadId) {
        DownloadRequestQueue.resume(downloadId);
    }

    public static void cancel(int downloadId) {
        DownloadRequestQueue.cancel(downloadId);
    }
}
