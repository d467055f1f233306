/*
 * Assigns VideoListFragment's five view fields from the inflated layout and clears them again on
 * unbind. Each lookup checks both the id and the view's class, so a missing view, or one of the
 * wrong class, stops the bind with an exception that names the field.
 */
package com.lansafen.test.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;

public class VideoListFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and set to null by the first unbind; that null is how a later call
     * detects that the bindings are already cleared.
     */
    private VideoListFragment target;

    public VideoListFragment_ViewBinding(VideoListFragment videoListFragment, View obj) {
        target = videoListFragment;
        videoListFragment.rvVideo = Utils.findRequiredViewAsType(obj, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        videoListFragment.fbBtn = Utils.findRequiredViewAsType(obj, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
        videoListFragment.rlView = Utils.findRequiredViewAsType(obj, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        videoListFragment.imgError = Utils.findRequiredViewAsType(obj, R.id.img_Error, "field 'imgError'", ImageView.class);
        videoListFragment.llErrorInfo = Utils.findRequiredViewAsType(obj, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoListFragment videoListFragment = target;
        if (videoListFragment != null) {
            target = null;
            videoListFragment.rvVideo = null;
            videoListFragment.fbBtn = null;
            videoListFragment.rlView = null;
            videoListFragment.imgError = null;
            videoListFragment.llErrorInfo = null;
            return;
        }
        // Unbinding a second time is treated as an error and is not ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
