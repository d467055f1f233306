/*
 * Connects MusicSelectActivity's fourteen view fields to the views with matching ids under the
 * given root. Clicks on txt_music, iv_left and txt_localMusic go to onViewClicked through
 * debouncing listeners. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind nulls every field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class MusicSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null is how a second unbind is detected.
   */
  private MusicSelectActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View txtMusicView;

  private View ivLeftView;

  private View txtLocalMusicView;

  /**
   * Each lookup goes through butterknife Utils, which fails with the given description if the id
   * is missing or the view has the wrong type.
   */
  public MusicSelectActivity_ViewBinding(final MusicSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // Views that carry a click handler are found first and cast separately, so the same View
    // reference can receive the listener.
    view = Utils.findRequiredView(source, R.id.txt_music, "field 'txtMusic' and method 'onViewClicked'");
    target.txtMusic = Utils.castView(view, R.id.txt_music, "field 'txtMusic'", TextView.class);
    txtMusicView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view to onViewClicked so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txt_localMusic, "field 'txtLocalMusic' and method 'onViewClicked'");
    target.txtLocalMusic = Utils.castView(view, R.id.txt_localMusic, "field 'txtLocalMusic'", TextView.class);
    txtLocalMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
  }

  /**
   * Copies the target into a local variable, then clears the field first so later calls fail fast,
   * and only then nulls the activity's view fields.
   */
  @Override
  public void unbind() {
    MusicSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategory = null;
    target.rvSong = null;
    target.llData = null;
    target.txtMusic = null;
    target.llNoInternet = null;
    target.ivLeft = null;
    target.txtTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.txtLocalMusic = null;
    target.swipetorefresh = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorInfo = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive after unbind.
    txtMusicView.setOnClickListener(null);
    txtMusicView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    txtLocalMusicView.setOnClickListener(null);
    txtLocalMusicView = null;
  }
}
