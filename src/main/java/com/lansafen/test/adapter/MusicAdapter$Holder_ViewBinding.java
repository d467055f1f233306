/*
 * Fills the four view fields of a MusicAdapter.Holder from its row view and clears them on unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * Binds the four Holder fields by id. Every lookup is required, so a layout missing any of these
 * ids fails while the holder is being built.
 */
public class MusicAdapter$Holder_ViewBinding implements Unbinder {
  private MusicAdapter.Holder target;

  /**
   * target is the holder passed to ButterKnife.bind in its constructor, and source is that
   * holder's row view.
   */
  public MusicAdapter$Holder_ViewBinding(MusicAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the given class. The quoted text
    // names the field in the error message.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicAdapter.Holder target = this.target;
    // A second unbind throws. The target is dropped before its fields are nulled, so the holder
    // ends with all four fields null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtName = null;
    target.txtDuration = null;
    target.txtUse = null;
  }
}
