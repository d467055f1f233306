/*
 * Points ImageCropActivity's uCropView at the R.id.ucrop view found under the given root and
 * clears it on unbind. A second unbind throws IllegalStateException, because the first one drops
 * the target.
 */
package com.lansafen.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.yalantis.ucrop.view.UCropView;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
    this.target = target;

    target.uCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'uCropView'", UCropView.class);
  }

  @Override
  public void unbind() {
    ImageCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uCropView = null;
  }
}
