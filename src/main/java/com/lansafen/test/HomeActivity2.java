/*
 * Hosts the main screen: a drawer menu, a banner ad, a search box and a three-page pager of video
 * fragments switched by three bottom tabs. onCreate inflates the layout and lets ButterKnife fill
 * the @BindView fields and wire onViewClicked. setupViews then loads the banner, attaches the
 * search listener and builds the pager on page 1. Every click routed to onViewClicked closes the
 * drawer first. It then either swaps the tab icons and pager page, or starts another activity or
 * an external intent. The banner AdView is created here and follows the activity's resume, pause
 * and destroy.
 */
package com.lansafen.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.PlaceholderStub;
import com.lansafen.test.config.SlowScrollViewPager;
import com.lansafen.test.videos.FavoriteFragment;
import com.lansafen.test.videos.HomeFragment;
import com.lansafen.test.videos.VideoListFragment;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity2 extends NetworkActivity
{
    @BindView(R.id.bt)
    ImageView btnMenu;
    @BindView(R.id.check_update)
    LinearLayout checkUpdate;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fav_anim)
    LottieAnimationView favAnim;
    @BindView(R.id.favorites)
    ImageView favorites;
    @BindView(R.id.favorites_select)
    ImageView favoritesSelect;
    @BindView(R.id.home_anim)
    LottieAnimationView homeAnim;
    @BindView(R.id.home_select)
    ImageView homeSelect;
    @BindView(R.id.homeall)
    ImageView homeall;
    @BindView(R.id.img_action)
    ImageView imgAction;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_mycreation)
    LinearLayout llMycreation;
    @BindView(R.id.ll_photovideo)
    LinearLayout llPhotovideo;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.temp_anim)
    LottieAnimationView tempAnim;
    @BindView(R.id.templates)
    ImageView templates;
    @BindView(R.id.templates_select)
    ImageView templatesSelect;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.videoPager)
    SlowScrollViewPager videoPager;
    @BindView(R.id.view)
    View view;

    /**
     * Banner created in setupBannerAd. The lifecycle callbacks check it for null before forwarding
     * resume, pause and destroy.
     */
    private AdView adView;
    private HomePagerAdapter pagerAdapter;
    /**
     * Shared application object, fetched in setupViews. Its itemList is emptied when a new photo
     * video is started from the drawer.
     */
    private MainApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhcnbncxb);
        // Must run after setContentView so the bound ids exist in the inflated layout. A missing
        // required id makes the binding throw here rather than later.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        setupBannerAd();
        app = MainApplication.getInstance();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions return false so the system handles them as usual. Only the
                // search action is consumed, even when the query turns out empty.
                if (actionId != EditorInfo.IME_ACTION_SEARCH)
                    return false;
                String query = etSearch.getText().toString().trim();
                // Whitespace-only input trims to empty and launches nothing. For example "  cats "
                // becomes "cats" and is passed under AppConfig.searchTag to FindActivity, after
                // which the box is cleared for the next search.
                if (!query.isEmpty()) {
                    hideKeyboard(HomeActivity2.this, etSearch);
                    Intent i = new Intent(HomeActivity2.this, FindActivity.class);
                    i.putExtra(AppConfig.searchTag, query);
                    startActivity(i);
                    etSearch.setText("");
                }
                return true;
            }
        });
        // Starting on index 1 opens HomeFragment, the middle of the three pages, rather than the
        // favorites page at index 0.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        videoPager.setAdapter(pagerAdapter);
        videoPager.setCurrentItem(1);
    }

    private void setupBannerAd() {
        // The container with id adMobView is cast to RelativeLayout when the banner is added, so
        // the layout must declare it as one. The banner size comes from getAdSize, given that same
        // view.
        View view = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(view);
        adView.setAdSize(adSize);
        // The ad unit id is read from AppConfig.bannerAdUnitId.
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) view).addView(adView);
        // A default AdRequest with no extra options loads the banner once it is attached to the
        // container.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's lifecycle to the banner so its ad refresh stops while the screen
        // is paused.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the AdView releases it together with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer. Only with the drawer closed does it fall through
        // to the default behaviour.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One handler serves all twelve clickable ids. The generated binding class attaches it to each
     * view through a debouncing listener.
     */
    @OnClick({R.id.img_action, R.id.ll_feedback, R.id.ll_privacy, R.id.check_update, R.id.ll_upload, R.id.ll_share,
            R.id.ll_rate, R.id.favorites, R.id.homeall, R.id.templates, R.id.ll_mycreation, R.id.ll_photovideo})
    public void onViewClicked(View view) {
        // Closing the drawer first means picking any drawer item or tab also dismisses the menu,
        // including the cases that open another screen.
        drawerLayout.closeDrawers();
        switch (view.getId()) {
            // Check update and rate both open the store page built from getPackageName, so they
            // lead to the same listing.
            case R.id.check_update:
                Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.
                        parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(updateIntent);
                break;
            // Each tab case moves the pager and then sets nine icon views. The tapped tab's plain
            // icon goes invisible while its selected image and Lottie animation show and play. The
            // other two tabs get their plain icon back. Favorites goes to page 0 and swaps the
            // search box for the title "My Favorite".
            case R.id.favorites:
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Favorite");
                videoPager.setCurrentItem(0);
                templates.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.INVISIBLE);
                favoritesSelect.setVisibility(View.VISIBLE);
                favAnim.setVisibility(View.VISIBLE);
                favAnim.playAnimation();
                break;
            // Home returns to page 1 and is the only tab that shows the search box instead of the
            // title.
            case R.id.homeall:
                txtTitle.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                videoPager.setCurrentItem(1);
                templates.setVisibility(View.VISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.VISIBLE);
                homeAnim.playAnimation();
                break;
            case R.id.img_action:
                // openDrawer runs after the closeDrawers call above, so the drawer ends open.
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.ll_feedback:
                // Starting the mail chooser is wrapped in try, so a failure is only printed and
                // the screen stays open.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Photo Video Status Maker");
                    intent.putExtra(Intent.EXTRA_TEXT, "Feedback...");
                    startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_mycreation:
                Intent creationsIntent = new Intent(HomeActivity2.this, MyVideosActivity.class);
                startActivity(creationsIntent);
                break;
            case R.id.ll_photovideo:
                // A new photo video starts from an empty shared image list. Setting
                // AppConfig.isSlideshow changes which preferences getCurrentTheme reads.
                app.itemList.clear();
                AppConfig.isSlideshow = true;
                Intent photoVideoIntent = new Intent(HomeActivity2.this, ImagePickerActivity.class);
                startActivity(photoVideoIntent);
                break;
            case R.id.ll_privacy:
                // Same guard as feedback: if no activity can open the page, the exception is
                // printed and nothing else happens.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                            parse("https://policy.example/2020/11/privacy-policy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_rate:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.
                        parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateIntent);
                break;
            case R.id.ll_share:
                shareApp();
                break;
            case R.id.ll_upload:
                Intent uploadIntent = new Intent(HomeActivity2.this, VideoUploadActivity.class);
                startActivity(uploadIntent);
                break;
            // Templates moves to page 2 and also posts a PlaceholderStub on the default EventBus,
            // so subscribers registered there are told each time this tab is chosen. Favorites and
            // home post nothing.
            case R.id.templates:
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Template");
                videoPager.setCurrentItem(2);
                EventBus.getDefault().post(new PlaceholderStub());
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                templates.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.VISIBLE);
                tempAnim.playAnimation();
                break;
        }
    }

    /**
     * Builds a plain-text share of a fixed message followed by the store URL for this package,
     * shown through a chooser. Any exception is only logged under the tag Extraactivity.
     */
    private void shareApp() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Photo Video Status Maker");
            String shareMessage = "Download app now from play store, By using this app you create your Video Status from the photo. The app link is given below:\n\n";
            shareMessage = shareMessage + "http://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
            Log.d("Extraactivity", "shareApp: " + e);
        }
    }

    /**
     * Supplies the three pager pages by index. FragmentPagerAdapter calls getItem only when no
     * fragment for that index is already held by the manager, so each case builds a fresh
     * instance.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Item position; POSITION_NONE marks every page as changed
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // Page for the given index
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FavoriteFragment();
                case 1:
                    return new HomeFragment();
                case 2:
                    return new VideoListFragment();
                default:
                    // Only index 0, 1 or 2 is requested while getCount returns 3. Any other index
                    // falls back to HomeFragment.
                    return new HomeFragment();
            }
        }

        // Page count
        @Override
        public int getCount() {
            return 3;
        }
    }
}
