// Stand-in for uCrop: the image under the crop overlay, shown fitted and centered (no gestures).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GestureCropImageView extends ImageView {

    /** Set by UCropView: its crop frame takes the image's aspect ratio. */
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Loads and shows the image; nothing is written to outputUri here. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        // Decodes at full size on the calling thread, whereas uCrop loads the bitmap in a
        // background task and scales it down.
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode an image from " + imageUri);
        }
        setImageBitmap(bitmap);
        if (overlayView != null) {
            overlayView.setTargetAspectRatio((float) bitmap.getWidth() / bitmap.getHeight());
        }
    }
}
