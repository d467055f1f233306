/*
 * Displays VideoInfo items as thumbnail tiles whose image keeps the video's own width-to-height
 * ratio. Each bind records the video's id in the static list of whichever screen hosts it, loads
 * the thumbnail and installs a VideoGridClickListener for that position. openVideo serialises the
 * item to JSON and starts VideoPlayerActivity. VideoGridAdCallback calls openVideo after an
 * interstitial closes and then reloads interstitialAd, reaching both through this adapter's
 * package-visible members.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.FindActivity;
import com.lansafen.test.config.DatabaseInitializer;
import com.lansafen.test.config.PreferenceStore;
import com.lansafen.test.videos.HomeFragment;
import com.lansafen.test.VideoPlayerActivity;
import com.lansafen.test.VideoListActivity;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.listener.AdListener;

import java.util.List;

/**
 * Adapter for the video grid. It records the bound video ids in static lists and opens a video on
 * click, sometimes after an interstitial.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.DataObjectHolder> {

    /**
     * This list is public and read by position. Changing it without notifying leaves stored click
     * positions pointing at other videos.
     */
    public List<VideoInfo> items;
    int clickCount = 0;

    PreferenceStore preferences;
    private Context context;
    /**
     * Package-visible so VideoGridAdCallback can reload it after the ad closes.
     */
    InterstitialAd interstitialAd;

    /**
     * adListener and database are accepted but not kept.
     */
    public VideoGridAdapter(List<VideoInfo> items, Context context, AdListener adListener, PreferenceStore preferences, DatabaseInitializer database, InterstitialAd interstitialAd) {
        this.items = items;
        this.context = context;
        this.preferences = preferences;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is stable only while the list order is.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position.
        // onCreateViewHolder ignores the value.
        return position;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must hold the three ids that DataObjectHolder binds, with parentContsraint
        // being a ConstraintLayout.
        return new DataObjectHolder(LayoutInflater.from(context).inflate(R.layout.nfmnmdn, parent, false));
    }

    /**
     * Package-private so VideoGridAdCallback, in this package, can call it. The whole VideoInfo
     * travels as a JSON string.
     */
    final void openVideo(int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The receiving screen must read the item back from the key "videoInfo".
        intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(items.get(position)));
        // The stored context starts the activity directly. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK for this call.
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, int position) {
        VideoInfo video = items.get(position);

        // remember the id of the bound video in the list of the hosting screen
        if (context instanceof VideoListActivity) {
            // The static list depends on the hosting context's class. Any context that is neither
            // VideoListActivity nor FindActivity uses HomeFragment.shownVideoIds. Ids are added as strings.
            if (!VideoListActivity.shownVideoIds.contains(video.id)) {
                VideoListActivity.shownVideoIds.add(String.valueOf(video.id));
            }
        } else if (context instanceof FindActivity) {

            if (!FindActivity.shownVideoIds.contains(video.id)) {
                FindActivity.shownVideoIds.add(String.valueOf(video.id));
            }
        } else {
            if (!HomeFragment.shownVideoIds.contains(video.id)) {
                HomeFragment.shownVideoIds.add(String.valueOf(video.id));
            }
        }

        //set image
        com.bumptech.glide.Glide.with(context).load(video.thumbnail).into(dataObjectHolder.imgSource);

        androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
        // Built from the video's size. For example, width 720 and height 1280 give "720:1280",
        // which is set for imgSource within parentContsraint on every bind.
        String ratio = String.format("%d:%d", video.width, video.height);
        // Cloned from the current container so that constraints other than the ratio are kept when
        // it is applied back.
        set.clone(dataObjectHolder.parentContsraint);
        set.setDimensionRatio(dataObjectHolder.imgSource.getId(), ratio);
        // Applying on every bind replaces any ratio left from a previous bind of this holder.
        set.applyTo(dataObjectHolder.parentContsraint);

        dataObjectHolder.txtName.setText(video.name);

        // The listener keeps the position from this bind.
        dataObjectHolder.itemView.setOnClickListener(new VideoGridClickListener(this, position));
    }

    /**
     * The class is static, so it holds no adapter reference. Its fields are package-visible so the
     * ViewBinding class can assign them.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgSource)
        ImageView imgSource;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.parentContsraint)
        ConstraintLayout parentContsraint;

        public DataObjectHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
