// Stand-in for PRDownloader: one download. start() runs it on a background thread; the listeners
// are called on the main thread. A resumed download asks for the missing bytes with a Range header.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;
    private int downloadId;
    /** Bytes already in the file, kept across a pause. */
    private long downloadedBytes;
    private boolean running;
    private boolean paused;
    private volatile boolean pauseRequested;
    private volatile boolean cancelRequested;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id (for PRDownloader.pause, resume and cancel). */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        downloadId = DownloadRequestQueue.addRequest(this);
        launch();
        return downloadId;
    }

    synchronized void pause() {
        if (running) {
            pauseRequested = true;
        }
    }

    synchronized void resume() {
        if (paused) {
            paused = false;
            pauseRequested = false;
            launch();
        }
    }

    synchronized void cancel() {
        if (running) {
            cancelRequested = true;
        } else if (paused) {
            paused = false;
            cancelled();
        }
    }

    private synchronized void launch() {
        running = true;
        // This stub makes a new daemon thread for every start and resume, where PRDownloader runs
        // downloads on a shared, bounded executor.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader-" + downloadId);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        HttpURLConnection connection = null;
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            // This stub writes straight into fileName, so a partial file sits under the final name
            // after a pause or failure; PRDownloader writes to a .temp file and renames it once
            // the download completes.
            File file = new File(dir, fileName);
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (downloadedBytes > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                failed(new Error());
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downloadedBytes = 0;
            }
            long length = connection.getContentLengthLong();
            long totalBytes = length < 0 ? -1 : downloadedBytes + length;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!pauseRequested && !cancelRequested && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    final Progress progress = new Progress(downloadedBytes, totalBytes);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        }
                    });
                }
            }
            ended();
        } catch (IOException e) {
            failed(new Error());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The read loop has stopped: complete, paused or cancelled. */
    private synchronized void ended() {
        running = false;
        if (cancelRequested) {
            cancelled();
        } else if (pauseRequested) {
            paused = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (onPauseListener != null) {
                        onPauseListener.onPause();
                    }
                }
            });
        } else {
            DownloadRequestQueue.finish(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onDownloadComplete();
                }
            });
        }
    }

    private synchronized void cancelled() {
        running = false;
        DownloadRequestQueue.finish(downloadId);
        new File(dirPath, fileName).delete();
        post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    private synchronized void failed(final Error error) {
        running = false;
        DownloadRequestQueue.finish(downloadId);
        post(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.onError(error);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
