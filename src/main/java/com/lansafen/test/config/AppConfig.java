package com.lansafen.test.config;

/**
 * Settings every screen reads. HomeActivity fills the remote ones from the Realtime Database node
 * "photovideomaker"; the folder names and the search extra key are fixed.
 */
public class AppConfig {
    /** base_url: the template server, with a trailing slash; ApiClient's base URL. */
    public static String serverUrl;
    /** base_url_two. */
    public static String serverUrlTwo;
    /** song_token: the token the sound list is asked for. */
    public static String songToken;
    /** sort_by: the order the template lists are asked for in. */
    public static String sortBy;
    /** adsCount: an interstitial is shown every this many clicks. */
    public static int adsCount;
    /** adsBanner: the banner unit id. */
    public static String bannerAdUnitId;
    /** adsInterstitial: the interstitial unit id. */
    public static String interstitialAdUnitId;
    /** adsNative: the native ad unit id. */
    public static String nativeAdUnitId;
    /** adsOpen: the app-open ad unit id. */
    public static String appOpenAdUnitId;
    /** True while the user makes a slideshow from photos, false while filling a template. */
    public static boolean isSlideshow = false;

    /** Folder under the storage root that holds overlay.png and watermark.png. */
    public static String logFolder = ".logo";
    /** Folder under the storage root that downloaded templates are extracted into. */
    public static String downloadFolder = ".template";
    /** Folder under the storage root that downloaded songs are kept in. */
    public static String songFolder = ".song";
    /** Intent extra that carries a search query. */
    public static String searchTag = "search";
}
