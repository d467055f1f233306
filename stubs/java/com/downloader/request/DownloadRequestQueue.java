// Stand-in for PRDownloader: the started downloads by id, for pause, resume and cancel.
package com.downloader.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadRequestQueue {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private DownloadRequestQueue() {
    }

    /** Gives the request its id and keeps it until it finishes. */
    static int addRequest(DownloadRequest request) {
        // Ids here count up from 1, so the same download started twice gets two ids; PRDownloader
        // derives the id from url, dirPath and fileName.
        int downloadId = NEXT_ID.getAndIncrement();
        REQUESTS.put(downloadId, request);
        return downloadId;
    }

    static void finish(int downloadId) {
        REQUESTS.remove(downloadId);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
