// Stand-in for PRDownloader: a failed download (an HTTP status other than 2xx, or an I/O
// failure). The app reads nothing from it.
package com.downloader;

/**
 * This stub's Error holds no details; PRDownloader's Error reports whether the failure was a
 * server error or a connection error.
 */
public class Error {
}
