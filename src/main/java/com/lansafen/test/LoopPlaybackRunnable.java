package com.lansafen.test;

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
        // Busy-wait until playback reaches the end of the selection.
        while (listener.activity.mediaPlayer.getCurrentPosition() < MusicSelectActivity2.selectionEnd) {
        }
        listener.activity.mediaPlayer.pause();
        // Seeking to one ms before the end makes the track complete at once. The completion
        // listener then returns the playhead to selectionStart.
        listener.activity.mediaPlayer.seekTo((int) listener.duration - 1);
        listener.activity.mediaPlayer.start();
    }
}
