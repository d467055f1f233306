/*
 * Binds VideoPlayerActivity's annotated views by id inside source. Clicks on the back, download
 * and use buttons all go to the single onViewClicked(View) method, which tells them apart by view
 * id. Each clickable view is also kept in its own field so unbind can detach its listener after
 * clearing the activity's fields.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.photovideomaker.slideshow.videostatusmaker.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    private View ivBackView;
    private View llDownloadnowView;
    private View llUsenowView;

    /**
     * Each lookup throws an exception naming its description string when the id is missing from
     * source or the view has another class. The layout set in onCreate must therefore contain all
     * eight ids.
     */
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Passing p0, the clicked view, lets onViewClicked switch on its id. The debouncing base
        // class drops a click that arrives right after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
        view = Utils.findRequiredView(source, R.id.ll_downloadnow, "field 'llDownloadnow' and method 'onViewClicked'");
        target.llDownloadnow = Utils.castView(view, R.id.ll_downloadnow, "field 'llDownloadnow'", LinearLayout.class);
        llDownloadnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cvProgress = Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", DonutProgress.class);
        view = Utils.findRequiredView(source, R.id.ll_usenow, "field 'llUsenow' and method 'onViewClicked'");
        target.llUsenow = Utils.castView(view, R.id.ll_usenow, "field 'llUsenow'", LinearLayout.class);
        llUsenowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    }

    /**
     * Throws if called twice. Otherwise it clears the eight view fields, then detaches the three
     * click listeners, since those listeners still reach the activity through the captured
     * constructor argument.
     */
    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.playerView = null;
        target.llDownloadnow = null;
        target.cvProgress = null;
        target.llUsenow = null;
        target.flProgress = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llDownloadnowView.setOnClickListener(null);
        llDownloadnowView = null;
        llUsenowView.setOnClickListener(null);
        llUsenowView = null;

    }
}
