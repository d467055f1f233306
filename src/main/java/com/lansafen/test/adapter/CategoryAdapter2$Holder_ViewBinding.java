/*
 * Looks up the name TextView in a CategoryAdapter2.Holder's row view, stores it in the holder, and
 * clears that field again on unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * Binds the category name of a CategoryAdapter2 row. unbind may run only once.
 */
public class CategoryAdapter2$Holder_ViewBinding implements Unbinder {
  private CategoryAdapter2.Holder target;

  public CategoryAdapter2$Holder_ViewBinding(CategoryAdapter2.Holder target, View source) {
    this.target = target;

    // The lookup is required: a layout without txt_name, or with some other view class under that
    // id, fails here while the holder is being built.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter2.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
