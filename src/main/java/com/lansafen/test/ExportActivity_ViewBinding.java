/*
 * Binds ExportActivity's left icon and title, and routes icon taps through a debouncing listener
 * to onViewClicked. unbind clears these fields and the listener, and a second call throws.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class ExportActivity_ViewBinding implements Unbinder {
  private ExportActivity target;

  private View ivLeftView;

  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = butterknife.internal.Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExportActivity target = this.target;
    // The first unbind nulls target, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.txtTitle = null;

    // Removing the listener drops the activity reference its anonymous class captured.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
