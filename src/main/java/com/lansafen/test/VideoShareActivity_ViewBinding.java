/*
 * Binds VideoShareActivity's views for ButterKnife. The constructor looks up and casts the player,
 * the title and five clickable icons into the activity's fields. Each icon also gets a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind clears the fields, detaches all
 * five listeners and refuses a second call.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  /**
   * Each clickable view is also kept here, so unbind can detach its listener after it has cleared
   * the matching activity field.
   */
  private View viewImgWa;

  private View viewImgFa;

  private View viewImgInsta;

  private View viewImgMore;

  private View viewIvBack;

  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the quoted field when the id is absent from
    // the layout or the view has another type.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.img_wa, "field 'imgWa' and method 'onViewClicked'");
    target.imgWa = Utils.castView(view, R.id.img_wa, "field 'imgWa'", ImageView.class);
    viewImgWa = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fa, "field 'imgFa' and method 'onViewClicked'");
    target.imgFa = Utils.castView(view, R.id.img_fa, "field 'imgFa'", ImageView.class);
    viewImgFa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_insta, "field 'imgInsta' and method 'onViewClicked'");
    target.imgInsta = Utils.castView(view, R.id.img_insta, "field 'imgInsta'", ImageView.class);
    viewImgInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.imgWa = null;
    target.imgFa = null;
    target.imgInsta = null;
    target.imgMore = null;
    target.ivBack = null;
    target.txtTitle = null;

    // The listeners are removed so that the views no longer hold the anonymous listeners, which in
    // turn hold the activity.
    viewImgWa.setOnClickListener(null);
    viewImgWa = null;
    viewImgFa.setOnClickListener(null);
    viewImgFa = null;
    viewImgInsta.setOnClickListener(null);
    viewImgInsta = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
