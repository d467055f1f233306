/*
 * Holds LocalMusicFragment's ButterKnife binding: the constructor finds the two TextViews in the
 * inflated view and assigns them to the fragment's fields, and unbind clears them.
 * ButterKnife.bind locates this class by its name and returns it as the Unbinder.
 */
package com.lansafen.test.picker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class LocalMusicFragment_ViewBinding implements Unbinder
{
    private LocalMusicFragment target;

    public LocalMusicFragment_ViewBinding(LocalMusicFragment localMusicFragment, View obj) {
        target = localMusicFragment;
        localMusicFragment.txtMusic = Utils.findRequiredViewAsType(obj, R.id.txt_music, "field 'txtMusic'", TextView.class);
        localMusicFragment.txtLocal = Utils.findRequiredViewAsType(obj, R.id.txt_local, "field 'txtLocal'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalMusicFragment localMusicFragment = target;
        if (localMusicFragment != null) {
            target = null;
            localMusicFragment.txtMusic = null;
            localMusicFragment.txtLocal = null;
            return;
        }
        // A second unbind call lands here, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
