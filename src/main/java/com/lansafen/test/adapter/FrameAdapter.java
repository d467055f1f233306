/*
 * Lists the entries of FRAMES as tappable thumbnails with a label, reading and writing the current
 * frame through the EditorActivity. Each bind compares the entry's drawable id with
 * editor.getFrame() to choose the highlight. A tap calls editor.setFrame and rebinds every row, so
 * the old highlight clears.
 */
package com.lansafen.test.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.EditorActivity;

/**
 * No frame, then the frames the app ships. Tapping one sets the editor's frame; the editor's
 * current one is shown highlighted.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    /** Drawable ids; 0 stands for no frame. */
    private static final int[] FRAMES = {0, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    /**
     * Also serves as the Context used to inflate rows.
     */
    private final EditorActivity editor;

    public FrameAdapter(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public int getItemCount() {
        return FRAMES.length;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final int frame = FRAMES[position];
        holder.ivFrameThumb.setImageResource(frame);
        // The label comes from the position. For example, position 2 holds frame_2 and reads
        // "Frame 2", while position 0 holds 0 and reads "None".
        holder.txtFrame.setText(frame == 0 ? "None" : "Frame " + position);
        // The highlight depends on the stored drawable id matching, not on the position.
        holder.itemView.setBackgroundColor(frame == editor.getFrame() ? 0xFFFFE0B2 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setFrame(frame);
                // The whole list is redrawn because the previously highlighted row is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(editor).inflate(R.layout.item_frame, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivFrameThumb;
        TextView txtFrame;

        public Holder(View v) {
            super(v);
            ivFrameThumb = v.findViewById(R.id.iv_frame_thumb);
            txtFrame = v.findViewById(R.id.txt_frame);
        }
    }
}
