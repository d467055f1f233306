/*
 * Shows one row per album in a RecyclerView, with its name, photo count and a cover loaded by
 * Glide. A tap reports only the row position to the listener, so the receiver must index the same
 * album list to find the album. The list from the constructor is held by reference.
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

import com.bumptech.glide.Glide;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.gallery.Album;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

    private Context context;

    /**
     * The empty list is replaced by the constructor argument, so it is only a default before
     * construction.
     */
    private List<Album> folders = new ArrayList<>();
    private com.lansafen.test.listener.OnDirectorySelectedListener listener;

    public FolderAdapter(Context context, List<Album> folders, com.lansafen.test.listener.OnDirectorySelectedListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Album directory = folders.get(position);
        holder.txtDir.setText(directory.getName());
        // The count is the size of getPhotos; for example, an album with 12 photos shows "12".
        holder.txtCount.setText(String.valueOf(directory.getPhotos().size()));
        Glide.with(context).load(directory.getCover()).into(holder.imgDir);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound, not the album
                // itself.
                listener.onDirectorySelected(position);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sbgsnshjsn, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_dir)
        ImageView imgDir;
        @BindView(R.id.txt_dir)
        TextView txtDir;
        @BindView(R.id.txt_count)
        TextView txtCount;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
