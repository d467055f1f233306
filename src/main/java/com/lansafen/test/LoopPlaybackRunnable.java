package com.lansafen.test;

import android.media.MediaPlayer;

/**
 * Stops playback at the end of the selected range by jumping to the end of the track.
 */
class LoopPlaybackRunnable implements Runnable {
    LoopPlaybackRunnable(PlayPauseClickListener playPauseClickListener) {
        this.listener = playPauseClickListener;
    }

    final PlayPauseClickListener listener;

    /**
     * Runs on its own thread, started each time play is pressed.
     */
    @Override
    public void run() {
        // The dialog's player, released when the dialog is closed, which ends this loop.
        MediaPlayer player = listener.activity.mediaPlayer;
        try {
            // Busy-wait until playback reaches the end of the selection.
            while (player.getCurrentPosition() < MusicSelectActivity2.selectionEnd) {
            }
            player.pause();
            // Seeking to one ms before the end makes the track complete at once. The completion
            // listener then returns the playhead to selectionStart.
            player.seekTo((int) listener.duration - 1);
            player.start();
        } catch (IllegalStateException e) {
            // The trim dialog was closed.
        }
    }
}
