/*
 * Plain holder: the path is set once at construction, and selected and imageCount start at 0.
 */
package com.lansafen.test.gallery;

/**
 * One photo on the device. selected is 1 while it is picked; imageCount counts how often it is in
 * the picked list.
 */
public class ImageInfo {
    public String path;
    public int selected;
    public int imageCount;

    public ImageInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
