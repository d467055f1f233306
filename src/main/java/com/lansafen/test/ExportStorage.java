/*
 * Builds every app folder and working file once, when the class loads, as fixed File objects under
 * the external storage root. Several of the names are aliases for the same File.
 */
package com.lansafen.test;

import android.os.Environment;

import com.lansafen.test.config.AppConfig;

import java.io.File;

/**
 * The folders under the external storage root where the app keeps its files.
 */
public class ExportStorage {
    /**
     * Read once; all the fields below are built from this value.
     */
    private static final File root = Environment.getExternalStorageDirectory();
    /** The app's own folder, made at start. */
    public static final File appFolder = new File(root, "VideoStatusMaker");
    /** A folder left by older versions, removed at start. */
    public static final File oldFolder = new File(root, ".VideoStatusMaker");
    /** Hidden working folder, emptied at each start. */
    public static final File hiddenFolder = new File(root, ".com.photovideomaker.slideshow.videostatusmaker");
    /** Where the chosen song and the slideshow's frames go while a video is made. */
    public static final File exportDir = hiddenFolder;
    public static final File tempFolder = hiddenFolder;
    /** The downloaded templates, emptied before each download and after each export. */
    public static final File tempDirectory = new File(root, AppConfig.downloadFolder);
    public static final File tempDir = tempDirectory;
    /**
     * Both working videos sit in the hidden folder, so emptying that folder at start removes them
     * too.
     */
    public static final File tempVideo = new File(hiddenFolder, "temp.mp4");
    public static final File tempOutput = new File(hiddenFolder, "output.mp4");

    /**
     * All three getters return the root's absolute path.
     */
    public static String getRootPath() {
        return root.getAbsolutePath();
    }

    public static String getRootDir() {
        return getRootPath();
    }

    public static String getAppDirectory() {
        return getRootPath();
    }
}
