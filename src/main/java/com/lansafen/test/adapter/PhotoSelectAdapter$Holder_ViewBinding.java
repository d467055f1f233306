/*
 * Butter Knife binding for the photo grid holder. It finds the thumbnail, the click overlay and
 * the check mark by id, and unbind clears all three; unbinding twice throws.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class PhotoSelectAdapter$Holder_ViewBinding implements Unbinder {
  private PhotoSelectAdapter.Holder target;

  public PhotoSelectAdapter$Holder_ViewBinding(PhotoSelectAdapter.Holder target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    // clickableView is bound as a plain View with no type check, unlike the two image views.
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoSelectAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.clickableView = null;
    target.imageView = null;
  }
}
