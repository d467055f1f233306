/*
 * Does at runtime what EditorActivity's @BindView and @OnClick annotations declare. Each id is
 * looked up in source and cast into the matching field, and the two clickable views get listeners
 * that call onViewClicked. unbind undoes all of it once: it clears the fields and detaches both
 * listeners.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.photovideomaker.slideshow.videostatusmaker.R;

/**
 * Binds the editor's title bar, preview, tabs and pager, and sends iv_left and txt_export clicks
 * to onViewClicked().
 */
public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  /**
   * Kept only so unbind can detach the listeners set here.
   */
  private View viewIvLeft;

  private View viewTxtExport;

  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent; castView throws in the same way when the view is of another class.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops a click that arrives before the main thread's next turn after
    // an earlier debounced click, so a quick double tap on export runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_export, "field 'txtExport' and method 'onViewClicked'");
    target.txtExport = Utils.castView(view, R.id.txt_export, "field 'txtExport'", TextView.class);
    viewTxtExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.txtTitle = null;
    target.txtExport = null;
    target.ivPreview = null;
    target.ivFrame = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners drops the views' references to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTxtExport.setOnClickListener(null);
    viewTxtExport = null;
  }
}
