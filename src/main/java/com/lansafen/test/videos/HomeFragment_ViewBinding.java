/*
 * The constructor fills each of HomeFragment's view fields from the given root by id. Every id
 * must exist in the layout, or findRequiredView throws an exception naming the field. The error
 * action is wrapped in a DebouncingOnClickListener, which drops a second tap that comes too soon
 * after the first. unbind nulls every field, removes that listener and clears target.
 */
package com.lansafen.test.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds HomeFragment's views by id and routes the error panel's action to onViewClicked. unbind
 * clears them again and may run only once.
 */
public class HomeFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private HomeFragment target;
    /**
     * Kept so that unbind can detach its listener.
     */
    private View txtErrorActionView;

    public HomeFragment_ViewBinding(final HomeFragment homeFragment, View obj) {
        target = homeFragment;
        // findRequiredViewAsType also checks the view's class and throws when it differs.
        homeFragment.rvCate = Utils.findRequiredViewAsType(obj, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
        homeFragment.rvVideo = Utils.findRequiredViewAsType(obj, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        homeFragment.fbBtn = Utils.findRequiredViewAsType(obj, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
        homeFragment.llData = Utils.findRequiredViewAsType(obj, R.id.ll_data, "field 'llData'", LinearLayout.class);
        homeFragment.imgError = Utils.findRequiredViewAsType(obj, R.id.img_Error, "field 'imgError'", ImageView.class);
        homeFragment.txtErrorTitle = Utils.findRequiredViewAsType(obj, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
        homeFragment.txtErrorInfo = Utils.findRequiredViewAsType(obj, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
        // Found untyped first, so the same View can be kept for unbind and given the listener,
        // then cast for the field.
        View view = Utils.findRequiredView(obj, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
        homeFragment.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
        txtErrorActionView = view;
        // The tap goes to onViewClicked on the bound fragment; the anonymous listener keeps that
        // fragment reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                homeFragment.onViewClicked();
            }
        });
        homeFragment.llErrorInfo = Utils.findRequiredViewAsType(obj, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
        homeFragment.swipetorefresh = Utils.findRequiredViewAsType(obj, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
        homeFragment.progressbar = Utils.findRequiredViewAsType(obj, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before target is cleared, so the fields can still be nulled through
        // it.
        HomeFragment homeFragment = target;
        if (homeFragment != null) {
            target = null;
            homeFragment.rvCate = null;
            homeFragment.rvVideo = null;
            homeFragment.fbBtn = null;
            homeFragment.llData = null;
            homeFragment.imgError = null;
            homeFragment.txtErrorTitle = null;
            homeFragment.txtErrorInfo = null;
            homeFragment.txtErrorAction = null;
            homeFragment.llErrorInfo = null;
            homeFragment.swipetorefresh = null;
            homeFragment.progressbar = null;
            // Removing the listener drops the hold on the fragment that the anonymous class
            // captured.
            txtErrorActionView.setOnClickListener(null);
            txtErrorActionView = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
