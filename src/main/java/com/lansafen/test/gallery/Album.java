/*
 * Holds one folder's photos in a list that callers add to directly. getImages and getPhotos return
 * that same list, so a change through either shows in both.
 */
package com.lansafen.test.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one folder; the first one added is the cover.
 */
public class Album {
    private final String name;
    private final List<ImageInfo> images = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        // null while the album is empty.
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<ImageInfo> getPhotos() {
        return images;
    }
}
