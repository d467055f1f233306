/*
 * Connects FindActivity's fields to the views in a given view tree and sends clicks on four of
 * those views to onViewClicked; unbind undoes both. The constructor looks up each view by ID and
 * checks its type, and ButterKnife's Utils throws if a required view is missing or of the wrong
 * type. The four clickable views are kept in fields so unbind can detach their listeners.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FindActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards, which marks the bindings as cleared.
   */
  private FindActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View backView;

  private View searchView;

  private View cancelView;

  private View errorActionView;

  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which looks up the view and checks
    // its type in one call.
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
    target.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    errorActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    FindActivity target = this.target;
    // A second unbind throws instead of running the clearing steps again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.imgBack = null;
    target.etSearch = null;
    target.imgCancel = null;
    target.rvVideo = null;
    target.rlView = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.fbBtn = null;
    target.swipetorefresh = null;
    target.progressbar = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    errorActionView.setOnClickListener(null);
    errorActionView = null;
  }
}
