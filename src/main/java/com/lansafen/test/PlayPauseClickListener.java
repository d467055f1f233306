/*
 * Toggles the trim dialog's player through the activity's shared mediaPlayer field. When the
 * player is stopped, it seeks to the static selection start, plays, shows the pause icon and
 * starts a LoopPlaybackRunnable that watches for the selection end. When the player is playing, it
 * pauses it and shows the play icon.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;

import com.photovideomaker.slideshow.videostatusmaker.R;

class PlayPauseClickListener implements View.OnClickListener
{
    final MusicSelectActivity2 activity;
    final ImageView icon;
    final long duration;
    final Thread loopThread;

    PlayPauseClickListener(MusicSelectActivity2 activity, ImageView icon, long duration, Thread loopThread)
    {
        this.activity = activity;
        this.icon = icon;
        this.duration = duration;
        this.loopThread = loopThread;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.mediaPlayer.isPlaying())
        {
            activity.mediaPlayer.seekTo((int) MusicSelectActivity2.selectionStart);
            activity.mediaPlayer.start();
            icon.setImageResource(R.drawable.icon_pause);
            new Thread(new LoopPlaybackRunnable(this)).start();
        }
        else
        {
            activity.mediaPlayer.pause();
            // loopThread is whatever the constructor received. The trim dialog passes null, so a
            // pause there interrupts nothing.
            if (loopThread != null)
            {
                loopThread.interrupt();
            }
            icon.setImageResource(R.drawable.icon_play);
        }
    }
}
