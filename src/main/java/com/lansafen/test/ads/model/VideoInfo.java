/*
 * Gson fills one of these for each video in the home, category and search answers. width and
 * height are the numbers the server sends with it.
 */
package com.lansafen.test.ads.model;

/**
 * One template video as the server lists it.
 */
public class VideoInfo {
    public String id;
    public String title;
    public String name;
    /** The thumbnail image, under both names the lists read it by. */
    public String url;
    public String thumbnail;
    /** The preview mp4. */
    public String video;
    /** The template archive: python.json, its images and output.mp4 in one folder. */
    public String zip;
    public int width;
    public int height;
}
