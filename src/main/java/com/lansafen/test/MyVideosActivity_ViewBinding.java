/*
 * Wires MyVideosActivity's annotated fields, and its back-button click, to views in the inflated
 * layout, using the class name ButterKnife.bind looks up. The constructor resolves each id inside
 * source and fails on a view that is missing or of the wrong type. unbind reverses this by
 * clearing the fields and the click listener.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class MyVideosActivity_ViewBinding implements Unbinder {
    private MyVideosActivity target;

    private View ivBackView;

    /**
     * The description strings appear only in the exception raised when a required view is absent
     * or has another class. The layout must therefore contain all seven ids.
     */
    public MyVideosActivity_ViewBinding(MyVideosActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debounced listener calls the target captured from the constructor argument, not the
        // field. Clearing the field alone would not stop clicks, which is why unbind also removes
        // this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMycreation = Utils.findRequiredViewAsType(source, R.id.rv_mycreation, "field 'rvMycreation'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    /**
     * Works only once: a second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MyVideosActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.rvMycreation = null;
        target.rlData = null;
        target.imgError = null;
        target.llErrorInfo = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
