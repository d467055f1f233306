/*
 * Lists saved video files by path, each row showing a Glide thumbnail, a title taken from the file
 * name and a delete button. Tapping the thumbnail opens VideoShareActivity for that path. Delete
 * asks for confirmation, removes the file and its list entry, then switches the host activity
 * between its data view and its empty view.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.MyVideosActivity;
import com.lansafen.test.VideoShareActivity;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.Holder> {

    Context context;
    ArrayList<String> paths;
    /**
     * Position of the last tapped thumbnail, which playSelected reads.
     */
    private int selectedPosition = 0;

    public SavedVideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ssdhdh, viewGroup, false));
    }

    private void playSelected() {
        openVideo(this.selectedPosition);
    }

    private void openVideo(int position) {
        Intent intent = new Intent(this.context, VideoShareActivity.class);
        // The file path is passed under the url extra.
        intent.putExtra("url", this.paths.get(position));
        this.context.startActivity(intent);
    }

    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setCancelable(true);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure want to delete this video?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The list entry below is removed whether or not a file existed at the path.
                File file = new File(paths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                paths.remove(position);
                // Rebinds every row so each listener picks up the shifted positions; for example,
                // after deleting index 1 of 3, the old index 2 becomes 1.
                notifyDataSetChanged();
                // Context must be a MyVideosActivity. rlData shows while paths remain, and
                // llErrorInfo shows once the list is empty.
                if (paths.size() > 0) {
                    ((MyVideosActivity) context).rlData.setVisibility(View.VISIBLE);
                    ((MyVideosActivity) context).llErrorInfo.setVisibility(View.GONE);
                } else {
                    ((MyVideosActivity) context).rlData.setVisibility(View.GONE);
                    ((MyVideosActivity) context).llErrorInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void onBindViewHolder(final Holder holder, final int position) {
        Glide.with(context).load(paths.get(position)).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPosition = position;
                playSelected();
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmDelete(position);
            }
        });

        if (!paths.get(position).isEmpty()) {
            // Takes the text between the last slash and the last dot, so "/videos/My Clip.mp4"
            // gives "My Clip". A path with no dot after its last slash makes substring throw.
            String title = paths.get(position).substring(paths.get(position).lastIndexOf("/") + 1, paths.get(position).lastIndexOf("."));
            holder.titleText.setText(title);
        }
    }

    public int getItemCount() {
        return paths.size();
    }

    /**
     * Rebinds every row from the shared path list, which the activity refills in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        TextView titleText;
        ImageView thumbnail;

        public Holder(View view) {
            super(view);
            this.deleteButton = view.findViewById(R.id.imgDelete);
            this.titleText = view.findViewById(R.id.img_size);
            this.thumbnail = view.findViewById(R.id.iv_creationimage);
            // Replaces the process VM policy with one that has no checks enabled, every time a
            // holder is created.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
