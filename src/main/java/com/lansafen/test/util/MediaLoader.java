/*
 * loadAlbums starts a new named thread for each call, runs queryAlbums there and posts the result
 * to the main looper, so the callback always runs on the main thread. queryAlbums walks the cursor
 * once and keys albums by parent folder path in a LinkedHashMap. That way the first row, the
 * newest image of each folder, fixes where its album sits.
 */
package com.lansafen.test.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lansafen.test.gallery.Album;
import com.lansafen.test.gallery.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store, newest first, and groups them into one album per
 * folder. The query runs on a worker thread; the albums are delivered on the main thread.
 */
public class MediaLoader {

    /** Bundle key: true to include GIF images. */
    public static final String SHOW_GIF = "SHOW_GIF";

    public interface LoadCallback {
        void onLoaded(List<Album> directories);
    }

    public static void loadAlbums(Context context, Bundle args, final LoadCallback callback) {
        final ContentResolver resolver = context.getContentResolver();
        // A null Bundle leaves GIFs out.
        final boolean showGif = args != null && args.getBoolean(SHOW_GIF, false);
        // Bound to the main looper whatever thread calls this, so loadAlbums may be called from
        // any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Album> albums = queryAlbums(resolver, showGif);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(albums);
                    }
                });
            }
        }, "MediaLoader").start();
    }

    /**
     * Albums come in the order of their newest image; each album's images are newest first.
     */
    static List<Album> queryAlbums(ContentResolver resolver, boolean showGif) {
        // DATA is the file path; the bucket display name is the folder name the media store
        // records.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String selection = null;
        String[] selectionArgs = null;
        if (!showGif) {
            // Leaves out rows whose MIME type is exactly image/gif. In SQL, a row with no MIME
            // type also fails this test and is left out.
            selection = MediaStore.Images.Media.MIME_TYPE + " != ?";
            selectionArgs = new String[]{"image/gif"};
        }
        Map<String, Album> albums = new LinkedHashMap<>();
        // Sorting newest first by date added fixes both the album order and the order within each
        // album.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When query returns null, an empty list comes back.
        if (cursor != null) {
            try {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the column is missing; the folder's own name is
                // then used.
                int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    // Rows without a path are skipped.
                    if (path == null) {
                        continue;
                    }
                    File folder = new File(path).getParentFile();
                    // Images whose path has no parent share one album under the empty key.
                    String key = folder != null ? folder.getPath() : "";
                    Album album = albums.get(key);
                    if (album == null) {
                        // The name comes from the folder's first row only. Two folders with the
                        // same bucket name stay separate albums, because the key is the full path.
                        String name = bucketColumn >= 0 ? cursor.getString(bucketColumn) : null;
                        if (name == null) {
                            name = folder != null ? folder.getName() : "";
                        }
                        album = new Album(name);
                        albums.put(key, album);
                    }
                    album.getImages().add(new ImageInfo(path));
                }
            } finally {
                cursor.close();
            }
        }
        // Example: rows c.jpg in Camera, b.jpg in Screenshots, then a.jpg in Camera, newest first,
        // give Camera [c, a] followed by Screenshots [b].
        return new ArrayList<>(albums.values());
    }
}
