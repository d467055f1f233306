/*
 * Butter Knife binding for the video card holder. It finds the image, the title text and the
 * card's ConstraintLayout by id, and unbind nulls them; unbinding twice throws.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class VideoAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private VideoAdapter.DataObjectHolder target;

  public VideoAdapter$DataObjectHolder_ViewBinding(VideoAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // The adapter clones this layout into a ConstraintSet to set the image's aspect ratio, so its
    // type must stay ConstraintLayout.
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.DataObjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSource = null;
    target.txtName = null;
    target.parentContsraint = null;
  }
}
