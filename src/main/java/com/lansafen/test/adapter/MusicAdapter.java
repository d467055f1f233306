/*
 * Lays out a list of AdConfig entries as name and duration rows, turning every tenth position
 * after the first into a native ad row. getItemViewType decides the kind for each position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder either fills a Holder and
 * wires its click to the ItemClickListener, or starts an ad load for the AdViewHolder. Ad rows
 * still occupy positions of items, so the AdConfig at positions 10, 20 and so on is never shown.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.ads.AdConfig;
import com.lansafen.test.listener.ItemClickListener;

import java.util.List;

/**
 * Adapter that lists AdConfig rows and puts a native ad template on some rows. It loads the ad
 * when the row is bound, not when it is created.
 */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * getItemCount is this list's size, so ad rows take positions from it rather than adding to
     * the count.
     */
    private List<AdConfig> items;
    private ItemClickListener listener;

    /**
     * The two view types only need to differ, because onCreateViewHolder and onBindViewHolder
     * branch on these values.
     */
    private int adViewType = 0;
    private int itemViewType = 1;

    public MusicAdapter(Context context, List<AdConfig> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // every tenth row (except the first) shows a native ad
        if(position != 0 && position % 10 ==0){
            // For example, positions 10 and 20 return adViewType, while positions 0 and 15 return
            // itemViewType.
            return adViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only because onCreateViewHolder built a Holder for the same type.
        if (getItemViewType(position) == itemViewType) {
            Holder holder = (Holder) viewHolder;
            // Declared final so the click listener hands over this exact item.
            final AdConfig item = items.get(position);
            holder.txtName.setText(item.displayName);
            // The value is passed on as milliseconds, since formatDuration divides it by 1000.
            holder.txtDuration.setText(formatDuration(item.duration));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });

        } else if (getItemViewType(position) == adViewType) {
            // Each bind of an ad row starts a new request using AppConfig.nativeAdUnitId. The
            // template is filled only when the callback given to builder.forUnifiedNativeAd hands over an ad.
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, AppConfig.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    com.google.android.ads.nativetemplates.NativeTemplateStyle styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder().build();
                    // The cast relies on this position having been created as an AdViewHolder by
                    // onCreateViewHolder.
                    TemplateView template = ((AdViewHolder) viewHolder).template;
                    template.setStyles(styles);
                    template.setNativeAd(ad);
                }
            });
            // The failure callback is empty, so a failed load leaves the template as it was.
            com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build()).build();
            // Loading is asynchronous, so the bind returns before the template holds an ad.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Minutes are not capped and there is no hour field. For example, 125000 ms gives 125 s, which
     * is min 2 and sec 5, so "02:05". 6000000 ms gives "100:00". Any value under 1000 ms also
     * gives "00:00".
     */
    public String formatDuration(long duration) {
        // The starting value is always replaced by one of the branches below.
        String formattedTime = "";
        if (duration == 0) {
            formattedTime = "00:00";
        } else {
            // Integer division drops the remainder, so 125999 ms still gives 125 s.
            long totalSeconds = duration / 1000;
            long min = totalSeconds / 60;
            long sec = totalSeconds % 60;

            formattedTime = "" + min;
            // This replaces the string rather than extending it, so 7 minutes becomes "07".
            if (min < 10) {
                formattedTime = "0" + min;
            }
            // Seconds always get two digits: 5 becomes ":05" and 42 becomes ":42".
            if (sec < 10) {
                formattedTime += ":0" + sec;
            } else {
                formattedTime += ":" + sec;
            }
        }
        return formattedTime;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value from getItemViewType, so the same two constants decide the layout
        // here.
        if (viewType == adViewType) {
            // This layout must contain my_template, which AdViewHolder looks up.
            View view = LayoutInflater.from(context).inflate(R.layout.ppppp, parent, false);
            return new AdViewHolder(view);
        } else {
            // This layout must have all four ids that Holder binds, or binding fails while the
            // holder is built.
            View view = LayoutInflater.from(context).inflate(R.layout.iiii_tebhcfjf, parent, false);
            return new Holder(view);
        }
    }

    /**
     * ButterKnife fills this holder's fields through MusicAdapter$Holder_ViewBinding. Only txtName
     * and txtDuration are written during a bind here.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_duration)
        TextView txtDuration;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The lookup has no check, so this stays null if the layout lacks my_template.
         */
        TemplateView template;

        public AdViewHolder(View itemView) {
            super(itemView);
            template = itemView.findViewById(R.id.my_template);
        }
    }
}
