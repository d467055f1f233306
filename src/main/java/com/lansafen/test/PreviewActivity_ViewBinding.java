/*
 * Binds PreviewActivity's header, preview, image list and export views by id, and sends clicks on
 * iv_left and txt_next to onViewClicked through debouncing listeners. unbind clears those fields
 * and detaches the listeners, and a second call throws.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.photovideomaker.slideshow.videostatusmaker.R;

public class PreviewActivity_ViewBinding implements Unbinder {
    private PreviewActivity target;

    /**
     * Kept so that unbind can detach the click listeners it set.
     */
    private View ivLeftView;
    private View txtNextView;

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such view; the message names the field and the click method.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener lets a fast double tap reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
        target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
        txtNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.cvExport = Utils.findRequiredViewAsType(source, R.id.cv_export, "field 'cvExport'", DonutProgress.class);
        target.llExport = Utils.findRequiredViewAsType(source, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewActivity target = this.target;
        // target is cleared before anything else, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.txtTitle = null;
        target.txtNext = null;
        target.videoplayer = null;
        target.rvImages = null;
        target.cvExport = null;
        target.llExport = null;

        // Detaching the listeners releases their references to the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        txtNextView.setOnClickListener(null);
        txtNextView = null;
    }
}
