/*
 * One named group of songs in the sound list, with a selected flag.
 */
package com.lansafen.test.ads.sound;

import java.util.List;

public class SoundCategory {
    public String name;
    public boolean selected;
    public List<SoundItem> sounds;
}
