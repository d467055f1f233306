/*
 * Shows sound categories as a row of names and keeps one of them marked. The selected flag lives
 * on each SoundCategory in the caller's list, which the adapter keeps and writes to. Binding reads
 * the flags. A click moves the flag from the old row to the clicked one and asks both rows to
 * redraw. When a network is up, it also tells the listener which position was chosen.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ads.sound.SoundCategory;
import com.lansafen.test.listener.CategoryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the category row. An item whose selected flag is true shows viweLine, and all others
 * hide it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    private Context context;

    /**
     * This empty list is replaced by the constructor's list, which the adapter keeps and changes
     * in place.
     */
    private List<SoundCategory> items = new ArrayList<>();
    private CategoryClickListener listener;
    /**
     * Set from the last bound row whose item is selected, and by a click from the items, since the
     * selected row may not have been bound yet.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Context context, List<SoundCategory> items, CategoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final SoundCategory item = items.get(position);
        holder.txtName.setText(item.name);

        // Rows are recycled, so the line must be set one way or the other on every bind.
        if (items.get(position).selected) {
            holder.viweLine.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else {
            holder.viweLine.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old flag is cleared before the new one is set, so clicking the already
                // selected row leaves it selected. The selection changes even offline; only the
                // listener call needs a network.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        selectedPosition = i;
                    }
                }
                items.get(selectedPosition).selected = false;
                items.get(position).selected = true;

                // Each notify rebinds its row, which sets the line and the click listener again.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);

                if (isNetworkAvailable()) {
                    // Gets the position this row had when it was bound.
                    listener.onCategoryClick(position);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sbxbxnxzxs, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.viwe_line)
        View viweLine;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns false when there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as available here, unlike
        // NetworkActivity.isOnline, which needs it connected.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

}
