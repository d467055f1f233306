/*
 * Butter Knife binding for the folder row holder. The constructor finds the cover image and the
 * name and count text views by id, and fails if any is missing or of the wrong type. Unbind nulls
 * all three and throws if called a second time.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class FolderAdapter$Holder_ViewBinding implements Unbinder {
  private FolderAdapter.Holder target;

  public FolderAdapter$Holder_ViewBinding(FolderAdapter.Holder target, View source) {
    this.target = target;

    target.imgDir = Utils.findRequiredViewAsType(source, R.id.img_dir, "field 'imgDir'", ImageView.class);
    target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a repeat call throws rather than clearing twice.
    this.target = null;

    target.imgDir = null;
    target.txtDir = null;
    target.txtCount = null;
  }
}
