/*
 * Connects MusicSelectActivity2's views to its fields and its back icon to onViewClicked, and
 * later disconnects them. The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. It also keeps the back icon so that unbind can remove its click listener.
 * unbind may run only once, because a second call finds target already null and throws.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class MusicSelectActivity2_ViewBinding implements Unbinder {
  private MusicSelectActivity2 target;

  private View leftIconView;

  public MusicSelectActivity2_ViewBinding(MusicSelectActivity2 targetInstance, View sourceView) {
    this.target = targetInstance;
    View leftIcon = Utils.findRequiredView(sourceView, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    targetInstance.ivLeft = Utils.castView(leftIcon, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    this.leftIconView = leftIcon;
    // DebouncingOnClickListener filters out quick repeat taps before passing the click on to
    // onViewClicked.
    leftIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        targetInstance.onViewClicked();
      }
    });
    targetInstance.txtTitle = Utils.findRequiredViewAsType(sourceView, R.id.txt_title, "field 'txtTitle'", TextView.class);
    targetInstance.ivRight = Utils.findRequiredViewAsType(sourceView, R.id.iv_right, "field 'ivRight'", ImageView.class);
    targetInstance.toolbar = Utils.findRequiredViewAsType(sourceView, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    targetInstance.rvMusic = Utils.findRequiredViewAsType(sourceView, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicSelectActivity2 targetInstance = this.target;
    if (targetInstance == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // target is cleared first, so any repeat call reaches the throw above.
      this.target = null;

      targetInstance.ivLeft = null;
      targetInstance.txtTitle = null;
      targetInstance.ivRight = null;
      targetInstance.toolbar = null;
      targetInstance.rvMusic = null;

      this.leftIconView.setOnClickListener(null);
      this.leftIconView = null;
    }
  }
}
