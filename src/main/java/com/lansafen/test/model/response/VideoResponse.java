/*
 * Gson fills this from the search call; data is one page of VideoInfo.
 */
package com.lansafen.test.model.response;

import com.lansafen.test.ads.model.VideoInfo;

import java.util.List;

/**
 * The answer to a search: one page of matching videos.
 */
public class VideoResponse {
    public boolean success;
    public List<VideoInfo> data;
}
