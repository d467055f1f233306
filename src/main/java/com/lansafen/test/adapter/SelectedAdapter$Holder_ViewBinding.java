/*
 * Fills the single image field of a SelectedAdapter.Holder from its row view and clears it on
 * unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * Connects imgSelected in a SelectedAdapter.Holder to its row view.
 */
public class SelectedAdapter$Holder_ViewBinding implements Unbinder {
  private SelectedAdapter.Holder target;

  public SelectedAdapter$Holder_ViewBinding(SelectedAdapter.Holder target, View source) {
    this.target = target;

    // Fails while the holder is built if img_selected is missing or is not an ImageView.
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedAdapter.Holder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelected = null;
  }
}
