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

import com.google.android.gms.ads.m;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.EGBGBHS;
import com.lansafen.test.EHNBJKSK.DatabaseInitializer;
import com.lansafen.test.EHNBJKSK.PreferenceStore;
import com.lansafen.test.EREWTWU.YGHEBNBX;
import com.lansafen.test.ETGHNHS;
import com.lansafen.test.TEJEWTSLKA;
import com.lansafen.test.ads.video.VideoInfo;
import com.lansafen.test.listener.AdListener;

import java.util.List;

/**
 * Adapter for the video grid. It records the bound video ids in static lists and opens a video on
 * click, sometimes after an interstitial.
 */
public class ETTGSHAK extends RecyclerView.Adapter<ETTGSHAK.DataObjectHolder> {

    public List<VideoInfo> items;
    int clickCount = 0;

    PreferenceStore preferences;
    private Context context;
    m interstitialAd;

    /**
     * adListener and database are accepted but not kept.
     */
    public ETTGSHAK(List<VideoInfo> items, Context context, AdListener adListener, PreferenceStore preferences, DatabaseInitializer database, m mInterstitialAd) {
        this.items = items;
        this.context = context;
        this.preferences = preferences;
        this.interstitialAd = mInterstitialAd;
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
        return new DataObjectHolder(LayoutInflater.from(context).inflate(R.layout.nfmnmdn, parent, false));
    }

    final void openVideo(int i) {
        Intent intent = new Intent(context, ETGHNHS.class);
        // The receiving screen must read the item back from the key "videoInfo".
        intent.putExtra("videoInfo", new c.e.c.e_2().r(items.get(i)));
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, int position) {
        VideoInfo video = items.get(position);

        // remember the id of the bound video in the list of the hosting screen
        if (context instanceof TEJEWTSLKA) {
            // The static list depends on the hosting context's class. Any context that is neither
            // TEJEWTSLKA nor EGBGBHS uses YGHEBNBX.selectedIds. Ids are added as strings.
            if (!TEJEWTSLKA.loadedIds.contains(video.id)) {
                TEJEWTSLKA.loadedIds.add(String.valueOf(video.id));
            }
        } else if (context instanceof EGBGBHS) {

            if (!EGBGBHS.searchTerms.contains(video.id)) {
                EGBGBHS.searchTerms.add(String.valueOf(video.id));
            }
        } else {
            if (!YGHEBNBX.selectedIds.contains(video.id)) {
                YGHEBNBX.selectedIds.add(String.valueOf(video.id));
            }
        }

        //set image
        c.a.a.i_2.w(context).u(video.thumbnail).s(dataObjectHolder.imgSource);

        androidx.constraintlayout.widget.e_2 set = new androidx.constraintlayout.widget.e_2();
        // Built from the video's size. For example, width 720 and height 1280 give "720:1280",
        // which is set for imgSource within parentContsraint on every bind.
        String ratio = String.format("%d:%d", video.width, video.height);
        set.f(dataObjectHolder.parentContsraint);
        set.o(dataObjectHolder.imgSource.getId(), ratio);
        set.c(dataObjectHolder.parentContsraint);

        dataObjectHolder.txtName.setText(video.name);

        // The listener keeps the position from this bind.
        dataObjectHolder.itemView.setOnClickListener(new ETTGSHAK$ItemClickListener(this, position));
    }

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
