/*
 * Fills HomeActivity's view fields from source by id and clears them on unbind. Every lookup is
 * required: a missing id, or a view of another class, throws IllegalStateException naming the
 * field. The layout must therefore contain every id used here.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * Binds HomeActivity's twelve views by id. Their clicks are set up by HomeActivity itself.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the exception message; it does not have to match anything in the
    // layout.
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.txtErrorAction = Utils.findRequiredViewAsType(source, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imgError'", ImageView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", ProgressBar.class);
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.llerrorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llPhotoVideo = Utils.findRequiredViewAsType(source, R.id.ll_photoVideo, "field 'llPhotoVideo'", LinearLayout.class);
    target.llCreation = Utils.findRequiredViewAsType(source, R.id.ll_creation, "field 'llCreation'", LinearLayout.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    target.flView = Utils.findRequiredViewAsType(source, R.id.flView, "field 'flView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // unbind works once; a second call finds target null and throws.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on. No
    // listeners were set here, so none need detaching.
    target.imgStart = null;
    target.txtErrorAction = null;
    target.txtErrorInfo = null;
    target.txtErrorTitle = null;
    target.imgError = null;
    target.process = null;
    target.llErrorInfo = null;
    target.llInfo = null;
    target.llPhotoVideo = null;
    target.llCreation = null;
    target.llPrivacy = null;
    target.flView = null;
  }
}
