/*
 * Runs a search screen that fetches pages of video results for a text query and shows them in a
 * two-column staggered grid, next to a banner ad. onCreate binds the views and calls setup, which
 * wires the search box, pull-to-refresh, the scroll-to-top button and a listener that notices when
 * the list reaches its end. A search can start from the launch intent, the keyboard's search
 * action, pull-to-refresh or the retry link, and each of these goes through loadVideos, which
 * resets paging and replaces the contents of the shared videos list. Reaching the end of the list
 * appends the next page into that same list. Both request paths share the disposables container,
 * the page counter, canLoadMore and the adapter, which is built with the videos list and refreshed
 * only through notifyDataSetChanged.
 */
package com.lansafen.test;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.VideoAdapter;
import com.lansafen.test.api.ApiClient;
import com.lansafen.test.api.ApiService;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.DatabaseInitializer;
import com.lansafen.test.listener.AdListener;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.model.response.VideoResponse;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends NetworkActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;
    private VideoAdapter adapter;
    /**
     * Allows only one next-page request at a time. It is cleared just before a page request and
     * set back in the two callbacks that end that request, or when a new search drops it.
     */
    private boolean canLoadMore = true;
    private AdListener itemListener;
    private CompositeDisposable disposables;
    /**
     * Refreshed on each settled scroll at the bottom and compared to decide whether the last item
     * is on screen; firstPosition keeps its last value between scrolls.
     */
    private int visibleCount, totalItemCount, firstPosition;
    /**
     * The single list the adapter was built with: loadVideos replaces its contents and the scroll
     * listener appends to it. It is only changed in place and never reassigned.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Starts empty, and pull-to-refresh treats an empty query as no search at all.
     */
    private String query = "";
    /**
     * Static, so one list is shared by every FindActivity instance; it is cleared at the start of
     * each new search.
     */
    public static List<String> shownVideoIds = new ArrayList<>();
    /**
     * One-based page number, sent to searchVideos as a string. It is reset to 1 for each new
     * search and raised by one before each next-page request.
     */
    private int page = 1;

    private DatabaseInitializer databaseHelper;
    private AdView adView;

    private ApiService apiService;

    /**
     * Builds the banner in code, sizes it from its container through getAdSize, attaches it and
     * starts loading. The adView field is kept so onPause, onResume and onDestroy can drive it.
     * The container must be a RelativeLayout for the cast below to succeed.
     */
    private void setupAdView() {
        View bannerLayout = findViewById(R.id.adMobView);
        adView = new AdView(this);

        AdSize adSize = getAdSize(bannerLayout);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.interstitialAdUnitId);

        ((RelativeLayout) bannerLayout).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * When online, this shows the list and reruns the current query through loadVideos. Otherwise
     * it shows the no-internet panel with a "Try Again" action, and onViewClicked routes a tap on
     * that action back here.
     */
    private void updateConnectionState() {
        if (isOnline()) {
            rlView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            loadVideos(query);
        } else {
            rlView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.img_no_int)
                    .into(imgError);
            txtErrorTitle.setText("No Internet Connection");
            txtErrorAction.setText("Try Again");
            txtErrorAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: disposables and the ad view are created before the serverUrl check. That
     * way onDestroy finds them non-null even when the screen finishes early here.
     */
    private void setup() {
        setupAdView();

        disposables = new CompositeDisposable();
        databaseHelper = new DatabaseInitializer(this);
        databaseHelper.initDatabase();

        // The early return skips creating apiService and attaching every listener below.
        if (AppConfig.serverUrl == null) {
            finish();
            return;
        }

        apiService = ApiClient.getClient().create(ApiService.class);

        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));

        itemListener = new AdListener() {
        };
        // GAP_HANDLING_NONE stops the manager from moving items between the two spans to fill
        // gaps, so items keep their columns while pages are appended.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvVideo.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(videos, this, itemListener, preferenceStore, databaseHelper, interstitialAd);
        rvVideo.setAdapter(adapter);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list has settled at its bottom
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        visibleCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        int[] positions = layoutManager.findFirstVisibleItemPositions(null);
                        // When no span positions come back, the previous firstPosition is
                        // kept.
                        if (positions != null && positions.length > 0) {
                            firstPosition = positions[0];
                        }
                        if (canLoadMore) {
                            // Example: with 6 children attached, first visible position 16 and 22
                            // items in all, 6 + 16 = 22 >= 22, so the next page is requested.
                            if (visibleCount + firstPosition >= totalItemCount) {
                                // The page number advances before the request is sent. The failure
                                // callback steps it back, so the next attempt asks for the same
                                // page again.
                                page++;
                                canLoadMore = false;
                                progressbar.setVisibility(View.VISIBLE);
                                TextUtils.join(",", shownVideoIds);
                                // The request runs on the io scheduler and its callbacks arrive on
                                // the main thread, so they can touch views. The subscription goes
                                // into disposables, where loadVideos' clear() or onDestroy can
                                // cancel it.
                                apiService.searchVideos(query, String.valueOf(page)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<VideoResponse>() {
                                    @Override
                                    public void onComplete() {
                                        canLoadMore = true;
                                        progressbar.setVisibility(View.GONE);
                                        // onNext only appends to the list, so new items show up
                                        // here, when the stream completes.
                                        adapter.notifyDataSetChanged();
                                        swipetorefresh.setRefreshing(false);
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        disposables.add(disposable);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        canLoadMore = true;
                                        page--;
                                        swipetorefresh.setRefreshing(false);
                                        progressbar.setVisibility(View.GONE);
                                        Log.e("Findactivity", "onFailure: " + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(VideoResponse response) {
                                        // A null or unsuccessful response adds nothing but still
                                        // completes normally, so page stays advanced. For example,
                                        // if page 2 fails this way, the next scroll asks for page
                                        // 3.
                                        if (response != null && response.success) {
                                            videos.addAll(response.data);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Launching with extras starts a search at once. Without extras, the list stays empty
        // until the user submits a query.
        if (getIntent().getExtras() != null) {
            query = getIntent().getStringExtra(AppConfig.searchTag);
            etSearch.setText(query);
            imgCancel.setVisibility(View.VISIBLE);
            updateConnectionState();
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon is shown only while the field has text. INVISIBLE, rather than
                // GONE, keeps its space in the layout.
                if (s.length() > 0) {
                    imgCancel.setVisibility(View.VISIBLE);
                } else {
                    imgCancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // query is overwritten before the emptiness check, so a blank submission also
                    // blanks the query that refresh and retry reuse.
                    query = etSearch.getText().toString().trim();
                    if (!query.isEmpty()) {
                        hideKeyboard(FindActivity.this, etSearch);
                        loadVideos(query);
                    }

                    return true;
                }
                return false;
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvVideo.smoothScrollToPosition(0);
            }
        });

        swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline()) {
                    Log.d("Findactivity", "onRefresh: ===============?? " + query);
                    if (!query.isEmpty()) {
                        loadVideos(query);
                    }
                } else {
                    Toast.makeText(FindActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    // Offline, no request starts, so the spinner that the pull started is stopped
                    // here.
                    swipetorefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Starts a fresh search: query is stored, shownVideoIds cleared and page reset to 1. Results
     * replace the list, and an empty list shows the "No Search Found" panel without a retry
     * action.
     */
    public void loadVideos(String query) {
        // The refresh spinner is shown for every search, not only for one started by a pull.
        swipetorefresh.setRefreshing(true);
        // Requests still running for the previous search are dropped, so none of their pages
        // reach the new results.
        disposables.clear();
        canLoadMore = true;
        // A page request cancelled by the clear() above never reaches the callbacks that would
        // hide its spinner, so it is hidden here.
        progressbar.setVisibility(View.GONE);
        this.query = query;
        shownVideoIds.clear();
        page = 1;
        TextUtils.join(",", shownVideoIds);
        apiService.searchVideos(this.query, String.valueOf(page)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<VideoResponse>() {
            @Override
            public void onComplete() {
                swipetorefresh.setRefreshing(false);
                // Which panel shows depends on what onNext left in the list. For example, a
                // successful response with empty data leaves size 0, so the "No Search Found"
                // panel appears.
                if (videos.size() > 0) {
                    adapter.notifyDataSetChanged();
                    rlView.setVisibility(View.VISIBLE);
                    llErrorInfo.setVisibility(View.GONE);
                } else {
                    rlView.setVisibility(View.GONE);
                    llErrorInfo.setVisibility(View.VISIBLE);
                    Glide.with(FindActivity.this)
                            .load(R.drawable.ic_no_search)
                            .into(imgError);
                    txtErrorTitle.setText("No Search Found");
                    txtErrorAction.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                swipetorefresh.setRefreshing(false);
                Log.e("Findactivity", "onFailure: " + e.getMessage());
                // The previous query's results go, so later pages of this one do not join them.
                videos.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(FindActivity.this, "Search failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(VideoResponse response) {
                // An unsuccessful or null response also empties the list, so onComplete then shows
                // the no-search panel.
                if (response != null && response.success) {
                    videos.clear();
                    videos.addAll(response.data);
                } else {
                    videos.clear();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up views in it, and setup runs
        // after binding because it uses the bound fields.
        setContentView(R.layout.hdnjdbhjs);
        ButterKnife.bind(this);

        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner, and disposing below, cancels any pending ad load or search, so no
        // callback touches this screen's views after it is gone.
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
        // The banner is paused and resumed together with the activity's lifecycle.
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
     * et_search is bound here but has no case, so tapping the field only does its normal editing.
     */
    @OnClick({R.id.img_back, R.id.et_search, R.id.img_cancel, R.id.txt_errorAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_cancel:
                // Clearing the text also fires the TextWatcher. query and the shown results stay
                // as they were until the next search.
                etSearch.setText("");
                imgCancel.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_errorAction:
                updateConnectionState();
                break;
        }
    }
}
