/*
 * Shows a two-column staggered grid of videos for one category taken from the launching intent.
 * The videos are fetched through ApiService with RxJava, which runs the request on an IO thread
 * and delivers the result on the main thread. A first-page load replaces the shared videos list
 * and empties shownVideoIds. Reaching the bottom of the grid requests a further page with those
 * ids joined by commas, and that page is appended to the list. Startup, the retry action and
 * pull-to-refresh all lead into the same first-page load, and connectivity decides whether the
 * data panel or the error panel is shown.
 */
package com.lansafen.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.VideoAdapter;
import com.lansafen.test.ads.model.ApiResponse;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.api.ApiClient;
import com.lansafen.test.api.ApiService;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.DatabaseInitializer;
import com.lansafen.test.listener.AdListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends NetworkActivity {
    @BindView(R.id.rv_cate)
    RecyclerView rvCate;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;

// load more
    private boolean canLoadMore = true;
    /**
     * These three fields and canLoadMore hold the readings and guard used by the scroll listener
     * in initViews. They are fields rather than locals because an anonymous listener cannot assign
     * to captured local variables.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;



    private AdView adView;

    /**
     * This list is public and static, so it lives beyond one activity instance and other classes
     * can reach it. In this class it is emptied on each successful first-page load and joined into
     * the second argument of getVideos when the next page is requested.
     */
    public static List<String> shownVideoIds = new ArrayList<>();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private String catName;
    private String catId;

    /**
     * Created and initialised in initViews and then handed to VideoAdapter, so the adapter and
     * this activity share one helper.
     */
    private DatabaseInitializer databaseHelper;

    private VideoAdapter adapter;
    private AdListener adapterListener;
    /**
     * This same list instance is handed to VideoAdapter. Both requests therefore change it in
     * place and then call notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<VideoInfo> videos = new ArrayList<>();

    /**
     * Api Service service
     */
    private ApiService apiService;
    /**
     * Disposable object of Rx that help us to cancel awaiting requests
     */
    private CompositeDisposable disposables;

    /**
     * Builds the banner in code. The AdView is sized by getAdSize for the adMobView container,
     * given the configured unit id, added as a child of that container and then sent one request.
     * The cast requires adMobView to be a RelativeLayout in this layout; otherwise a
     * ClassCastException is thrown.
     */
    private void setupAdBanner() {

        View bannerLayout = findViewById(R.id.adMobView);

        //=========Ad
        adView = new AdView(this);
        AdSize adSize = getAdSize(bannerLayout);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) bannerLayout).addView(adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();

        adView.loadAd(bannerRequest);
    }

    /**
     * When online, this turns the refresh spinner on, shows the data panel and starts a first-page
     * load. When offline, it only swaps to the error panel, whose action text calls this method
     * again through onViewClicked.
     */
    private void refreshContent() {
        if (isOnline()) {
            swipetorefresh.setRefreshing(true);
            llData.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            loadVideos();

        } else {
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Get videos API call response
     */
    private void loadVideos() {
        // An empty second argument is the first-page request; the scroll handler passes the joined
        // shownVideoIds instead.
        apiService.getVideos(AppConfig.sortBy, "",  catId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse>() {
                    // onComplete follows onNext, so the spinner stops and the grid redraws only
                    // after the list has already been replaced.
                    @Override
                    public void onComplete() {
                        swipetorefresh.setRefreshing(false);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    // On failure the spinner stops and the message is logged; the list and the
                    // visible panels are left as they were.
                    @Override
                    public void onError(Throwable e) {
                        swipetorefresh.setRefreshing(false);
                        Log.e("HomeFragment", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onNext(ApiResponse videosResponse) {
                        // Only a non-null, successful response changes state: the list is cleared
                        // and refilled from data.videos, and shownVideoIds is emptied. An
                        // unsuccessful response leaves the list alone, although onComplete still
                        // notifies the adapter.
                        if (videosResponse != null) {
                            if (videosResponse.success) {
                                videos.clear();
                                shownVideoIds.clear();
                                videos.addAll(videosResponse.data.videos);

                            }

                        }

                    }
                });

    }

    /**
     * Disposables and the database helper are created before the serverUrl check. As a result,
     * onDestroy finds disposables non-null even when the screen is closed early.
     */
    private void initViews() {
        setupAdBanner();

        disposables = new CompositeDisposable();
        databaseHelper = new DatabaseInitializer(this);
        databaseHelper.initDatabase();
        // A null serverUrl closes the screen before the API client, the list or any listener is
        // set up.
        if (AppConfig.serverUrl == null) {
            finish();
            return;
        }

        apiService = ApiClient.getClient().create(ApiService.class);

        // catId and catName come only from the intent extras. Without extras, catId stays null and
        // is still passed to every getVideos call, including those from refreshContent and the
        // scroll listener.
        if (getIntent().getExtras() != null) {
            catId = getIntent().getStringExtra("catId");
            catName = getIntent().getStringExtra("catName");
            txtTitle.setText(catName);
            loadVideos();

        }


        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvVideo.smoothScrollToPosition(0);
            }
        });

        // An anonymous AdListener with no overridden members, created only to be passed into
        // VideoAdapter.
        adapterListener = new AdListener() {
           
        };

        // The grid uses two vertical spans. GAP_HANDLING_NONE stops the layout manager from moving
        // items between spans to close gaps.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvVideo.setLayoutManager(layoutManager);
        // preferenceStore and interstitialAd are not declared in this class, so they come from
        // NetworkActivity.
        adapter = new VideoAdapter(videos, this, adapterListener, preferenceStore, databaseHelper, interstitialAd);
        rvVideo.setAdapter(adapter);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is considered only once scrolling has stopped and the grid cannot scroll
                // further down, which means its bottom edge is on screen.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("-----", "================>>>>end");
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    // With two spans this returns one position per column, and only the first
                    // column's entry is used. If the array is empty, firstVisibleItem keeps the
                    // value from the previous stop.
                    int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        firstVisibleItem = firstVisibleItems[0];
                    }

                    // canLoadMore lets only one page request run at a time: it is set to false
                    // before the request and back to true in onComplete or onError. For example,
                    // with 20 items loaded, 6 attached children and a first visible position of
                    // 14, the test 6 + 14 = 20 ≥ 20 passes and the next page is requested.
                    if (canLoadMore) {
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            canLoadMore = false;
                            Log.d("tag", "LOAD NEXT ITEM==============????");
                            progressbar.setVisibility(View.VISIBLE);
                            // The collected ids are joined with commas, so ids a, b and c become
                            // "a,b,c", which is sent as the second argument of getVideos.
                            String ids = TextUtils.join(",", shownVideoIds);
                            Log.d("HomeFragment", "onScrolled: =================>>> " + ids);
                            apiService.getVideos(AppConfig.sortBy, ids, catId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Observer<ApiResponse>() {
                                        @Override
                                        public void onComplete() {
                                            // Reopening canLoadMore here and in onError lets the
                                            // next stop at the bottom start another page.
                                            canLoadMore = true;
                                            progressbar.setVisibility(View.GONE);
                                            adapter.notifyDataSetChanged();
                                            swipetorefresh.setRefreshing(false);


                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            canLoadMore = true;
                                            swipetorefresh.setRefreshing(false);
                                            progressbar.setVisibility(View.GONE);

                                            Log.e("HomeFragment", "onFailure: " + e.getMessage());
                                        }

                                        @Override
                                        public void onNext(ApiResponse videosResponse) {
                                            // Pages are appended without clearing, so each
                                            // successful page grows the list by data.videos. The
                                            // adapter sees the new items only when onComplete
                                            // calls notifyDataSetChanged.
                                            if (videosResponse != null) {
                                                if (videosResponse.success) {
                                                    videos.addAll(videosResponse.data.videos);

                                                }

                                            }
                                        }
                                    });
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads the first page. When offline it shows a toast, stops the spinner
        // and does not switch to the error panel.
        swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline()) {
                    loadVideos();
                } else {
                    Toast.makeText(VideoListActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    swipetorefresh.setRefreshing(false);
                }

            }
        });

        // The first online or offline decision is made last, once every view, the adapter and
        // apiService that it relies on are in place.
        refreshContent();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the views up in it;
        // initViews then relies on every bound field being non-null.
        setContentView(R.layout.fbvcbncnc);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * Destroys the banner and disposes every request still pending, so no callback reaches the
     * views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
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

    /**
     * Both ids are wired by the generated binder. The back icon leaves the screen, and the error
     * action retries through refreshContent.
     */
    @OnClick({R.id.iv_back, R.id.txt_errorAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.txt_errorAction:
                refreshContent();
                break;

        }
    }
}
