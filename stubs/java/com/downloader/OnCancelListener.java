// Stand-in for PRDownloader: called on the main thread when a download is cancelled.
package com.downloader;

public interface OnCancelListener {

    /**
     * This stub gives onCancel an empty default body; in PRDownloader it is abstract and must be
     * implemented.
     */
    default void onCancel() {
    }
}
