/*
 * Plain holder for one media-store song's path, name and length.
 */
package com.lansafen.test.ads;

/**
 * One song on the device, as the media store lists it.
 */
public class AdConfig {
    public String path;
    public String displayName;
    /** Length in milliseconds. */
    public long duration;
}
