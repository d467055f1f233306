/*
 * Butter Knife binding for the add-image row holder. The constructor finds the required rounded
 * image view by id and puts it in the holder, and unbind clears it.
 */
package com.lansafen.test.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.photovideomaker.slideshow.videostatusmaker.R;

public class AddImageAdapter$Holder_ViewBinding implements Unbinder {
  private AddImageAdapter.Holder target;

  public AddImageAdapter$Holder_ViewBinding(AddImageAdapter.Holder target, View source) {
    this.target = target;

    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    AddImageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the exception above instead of running
    // twice.
    this.target = null;

    target.imgAdd = null;
  }
}
