/*
 * Drives the home feed: a horizontal strip of categories above a two-column grid of videos, both
 * filled by one home-data request. onViewCreated runs initViews, which creates the disposables,
 * the database helper and the API service, builds both adapters over the shared lists, and then
 * calls refreshData for the first load. Pull-to-refresh reloads everything through fetchVideos,
 * and reaching the bottom of the grid appends another page whose request carries the ids in
 * shownVideoIds. Every network callback runs on the main thread, and onDestroyView disposes
 * pending requests before unbinding the views.
 */
package com.lansafen.test.videos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.NetworkAdFragment;
import com.lansafen.test.VideoListActivity;
import com.lansafen.test.adapter.CategoryAdapter2;
import com.lansafen.test.adapter.VideoAdapter;
import com.lansafen.test.ads.model.ApiResponse;
import com.lansafen.test.ads.model.Category;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.api.ApiClient;
import com.lansafen.test.api.ApiService;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.DatabaseInitializer;
import com.lansafen.test.listener.AdListener;
import com.lansafen.test.listeners.CategoryClickListener2;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends NetworkAdFragment
{
    /**
     * Guards paging: it is cleared when a next-page request starts and set again when that request
     * completes or fails, so at most one next-page request is in flight at a time.
     */
    private boolean canLoadMore = true;
    private List<Category> categories = new ArrayList();
    private CategoryAdapter2 categoryAdapter;
    /**
     * This field, firstPosition and totalItemCount are written and read only inside the scroll
     * listener, to decide when to load the next page.
     */
    private int visibleCount;
    private int firstPosition;
    private int totalItemCount;
    /**
     * Static, so it is shared across instances; this class only clears it on a full reload and
     * joins it with commas for a next-page request, so ids a and b are sent as "a,b".
     */
    public static List<String> shownVideoIds = new ArrayList();
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;
    @BindView(R.id.rv_cate)
    RecyclerView rvCate;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    /**
     * Backing list of videoAdapter: it is refilled in place on refresh and appended to when
     * paging.
     */
    private List<VideoInfo> videos = new ArrayList();
    private AdListener adListener;
    /**
     * Collects the subscription of every request; it is created in initViews and disposed in
     * onDestroyView.
     */
    private CompositeDisposable disposables;
    private DatabaseInitializer dataStore;
    private VideoAdapter videoAdapter;
    private ApiService apiService;
    private Unbinder unbinder;

    /**
     * Loads the first page, with empty second and third arguments. The request runs on the io
     * scheduler and its callbacks on the main thread, so they can touch views. onNext swaps in the
     * new data, and onComplete stops the spinner and redraws both lists; on error the spinner
     * stops and both lists keep their old contents.
     */
    private void fetchVideos() {
        this.apiService.getHomeData(AppConfig.sortBy, "", "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<ApiResponse>() {
            @Override
            public void onComplete() {
                HomeFragment.this.swipetorefresh.setRefreshing(false);
                HomeFragment.this.categoryAdapter.notifyDataSetChanged();
                HomeFragment.this.videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeping the subscription lets onDestroyView cancel it, so no callback reaches
                // views that have been unbound.
                HomeFragment.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                HomeFragment.this.swipetorefresh.setRefreshing(false);
                Log.e("HomeFragment", "onFailure: " + e.getMessage());
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                // A null or unsuccessful response leaves both lists and shownVideoIds unchanged,
                // and onComplete still redraws them.
                if (apiResponse != null && apiResponse.success) {
                    HomeFragment.this.categories.clear();
                    HomeFragment.this.categories.addAll(apiResponse.data.categories);
                    // A page with no categories leaves the strip empty and still shows its videos.
                    if (!HomeFragment.this.categories.isEmpty()) {
                        HomeFragment.this.categories.get(0).selected = true;
                    }
                    HomeFragment.this.videos.clear();
                    // Cleared together with the video list, so the first next-page request after a
                    // reload starts from an empty id list.
                    HomeFragment.shownVideoIds.clear();
                    HomeFragment.this.videos.addAll(apiResponse.data.videos);
                }
            }
        });
    }

    private void initViews() {
        // Created before the serverUrl check, so onDestroyView can still call isDisposed when the
        // activity is finished early.
        disposables = new CompositeDisposable();
        dataStore = new DatabaseInitializer(getActivity());
        dataStore.initDatabase();
        // Without a server URL, no API service is built, so the host activity is closed and the
        // views get no adapters or listeners.
        if (AppConfig.serverUrl == null) {
            getActivity().finish();
        } else {
            apiService = ApiClient.getClient().create(ApiService.class);
            fbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rvVideo.smoothScrollToPosition(0);
                }
            });

            adListener = new AdListener() {};
            // Tapping a category opens VideoListActivity with the category's id and name as the
            // "catId" and "catName" extras.
            categoryAdapter = new CategoryAdapter2(categories, getActivity(), new CategoryClickListener2() {
                @Override
                public void onCategoryClick(String catId, String catName) {
                    Intent intent = new Intent(HomeFragment.this.getActivity(), VideoListActivity.class);
                    intent.putExtra("catId", catId);
                    intent.putExtra("catName", catName);
                    HomeFragment.this.startActivity(intent);
                }
            }, preferenceStore);
            rvCate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // ScaleInAnimationAdapter wraps categoryAdapter to add the scale-in animation, and
            // data changes are still announced on categoryAdapter itself.
            rvCate.setAdapter(new ScaleInAnimationAdapter(categoryAdapter));
            // Two columns laid out vertically; GAP_HANDLING_NONE stops the grid from moving items
            // between columns to close gaps.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            rvVideo.setLayoutManager(layoutManager);
            videoAdapter = new VideoAdapter(videos, getActivity(), adListener, preferenceStore, dataStore, interstitialAd);
            rvVideo.setAdapter(videoAdapter);
            rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Paging is considered only once scrolling has stopped and the grid cannot
                    // scroll further down.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        visibleCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        // If the array is null or empty, firstPosition keeps its previous value.
                        int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                        if (!(firstPositions == null || firstPositions.length <= 0)) {
                            firstPosition = firstPositions[0];
                        }
                        // For example, with 6 children attached, a first visible position of 14
                        // and 20 items in total, 6 + 14 >= 20, so the next page is requested;
                        // while canLoadMore is false the request is skipped.
                        if (canLoadMore && visibleCount + firstPosition >= totalItemCount) {
                            canLoadMore = false;
                            progressbar.setVisibility(View.VISIBLE);
                            // The comma-joined shownVideoIds goes as the second argument, and the
                            // third stays empty as in fetchVideos.
                            apiService.getHomeData(AppConfig.sortBy, TextUtils.join(",", shownVideoIds), "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<ApiResponse>() {
                                @Override
                                public void onComplete() {
                                    // Paging is re-enabled on completion and on error alike, so
                                    // scrolling to the bottom again retries a page that failed.
                                    canLoadMore = true;
                                    progressbar.setVisibility(View.GONE);
                                    videoAdapter.notifyDataSetChanged();
                                    swipetorefresh.setRefreshing(false);
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    disposables.add(disposable);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    canLoadMore = true;
                                    swipetorefresh.setRefreshing(false);
                                    progressbar.setVisibility(View.GONE);
                                    Log.e("HomeFragment", "onFailure: " + e.getMessage());
                                }

                                @Override
                                public void onNext(ApiResponse apiResponse) {
                                    if (apiResponse != null && apiResponse.success) {
                                        // New videos go after the existing ones; paging never
                                        // touches the categories.
                                        videos.addAll(apiResponse.data.videos);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
            swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // When offline, a toast is shown, the spinner stops and no request starts.
                    if (isOnline()) {
                        fetchVideos();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        swipetorefresh.setRefreshing(false);
                    }
                }
            });
            refreshData();
        }
    }

    /**
     * Picks between the data area and the error panel by connectivity. When online, it shows the
     * data, turns the spinner on and fetches; when offline, it only shows the error panel, whose
     * txt_errorAction retries through this method.
     */
    private void refreshData() {
        if (isOnline()) {
            swipetorefresh.setRefreshing(true);
            llData.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            fetchVideos();
            return;
        }
        llData.setVisibility(View.GONE);
        llErrorInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dndnmdmjd, viewGroup, false);
        // The Unbinder is kept for onDestroyView, and initViews waits for onViewCreated, by which
        // point these fields are bound.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops pending requests, so their callbacks do not run against
        // view fields that unbind has cleared.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.txt_errorAction)
    public void onViewClicked() {
        refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, once onCreateView has returned and the bound views
        // exist.
        initViews();
    }
}
