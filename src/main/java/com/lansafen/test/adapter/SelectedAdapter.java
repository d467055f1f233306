/*
 * Shows the images held by the MainApplication instance as thumbnails. Every count and bind reads
 * straight from its item list rather than from a local copy. A tap removes that image from the
 * shared list, resets its selected value and animates the row away. It then notifies the optional
 * listener with the removed ImageInfo.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.MainApplication;
import com.lansafen.test.gallery.ImageInfo;
import com.lansafen.test.listener.OnItemClickListener;

/**
 * The picked photos (MainApplication's itemList) in a strip; tapping one takes it out of the
 * selection and tells the listener.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.Holder> {

    private Context context;
    /**
     * Fetched once in the constructor, and every count and bind goes through this instance.
     */
    private MainApplication selectionManager;
    private OnItemClickListener<Object> listener;

    public SelectedAdapter(Context context) {
        this.context = context;
        selectionManager = MainApplication.getInstance();
    }

    /**
     * Optional: a tap still removes the item when no listener has been set.
     */
    public void setOnItemClickListener(OnItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return selectionManager.getItemList().size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageInfo imageInfo = selectionManager.getItemList().get(position);
        Glide.with(context).load(imageInfo.getPath()).centerCrop().into(holder.imgSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, because earlier removals
                // shift rows without rebinding them.
                int index = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an adapter position, for example
                // while it is being removed. The tap is then ignored.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // Read before removeItemAt so the object can still be updated and reported
                // afterwards.
                ImageInfo removed = selectionManager.getItemList().get(index);
                selectionManager.removeItemAt(index);
                removed.selected = 0;
                // Only this row is animated out. The rows after it shift without being rebound,
                // which is why the click reads the position live.
                notifyItemRemoved(index);
                if (listener != null) {
                    listener.onItemClick(v, removed);
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_selected)
        ImageView imgSelected;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
