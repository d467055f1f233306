/*
 * Plain holder: width and height stay the strings read from python.json, with no parsing here.
 */
package com.lansafen.test.image;

/**
 * One image of a template: the file, its width and height as python.json gives them, and where
 * its crop goes.
 */
public class ImageItem {
    public String path;
    public String width;
    public String height;
    public String cropPath;

    public ImageItem(String path, String width, String height, String cropPath) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.cropPath = cropPath;
    }
}
