/*
 * Gson fills this from the home and videos calls: a category list and one page of videos.
 */
package com.lansafen.test.ads.model;

import java.util.List;

/**
 * The answer to the home and category lists: the categories and one page of videos.
 */
public class ApiResponse {
    public boolean success;
    public Data data;

    public static class Data {
        public List<Category> categories;
        public List<VideoInfo> videos;
    }
}
