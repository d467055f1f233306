/*
 * Binds VideoListActivity's views for ButterKnife. The constructor looks up each required view in
 * the source view, casts it and stores it in the activity's package-visible fields. It also gives
 * the back icon and the error action a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses all of this, clearing the fields and detaching both listeners, and may run only
 * once.
 */
package com.lansafen.test;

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

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * The two clickable views are also kept here, because unbind must still reach them after it
   * nulls the matching activity fields.
   */
  private View viewTxtErrorAction;

  private View viewIvBack;

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the quoted field when the id is missing from
    // the layout or the view has another type.
    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    // For a clickable view, the lookup and the cast are done in separate steps. This lets the same
    // View object be stored for unbind and be given a listener.
    view = Utils.findRequiredView(source, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
    target.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    viewTxtErrorAction = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // Clearing target first makes any second call fail with IllegalStateException instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCate = null;
    target.rvVideo = null;
    target.fbBtn = null;
    target.llData = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorInfo = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.swipetorefresh = null;
    target.progressbar = null;
    target.ivBack = null;
    target.txtTitle = null;

    // The listeners are removed so that the views no longer hold the anonymous listeners, which in
    // turn hold the activity.
    viewTxtErrorAction.setOnClickListener(null);
    viewTxtErrorAction = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
