/*
 * Lists the files in a fixed saved-videos folder and shows them in a two-column grid, in
 * descending order of path, with a banner ad above. onCreate inflates the layout, binds the views
 * through ButterKnife and calls initView. initView sets up the ad, the loading dialog and the
 * adapter, then starts LoadVideosTask. The task scans the folder off the main thread, and its
 * onPostExecute refills videoPaths before asking the adapter to refresh. onDestroy cancels the
 * task and dismisses the dialog, and the ad view follows the pause, resume and destroy callbacks.
 */
package com.lansafen.test;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.SavedVideoAdapter;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.ExportStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyVideosActivity extends NetworkActivity {
    @BindView(R.id.ll_errorInfo)
    public LinearLayout llErrorInfo;
    @BindView(R.id.rl_data)
    public RelativeLayout rlData;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.rv_mycreation)
    RecyclerView rvMycreation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
    private AdView adView;
    public Dialog loadingDialog;
    /**
     * The adapter is built with this list instance, so the list is changed in place, and only
     * onPostExecute changes it.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    private SavedVideoAdapter adapter;
    private AsyncTask<Void, Void, List<String>> loadVideosTask;

    /**
     * Builds a banner AdView at runtime and adds it to the adMobView container, whose layout
     * element must be a RelativeLayout for the cast to work. The size and unit id are set before
     * loadAd because a load needs both.
     */
    private void setUpAd() {

        View bannerLayout = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(bannerLayout);

        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);

        ((RelativeLayout) bannerLayout).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }


    /**
     * Not cancelable, so it stays up until onPostExecute or onDestroy dismisses it. It must
     * exist before the task starts because onPreExecute shows it.
     */
    private void initLoadingDialog() {
        loadingDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dhdnvbx, null);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * The first adapter.refresh shows the list while it is still empty; the grid fills only when
     * LoadVideosTask finishes.
     */
    private void initView() {
        setUpAd();
        txtTitle.setText("My Video");
        initLoadingDialog();
        adapter = new SavedVideoAdapter(this, videoPaths);
        rvMycreation.setLayoutManager(new GridLayoutManager(this, 2));
        rvMycreation.setHasFixedSize(true);
        rvMycreation.setAdapter(adapter);
        adapter.refresh();


        // The task handle is kept so onDestroy can cancel a scan that is still running.
        loadVideosTask = new LoadVideosTask().execute();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bebnbx);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A task still loading must not touch this activity or its dialog afterwards.
        loadVideosTask.cancel(true);
        loadingDialog.dismiss();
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
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the main
     * thread, so only those two touch the dialog, the list and the views.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, List<String>> {
        /**
         * Returns every entry of the folder as an absolute path, with no filter on name or type.
         * It returns an empty list when the folder is missing or unreadable.
         */
        @Override
        protected List<String> doInBackground(Void... params) {

            List<String> result = new ArrayList<>();

            String savedPath = ExportStorage.getRootPath()+"/" + getResources().getString(R.string.folder_name_two);
            File path = new File(savedPath);
            if (path.exists()) {
                File[] files = path.listFiles();
                // listFiles() returns null when the folder cannot be read
                if (files != null) {
                    for (File tempFile : files) {
                        result.add(tempFile.getAbsolutePath());
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // An ascending string sort followed by a reverse gives descending order by full path.
            // For example, a.mp4, c.mp4 and b.mp4 in the same folder end up as c, b, a.
            Collections.sort(result);
            Collections.reverse(result);
            // Clearing before refilling keeps the adapter's list instance, and a second run
            // replaces the old entries instead of appending duplicates.
            videoPaths.clear();
            videoPaths.addAll(result);

            adapter.refresh();
            // An empty folder and a missing one give the same result: the grid is hidden and the
            // error layout is shown.
            if (videoPaths.size() > 0) {
                llErrorInfo.setVisibility(View.GONE);
                rlData.setVisibility(View.VISIBLE);
            } else {
                rlData.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
