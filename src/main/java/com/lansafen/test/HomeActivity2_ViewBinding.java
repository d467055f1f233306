/*
 * Binds HomeActivity2's annotated fields to views under a given root and routes the twelve
 * clickable views to its onViewClicked, in the form ButterKnife's binder uses. The constructor
 * looks each view up by id, casts it to the field's type and assigns it to the activity. Clickable
 * views are also kept in this object's own fields so unbind can take their listeners off later.
 * unbind reverses all of this once, nulling the activity's fields and these references, and a
 * second call throws. The description strings only feed the error messages raised when an id is
 * missing or has the wrong type.
 */
package com.lansafen.test;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.SlowScrollViewPager;

public class HomeActivity2_ViewBinding implements Unbinder
{
    /**
     * Activity being bound. It is set by the constructor and cleared by unbind, which uses null
     * here to detect a second call.
     */
    private HomeActivity2 activity;
    /**
     * References to the views given click listeners, kept only so unbind can detach each listener.
     * Views bound without a click handler are not stored here.
     */
    private View imgActionView;
    private View llFeedbackView;
    private View llPrivacyView;
    private View checkUpdateView;
    private View llUploadView;
    private View llShareView;
    private View llRateView;
    private View favoritesView;
    private View homeallView;
    private View templatesView;
    private View llMycreationView;
    private View llPhotovideoView;

    /**
     * source is the root searched for every id. For an activity, ButterKnife.bind passes its
     * window's decor view, so the content view must already be set.
     */
    public HomeActivity2_ViewBinding(final HomeActivity2 target, View source) {
        this.activity = target;
        // findRequiredView throws IllegalStateException, naming the field and method from the
        // description, when the id is absent. A layout that drops a clickable view therefore fails
        // at bind time rather than on click.
        View view = Utils.findRequiredView(source, R.id.img_action, "field 'imgAction' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the field description
        // if the type differs.
        target.imgAction = Utils.castView(view, R.id.img_action, "field 'imgAction'", ImageView.class);
        this.imgActionView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. It drops any
        // click, on any of these views, that arrives before the previous click's re-enable task
        // has run on the main thread. Each accepted click goes to the activity's shared
        // onViewClicked, and the same pattern repeats for every clickable id below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler go through findRequiredViewAsType, which does the lookup
        // and the type check in one call.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = Utils.castView(view2, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        this.llFeedbackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
        target.llPrivacy = Utils.castView(view3, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
        this.llPrivacyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
        target.checkUpdate = Utils.castView(view4, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
        this.checkUpdateView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_upload,
                "field 'llUpload' and method 'onViewClicked'");
        target.llUpload = Utils.castView(view5, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
        this.llUploadView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view6, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        this.llShareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate' and method 'onViewClicked'");
        target.llRate = Utils.castView(view7, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
        this.llRateView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // navView, drawerLayout and btnMenu are bound for the activity but get no listener here.
        // The drawer is opened from the imgAction click instead.
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", ImageView.class);
        View view8 = Utils.findRequiredView(source, R.id.favorites, "field 'favorites' and method 'onViewClicked'");
        target.favorites = Utils.castView(view8, R.id.favorites, "field 'favorites'", ImageView.class);
        this.favoritesView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.favoritesSelect = Utils.findRequiredViewAsType(source, R.id.favorites_select, "field 'favoritesSelect'", ImageView.class);
        target.favAnim = Utils.findRequiredViewAsType(source, R.id.fav_anim, "field 'favAnim'", LottieAnimationView.class);
        View view9 = Utils.findRequiredView(source, R.id.homeall, "field 'homeall' and method 'onViewClicked'");
        target.homeall = Utils.castView(view9, R.id.homeall, "field 'homeall'", ImageView.class);
        this.homeallView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.homeSelect = Utils.findRequiredViewAsType(source, R.id.home_select, "field 'homeSelect'", ImageView.class);
        target.homeAnim = Utils.findRequiredViewAsType(source, R.id.home_anim, "field 'homeAnim'", LottieAnimationView.class);
        View view10 = Utils.findRequiredView(source, R.id.templates, "field 'templates' and method 'onViewClicked'");
        target.templates = Utils.castView(view10, R.id.templates, "field 'templates'", ImageView.class);
        this.templatesView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.templatesSelect = Utils.findRequiredViewAsType(source, R.id.templates_select, "field 'templatesSelect'", ImageView.class);
        target.tempAnim = Utils.findRequiredViewAsType(source, R.id.temp_anim, "field 'tempAnim'", LottieAnimationView.class);
        target.videoPager = Utils.findRequiredViewAsType(source, R.id.videoPager, "field 'videoPager'", SlowScrollViewPager.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view11 = Utils.findRequiredView(source, R.id.ll_mycreation, "field 'llMycreation' and method 'onViewClicked'");
        target.llMycreation = Utils.castView(view11, R.id.ll_mycreation, "field 'llMycreation'", LinearLayout.class);
        this.llMycreationView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view field is a plain View, so findRequiredView alone is enough and no cast is
        // needed.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        View view12 = Utils.findRequiredView(source, R.id.ll_photovideo, "field 'llPhotovideo' and method 'onViewClicked'");
        target.llPhotovideo = Utils.castView(view12, R.id.ll_photovideo, "field 'llPhotovideo'", LinearLayout.class);
        this.llPhotovideoView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Valid once per binding. Each call after the first finds activity already null and throws.
     */
    @Override
    public void unbind() {
        HomeActivity2 target = this.activity;
        if (target != null) {
            // activity is cleared first so the null check above catches repeat calls. Then every
            // bound field on the activity is set to null, so the activity's code must not touch
            // those fields after unbind.
            this.activity = null;
            target.imgAction = null;
            target.etSearch = null;
            target.llFeedback = null;
            target.llPrivacy = null;
            target.checkUpdate = null;
            target.llUpload = null;
            target.llShare = null;
            target.llRate = null;
            target.navView = null;
            target.drawerLayout = null;
            target.btnMenu = null;
            target.favorites = null;
            target.favoritesSelect = null;
            target.favAnim = null;
            target.homeall = null;
            target.homeSelect = null;
            target.homeAnim = null;
            target.templates = null;
            target.templatesSelect = null;
            target.tempAnim = null;
            target.videoPager = null;
            target.txtTitle = null;
            target.toolbar = null;
            target.llMycreation = null;
            target.view = null;
            target.llPhotovideo = null;
            // Listeners are removed from the stored views before the references are dropped, so
            // the views no longer call into the activity.
            this.imgActionView.setOnClickListener(null);
            this.imgActionView = null;
            this.llFeedbackView.setOnClickListener(null);
            this.llFeedbackView = null;
            this.llPrivacyView.setOnClickListener(null);
            this.llPrivacyView = null;
            this.checkUpdateView.setOnClickListener(null);
            this.checkUpdateView = null;
            this.llUploadView.setOnClickListener(null);
            this.llUploadView = null;
            this.llShareView.setOnClickListener(null);
            this.llShareView = null;
            this.llRateView.setOnClickListener(null);
            this.llRateView = null;
            this.favoritesView.setOnClickListener(null);
            this.favoritesView = null;
            this.homeallView.setOnClickListener(null);
            this.homeallView = null;
            this.templatesView.setOnClickListener(null);
            this.templatesView = null;
            this.llMycreationView.setOnClickListener(null);
            this.llMycreationView = null;
            this.llPhotovideoView.setOnClickListener(null);
            this.llPhotovideoView = null;
            return;
        }
        // Reached only when activity is already null, meaning unbind has already run on this
        // object.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
