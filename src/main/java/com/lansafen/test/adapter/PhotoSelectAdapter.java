/*
 * Shows the images of the album chosen by selectedFolder as square thumbnails in a selectable
 * grid. A tap toggles the image's selected flag and adds it to, or removes it from, the item list
 * held by the MainApplication instance, up to a cap. A check mark marks selected images. After
 * each tap the row is rebound, and an optional listener is told which image was tapped.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ImagePickerActivity;
import com.lansafen.test.MainApplication;
import com.lansafen.test.gallery.Album;
import com.lansafen.test.gallery.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.Holder> {

    private Context context;
    /**
     * An index into albums; count and bind both read this album, so it must be valid and albums
     * must be non-empty.
     */
    public int selectedFolder = 0;

    /**
     * A Glide request manager supplied by the caller; every thumbnail load goes through it.
     */
    private RequestManager requestManager;
    private List<Album> albums = new ArrayList<>();

    /**
     * Edge length in pixels used to decode thumbnails, set once in the constructor.
     */
    private int imageSize;

    /**
     * Selections live in this shared object, not in the adapter, so changing selectedFolder keeps
     * earlier choices.
     */
    private MainApplication selectionManager;
    private com.lansafen.test.listener.OnItemClickListener<Object> selectionListener;
    private int maxSelection;

    public PhotoSelectAdapter(Context context, RequestManager requestManager, List<Album> albums,int maxSelection) {
        this.context = context;
        this.albums = albums;
        this.requestManager = requestManager;

        // The three-column split is fixed here, whatever layout the grid uses.
        calculateImageSize(context, 3);
        selectionManager = MainApplication.getInstance();

        this.maxSelection = maxSelection;
    }

    /**
     * Calculates image size for photo item
     * given column count
     *
     * @param context     - context
     * @param columnCount - gallery column number
     */
    private void calculateImageSize(Context context, int columnCount) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // This uses integer division; for example, a screen 1080 or 1081 pixels wide both give
        // 360.
        imageSize = displayMetrics.widthPixels / columnCount;
    }

    /**
     * view holder class
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_photo)
        ImageView imgPhoto;
        @BindView(R.id.clickableView)
        View clickableView;
        @BindView(R.id.imgCheck)
        ImageView imageView;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dshsjsjs, parent, false);
        return new Holder(view);
    }

    public void setOnPhotoClickListener(com.lansafen.test.listener.OnItemClickListener<Object> onPhotoClickListener) {
        this.selectionListener = onPhotoClickListener;
    }

    @Override
    public int getItemCount() {
        // Only the selected album's images are counted, so selectedFolder must index an existing
        // album.
        return albums.get(selectedFolder).getImages().size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ImageInfo imageInfo = albums.get(selectedFolder).getImages().get(position);
        // selected is an int flag: 0 hides the check mark, and any other value shows it.
        if (imageInfo.selected == 0) holder.imageView.setVisibility(View.GONE);
        else holder.imageView.setVisibility(View.VISIBLE);
        com.bumptech.glide.BitmapRequestBuilder thumbnailRequest = requestManager
                .load(imageInfo.getPath()).asBitmap();

        thumbnailRequest.centerCrop();
        thumbnailRequest.dontAnimate();
        thumbnailRequest.dontTransform();
        // Decodes at imageSize by imageSize, for example 360 by 360 on a 1080-wide screen, and
        // shows a half-resolution pass first.
        thumbnailRequest.override(imageSize, imageSize);
        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.into(holder.imgPhoto);


        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable means no image has been set on the view yet. It is reported as
                // corrupted, and nothing is toggled.
                if (holder.imgPhoto.getDrawable() == null) {
                    Toast.makeText(context, "Image corrupted.", Toast.LENGTH_LONG).show();
                } else {
                    if (imageInfo.selected == 0) {
                        // When isSlideshow is set, the cap is fixed at 30 and maxSelection is
                        // ignored.
                        if (com.lansafen.test.config.AppConfig.isSlideshow) {
                            // The cap counts the global list, so selections from every album count
                            // toward the 30.
                            if (selectionManager.itemList.size() >= 30) {
                                // This cast requires context to be an ImagePickerActivity, and the
                                // same holds in the branch below.
                                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) context;
                                imagePickerActivity.showToast("You can select upto 30 photos");
                            } else {
                                imageInfo.selected = 1;
                                selectionManager.addItem(imageInfo);
                                notifyItemChanged(position);

                            }

                        } else{
                            // Example: with maxSelection 5 and 5 already selected, a sixth tap
                            // shows the toast and leaves the image unselected.
                            if (selectionManager.itemList.size() >= maxSelection) {
                                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) context;
                                imagePickerActivity.showToast("You can select upto " + maxSelection + " photos");
                            } else {
                                imageInfo.selected = 1;
                                selectionManager.addItem(imageInfo);
                                notifyItemChanged(position);

                            }


                        }


                    } else {
                        // Deselecting applies no cap. The image is removed from the shared list
                        // before its flag is cleared.
                        selectionManager.removeItem(imageInfo);
                        imageInfo.selected = 0;
                        notifyItemChanged(position);
                    }

                    // The listener runs after every tap on a loaded image, including one refused
                    // by the cap.
                    if (selectionListener != null)
                        selectionListener.onItemClick(v, imageInfo);
                }
            }
        });

    }
}
