/*
 * Assigns the play icon, name and use views of a SongAdapter.Holder from its row view and clears
 * them on unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * All three ids are required, so a layout missing one fails while the holder is being built.
 * unbind nulls the fields and may run only once.
 */
public class SongAdapter$Holder_ViewBinding implements Unbinder {
  private SongAdapter.Holder target;

  public SongAdapter$Holder_ViewBinding(SongAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup also checks the view's class. The quoted text names the field in the failure
    // message.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    SongAdapter.Holder target = this.target;
    // target is cleared before the fields, so a repeated call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtName = null;
    target.txtUse = null;
  }
}
