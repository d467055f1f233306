/*
 * Assigns the image, name and container views of a VideoGridAdapter.DataObjectHolder from its row
 * view and clears them on unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * All three ids are required, and parentContsraint must be a ConstraintLayout. unbind nulls the
 * fields and may run only once.
 */
public class VideoGridAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private VideoGridAdapter.DataObjectHolder target;

  /**
   * source is the holder's item view. The lookups run once per holder, not once per bind.
   */
  public VideoGridAdapter$DataObjectHolder_ViewBinding(VideoGridAdapter.DataObjectHolder target, View source) {
    this.target = target;

    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // The container is typed as ConstraintLayout because onBindViewHolder clones and reapplies
    // constraints on it.
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoGridAdapter.DataObjectHolder target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSource = null;
    target.txtName = null;
    target.parentContsraint = null;
  }
}
