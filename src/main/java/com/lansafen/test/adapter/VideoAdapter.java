/*
 * Shows video entries as cards with a random background color, an image sized to the video's
 * width-to-height ratio, and a title. Each bind records the video id in a static shown-id list
 * chosen by the host type. A tap goes through ItemClickListener, which counts clicks in the
 * preference store and may show the interstitial first. startVideo then opens the player with the
 * entry serialized to JSON.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.FindActivity;
import com.lansafen.test.VideoListActivity;
import com.lansafen.test.VideoPlayerActivity;
import com.lansafen.test.ads.model.VideoInfo;
import com.lansafen.test.listener.AdListener;
import com.lansafen.test.videos.HomeFragment;

import java.util.List;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.DataObjectHolder> {

    private Context context;
    public List<VideoInfo> videoList;
    private Random random;
    private String[] colors;
    /**
     * Package-visible so ItemClickListener can read and store the click count under numClick.
     */
    com.lansafen.test.config.PreferenceStore prefs;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Overwritten from prefs on every tap, so the initial zero is never used as a count.
     */
    int clickCount = 0;
    public VideoAdapter(List<VideoInfo> videoList, Context context, AdListener adListener, com.lansafen.test.config.PreferenceStore preferenceStore,
                        com.lansafen.test.config.DatabaseInitializer databaseInitializer, com.google.android.gms.ads.InterstitialAd interstitialAd) {
        this.videoList = videoList;
        this.context = context;
        this.prefs = preferenceStore;
        this.interstitialAd = interstitialAd;
        // The colors array must hold at least nine entries, because bind picks an index from 0 to
        // 8.
        colors = context.getResources().getStringArray(R.array.colors);
        random = new Random();
    }


    @Override
    public VideoAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nfmnmdn, parent, false);
        return new DataObjectHolder(view);
    }

    final void startVideo(int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(videoList.get(position)));
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.DataObjectHolder holder, final int position) {
        final VideoInfo videoInfo = videoList.get(position);

        // nextInt(9) returns 0 to 8, so only the first nine colors appear, and a row's color
        // changes on every rebind.
        int index = random.nextInt(9);
        holder.parentContsraint.setBackgroundColor(Color.parseColor(colors[index]));

        // The host type picks which static list is updated; any context other than these two
        // activities uses HomeFragment's list.
        if (context instanceof VideoListActivity) {
            if (! VideoListActivity.shownVideoIds.contains(videoInfo.id))
                VideoListActivity.shownVideoIds.add(String.valueOf(videoInfo.id));
        } else if (context instanceof FindActivity) {
            if (!FindActivity.shownVideoIds.contains(videoInfo.id))
                FindActivity.shownVideoIds.add(String.valueOf(videoInfo.id));
        }else {
            if (!HomeFragment.shownVideoIds.contains(videoInfo.id))
                HomeFragment.shownVideoIds.add(String.valueOf(videoInfo.id));
        }

        Glide.with(context).load(videoInfo.url).into(holder.imgSource);

        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // For example, width 720 and height 1280 give "720:1280". The format needs integral width
        // and height values, or it throws.
        String ratio = String.format("%d:%d", videoInfo.width, videoInfo.height);
        // Cloning copies the layout's current constraints, so only the image's ratio changes
        // before applyTo writes them back.
        constraintSet.clone(holder.parentContsraint);
        constraintSet.setDimensionRatio(holder.imgSource.getId(), ratio);
        constraintSet.applyTo(holder.parentContsraint);

        holder.txtName.setText(videoInfo.title);

        // A new listener is made on each bind and holds this row's position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position.
        return position;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgSource)
        ImageView imgSource;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.parentContsraint)
        ConstraintLayout parentContsraint;


        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
