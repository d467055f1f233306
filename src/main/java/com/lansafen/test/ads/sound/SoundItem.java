/*
 * Gson fills one of these for each song in a SoundCategory's sounds list.
 */
package com.lansafen.test.ads.sound;

/**
 * One song: its title, the name its mp3 is kept under and where it is downloaded from.
 */
public class SoundItem {
    public String name;
    public String fileName;
    public String url;
}
