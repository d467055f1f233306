/*
 * Lists image items as rounded thumbnails in a RecyclerView, with each row's path loaded through
 * Glide. Tapping any row opens the image picker, passing the whole list as JSON, and starts it for
 * a result from the hosting activity. The list is held by reference, so the caller edits it in
 * place and then calls refresh.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.makeramen.roundedimageview.RoundedImageView;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ImagePickerActivity;
import com.lansafen.test.PreviewActivity;
import com.lansafen.test.image.ImageItem;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.Holder> {

    private Context context;

    private List<ImageItem> images;

    public AddImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = images.get(position);
        com.bumptech.glide.DrawableRequestBuilder<String> request = Glide
                .with(context)
                .load(item.path);
        // Both caches are skipped, so each bind decodes the file at item.path again rather than
        // reusing a stored copy.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);
        request.into(holder.imgAdd);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(context, ImagePickerActivity.class);
                    // The entire list is sent under imgList, not just the tapped item. Request
                    // code 100 marks the result, and the cast on the next line requires context to
                    // be a PreviewActivity.
                    intent.putExtra("imgList", new com.google.gson.Gson().toJson(images));
                    ((PreviewActivity) context).startActivityForResult(intent, 100);
            }

        });

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dheejjkes, parent, false);
        return new Holder(view);
    }

    /** Shows the images again after their paths changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Filled in by the generated binding when ButterKnife.bind runs in the constructor.
         */
        @BindView(R.id.img_add)
        RoundedImageView imgAdd;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
