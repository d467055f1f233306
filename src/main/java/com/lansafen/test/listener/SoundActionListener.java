/*
 * onDownload also receives the row's TextView txtUse, passed along with the song's url and file
 * name.
 */
package com.lansafen.test.listener;

import android.widget.TextView;

/**
 * What a song row asks its screen for, by the song's file name.
 */
public interface SoundActionListener {
    void onSelect(String fileName);

    void onDownload(String url, String fileName, TextView txtUse);

    void onPlay(String fileName);
}
