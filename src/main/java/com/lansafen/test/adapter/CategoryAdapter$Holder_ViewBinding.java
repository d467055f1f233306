/*
 * Fills a CategoryAdapter row holder's two fields from its item view and clears them on unbind.
 */
package com.lansafen.test.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * viweLine is looked up as a plain View, so any view class works for it. Both ids are required,
 * and unbind may run only once.
 */
public class CategoryAdapter$Holder_ViewBinding implements Unbinder {
  private CategoryAdapter.Holder target;

  /**
   * Runs from Holder's constructor through ButterKnife.bind. A missing id, or a txt_name that is
   * not a TextView, throws IllegalStateException at that point.
   */
  public CategoryAdapter$Holder_ViewBinding(CategoryAdapter.Holder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.viweLine = Utils.findRequiredView(source, R.id.viwe_line, "field 'viweLine'");
  }

  @Override
  public void unbind() {
    CategoryAdapter.Holder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.viweLine = null;
  }
}
