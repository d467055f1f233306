/*
 * Loads image albums through MediaLoader into a folder list and a three-column photo grid, with
 * current picks in a horizontal strip. The pick count shown after each tap is read from
 * MainApplication.itemList, and Done serializes that same list. Each adapter's click listener
 * refreshes the counter and notifies the other adapter, so grid and strip stay in step. Tapping
 * the folder header toggles the folder list, and choosing a folder tells the photo adapter which
 * album to show. Glide loading pauses during fast scrolls, and Done may show an interstitial ad
 * before checking the count.
 */
package com.lansafen.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.FolderAdapter;
import com.lansafen.test.adapter.PhotoSelectAdapter;
import com.lansafen.test.adapter.SelectedAdapter;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.EmptyRecyclerView;
import com.lansafen.test.image.ImageItem;
import com.lansafen.test.listener.OnDirectorySelectedListener;
import com.lansafen.test.listener.OnItemClickListener;
import com.lansafen.test.gallery.Album;
import com.lansafen.test.util.MediaLoader;
import com.lansafen.test.util.PermissionUtils;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images for the editor. With AppConfig.isSlideshow the count is open but must be at least
 * three. Otherwise a target list arrives as JSON in the "imgList" extra, and the picker only
 * returns once the same number of images has been chosen.
 */
