/*
 * Looks up the nine bound views of ImagePickerActivity and stores them in its fields. The back
 * icon, the Done text and the folder header all route through debouncing listeners to the same
 * onViewClicked, which switches on the tapped view's id. The three clickable views are also kept
 * here so unbind can detach them, and unbind nulls every field it set, throwing if called twice.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.EmptyRecyclerView;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View ivBackView;

  private View txtDoneView;

  private View llDireView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or has
   * the wrong type; the quoted descriptions go into that error message.
   */
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target, View source) {
    this.target = target;

    target.txtDir = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.rvDirectory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'rvDirectory'", RecyclerView.class);
    target.rvPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener passes the tapped view p0 on, because onViewClicked chooses its action by p0's
    // id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
    target.rvSelected = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", EmptyRecyclerView.class);
    target.txtSelected = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'txtSelected'", TextView.class);
    target.emptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_done, "field 'txtDone' and method 'onViewClicked'");
    target.txtDone = butterknife.internal.Utils.castView(view, R.id.txt_done, "field 'txtDone'", TextView.class);
    txtDoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The folder header is bound only for clicks and has no field in the activity, so this View is
    // its only reference.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_dire, "method 'onViewClicked'");
    llDireView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePickerActivity target = this.target;
    // The first unbind nulls target, so a second call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDir = null;
    target.rvDirectory = null;
    target.rvPhoto = null;
    target.ivBack = null;
    target.icArrow = null;
    target.rvSelected = null;
    target.txtSelected = null;
    target.emptyView = null;
    target.txtDone = null;

    // Removing the listeners drops the activity reference that each anonymous listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtDoneView.setOnClickListener(null);
    txtDoneView = null;
    llDireView.setOnClickListener(null);
    llDireView = null;
  }
}
