/*
 * Groups the theme names, the export progress callback and an alias for the storage folders under
 * one class.
 */
package com.lansafen.test;

/**
 * The slideshow's themes, the export's listener and the storage folders.
 */
public class AppPaths {

    /**
     * EditorActivity matches these names, through toString(), against the saved theme text.
     */
    public enum ThemeStyle {
        Shine, Fade, Slide, Wipe, Circle
    }

    /** Told of the export's two stages (0 to 100 each) and of the finished video's path. */
    public interface ExportListener {
        void onStageOneProgress(float value);

        void onStageTwoProgress(float value);

        void onExportComplete(String value);
    }

    public static class Folders {
        /** The one ExportStorage under this name. */
        public static class ExportStorage extends com.lansafen.test.ExportStorage {
        }
    }
}