public class ImagePickerActivity extends NetworkActivity {

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    /**
     * Created only once albums have loaded, in setupDirectoryList.
     */
    private FolderAdapter directoryAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private MainApplication mainApp;
    @BindView(R.id.txt_dir)
    TextView txtDir;
    @BindView(R.id.rv_directory)
    RecyclerView rvDirectory;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rv_selected)
    EmptyRecyclerView rvSelected;
    @BindView(R.id.txt_selected)
    TextView txtSelected;
    @BindView(R.id.txt_done)
    TextView txtDone;
    private RequestManager requestManager;
    private SelectedAdapter selectedAdapter;
    /**
     * Also created only in setupDirectoryList, so the strip listener that notifies it depends on
     * albums having loaded.
     */
    private PhotoSelectAdapter photoAdapter;

    private AdView adView;
    /**
     * Filled by the MediaLoader callback; its first entry names the default folder in txtDir.
     */
    private List<Album> directories = new ArrayList<>();
    /**
     * Pixel change per onScrolled callback above which Glide requests pause.
     */
    private int scrollThreshold = 30;
    /**
     * Outside slideshow mode, the parsed target list whose size is the required pick count; it
     * stays empty when no extras arrive.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();

    /**
     * The placeholder must be a RelativeLayout, or the cast below fails; the banner size comes
     * from getAdSize for that placeholder.
     */
    private void loadAd() {
        View adPlaceholder = this.findViewById(R.id.adMobView);
        adView = new AdView(this);

        AdSize adSize = getAdSize(adPlaceholder);
        // Set the adSize (and adUnitId) for the AdView.
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);

        RelativeLayout adContainer = (RelativeLayout) adPlaceholder;
        adContainer.addView(adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

    }

    /**
     * Clears itemList before the counter is first shown, so the count starts at 0 rather than
     * carrying picks from an earlier visit.
     */
    private void setupViews() {
        loadAd();
        mainApp = MainApplication.getInstance();
        mainApp.itemList.clear();
        selectedImages.clear();
        txtSelected.setText(String.valueOf(mainApp.getItemList().size()));
        if (getIntent().getExtras() != null) {
            final String imgList = getIntent().getStringExtra("imgList");
            Type type = new com.google.gson.reflect.TypeToken<List<ImageItem>>() {
            }.getType();
            selectedImages = new com.google.gson.Gson().fromJson(imgList, type);
            // Example: a list of three expected images shows "0/3", and after two picks the
            // listeners show "2/3".
            txtSelected.setText("0/" + selectedImages.size());
        }
        requestManager = Glide.with(this);
        rvSelected.setEmptyView(emptyView);
        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", false);
        // GIFs are excluded through the SHOW_GIF argument; the directory list and the photo grid
        // are built only inside this callback.
        MediaLoader.loadAlbums(this, args, new MediaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(List<Album> directories) {
                        ImagePickerActivity.this.directories.addAll(directories);
                        setupDirectoryList();
                    }
                }
        );


        this.selectedAdapter = new SelectedAdapter(this);
        selectedAdapter.setOnItemClickListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // Slideshow mode shows a bare count; otherwise it shows picked/expected.
                if (AppConfig.isSlideshow)
                    txtSelected.setText(String.valueOf(mainApp.getItemList().size()));
                else
                    txtSelected.setText(String.valueOf(mainApp.getItemList().size()) + "/" + selectedImages.size());
                photoAdapter.notifyDataSetChanged();
            }
        });
        rvSelected.setLayoutManager(new LinearLayoutManager(ImagePickerActivity.this, RecyclerView.HORIZONTAL, false));
        rvSelected.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        rvSelected.setAdapter(selectedAdapter);

    }

    private void resumeRequests() {
        // Glide requests resume only when PermissionUtils reports the permissions granted;
        // otherwise they stay as they are.
        if (!PermissionUtils.hasPermissions(this)) {
            return;
        }
        requestManager.resumeRequests();
    }


    private void setupDirectoryList() {
        // With no albums, no adapters are built and a toast is shown instead.
        if (directories.size() > 0) {
            txtDir.setText(directories.get(0).getName());

            directoryAdapter = new FolderAdapter(this, directories, new OnDirectorySelectedListener() {
                @Override
                public void onDirectorySelected(int position) {
                    // Picking a folder closes the list and resets the arrow to its down icon,
                    // matching the closed state set by the ll_dire toggle.
                    Glide.with(ImagePickerActivity.this).load(R.drawable.ic_down).into(icArrow);
                    txtDir.setText(directories.get(position).getName());

                    rvDirectory.setVisibility(View.GONE);


                    // The grid shows the album at this index of directories; scrolling to 0 starts
                    // the new folder at its top.
                    photoAdapter.selectedFolder = position;
                    photoAdapter.notifyDataSetChanged();
                    rvPhoto.scrollToPosition(0);
                }
            });
            rvDirectory.setLayoutManager(new LinearLayoutManager(this));
            rvDirectory.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            rvDirectory.setAdapter(directoryAdapter);
            directoryAdapter.notifyDataSetChanged();

            // The expected count is passed in; in slideshow mode selectedImages is empty, so this
            // is 0.
            photoAdapter = new PhotoSelectAdapter(ImagePickerActivity.this, requestManager, directories, selectedImages.size());
            photoAdapter.setOnPhotoClickListener(new OnItemClickListener<Object>() {
                @Override
                public void onItemClick(View view, Object item) {
                    if (AppConfig.isSlideshow)
                        txtSelected.setText(String.valueOf(mainApp.getItemList().size()));
                    else
                        txtSelected.setText(String.valueOf(mainApp.getItemList().size()) + "/" + selectedImages.size());
                    selectedAdapter.notifyDataSetChanged();
                }
            });
            rvPhoto.setLayoutManager(new GridLayoutManager(ImagePickerActivity.this, 3));
            rvPhoto.setAdapter(photoAdapter);
            rvPhoto.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            photoAdapter.notifyDataSetChanged();
            // A move to idle, or a vertical move of at most scrollThreshold pixels per callback,
            // calls resumeRequests. A larger move calls pauseRequests(). With the threshold at 30, a dy of 45
            // or -45 calls pauseRequests(), and a dy of 12 calls resumeRequests.
            rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only the idle state is handled; dragging and settling are left to
                    // onScrolled.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            resumeRequests();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Pause image loading while scrolling fast
                    if (Math.abs(dy) > scrollThreshold) {
                        requestManager.pauseRequests();
                    } else {
                        resumeRequests();
                    }
                }
            });
        } else {
            Toast.makeText(mainApp, "Show other view", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only UCrop results are read here, a crop output on success or a crop error.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back closes an open folder list; only a second back clears the picks and
        // leaves.
        if (rvDirectory.getVisibility() == View.VISIBLE) {
            rvDirectory.setVisibility(View.GONE);
        } else {
            mainApp.itemList.clear();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brnbncb);
        // Binding must come after setContentView and before setupViews, which uses the bound
        // views.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is set in loadAd during onCreate; the null checks guard these lifecycle calls if
        // that did not happen.
        if (adView != null) {
            adView.destroy();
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
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_dire, R.id.txt_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_dire:
                // Toggles the folder list and swaps the arrow icon to match: up when open, down
                // when closed.
                if (rvDirectory.getVisibility() == View.VISIBLE) {
                    Glide.with(this).load(R.drawable.ic_down).into(icArrow);
                    rvDirectory.setVisibility(View.GONE);
                } else {
                    Glide.with(ImagePickerActivity.this).load(R.drawable.ic_arrow_up).into(icArrow);
                    rvDirectory.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txt_done:


                // When this check passes, the completion rules run from the listener's onAdClosed()
                // callback instead of directly. Both copies hold the same rules and must change
                // together.
                if(interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (AppConfig.isSlideshow) {
                                if (mainApp.getItemList().size() != 0) {
                                    // Examples: 0 picks show "Please Select Images", 1 or 2 show
                                    // "Select More Images", and 3 or more open EditorActivity.
                                    if (mainApp.getItemList().size() <= 2) {
                                        showMessage("Select More Images");
                                    } else {
                                        startActivity(new Intent(ImagePickerActivity.this, EditorActivity.class));
                                        ImagePickerActivity.this.overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
                                        finish();
                                    }
                                } else {
                                    showMessage("Please Select Images");
                                }


                            } else {
                                // Accepted only when the picked count equals the expected count.
                                // The picks go back as JSON under
                                // the same "imgList" key.
                                if (selectedImages.size() == mainApp.itemList.size()) {
                                    // The incoming intent is reused as the result, with "imgList"
                                    // replaced by the picks.
                                    final Intent intent = getIntent();
                                    intent.putExtra("imgList", new com.google.gson.Gson().toJson(mainApp.itemList));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    showMessage("Please Select Images");
                                }
                            }


                            // Reloads the interstitial after it closes, so a later Done can show
                            // it again.
                            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                }else{
                    if (AppConfig.isSlideshow) {
                        if (mainApp.getItemList().size() == 0) {
                            showMessage("Please Select Images");
                        } else if (mainApp.getItemList().size() <= 2) {
                            showMessage("Select More Images");
                        } else {
                            startActivity(new Intent(ImagePickerActivity.this, EditorActivity.class));
                            ImagePickerActivity.this.overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
                            finish();
                        }
                    } else {
                        // Example: four expected and four picked sets RESULT_OK with the picks as
                        // JSON, then finishes.
                        if (selectedImages.size() == mainApp.itemList.size()) {
                            final Intent intent = getIntent();
                            intent.putExtra("imgList", new com.google.gson.Gson().toJson(mainApp.itemList));
                            setResult(RESULT_OK, intent);
                        } else {
                            showMessage("Please Select Images");
                            // The return skips finish(), so the picker stays open for more picks.
                            return;
                        }
                        finish();
                    }
                }

                break;
        }
    }
}
