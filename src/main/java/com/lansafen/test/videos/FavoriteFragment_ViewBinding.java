/*
 * Assigns FavoriteFragment's five view fields from the inflated layout and clears them again on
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

public class FavoriteFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; once it is null, the bindings count as
     * already cleared.
     */
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(FavoriteFragment favoriteFragment, View obj) {
        target = favoriteFragment;
        favoriteFragment.rvVideo = Utils.findRequiredViewAsType(obj, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        favoriteFragment.fbBtn = Utils.findRequiredViewAsType(obj, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
        favoriteFragment.rlView = Utils.findRequiredViewAsType(obj, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        favoriteFragment.imgError = Utils.findRequiredViewAsType(obj, R.id.img_Error, "field 'imgError'", ImageView.class);
        favoriteFragment.llErrorInfo = Utils.findRequiredViewAsType(obj, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteFragment favoriteFragment = target;
        if (favoriteFragment != null) {
            target = null;
            favoriteFragment.rvVideo = null;
            favoriteFragment.fbBtn = null;
            favoriteFragment.rlView = null;
            favoriteFragment.imgError = null;
            favoriteFragment.llErrorInfo = null;
            return;
        }
        // Unbinding a second time is treated as an error and is not ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
