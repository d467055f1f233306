/*
 * Gson fills this from the sounds call: the song categories.
 */
package com.lansafen.test.data.model;

import com.lansafen.test.ads.sound.SoundCategory;

import java.util.List;

public class SoundResponse {
    public List<SoundCategory> sounds;
}
