// Stand-in for uCrop: the overlay of the crop view. It dims everything outside a centered crop
// rectangle (the largest one of the target aspect ratio, the whole view without one) and draws the
// crop frame and a 3x3 grid when they are shown.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int dimmedColor = 0x8C000000;
    private float targetAspectRatio;

    private final Paint dimmedPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dimmedPaint.setStyle(Paint.Style.FILL);
        dimmedPaint.setColor(dimmedColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public boolean isShowCropFrame() {
        return showCropFrame;
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public boolean isShowCropGrid() {
        return showCropGrid;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        dimmedPaint.setColor(color);
        invalidate();
    }

    public int getDimmedColor() {
        return dimmedColor;
    }

    /** Width / height of the crop rectangle; 0 or less uses the whole view. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        invalidate();
    }

    /** The crop rectangle for the view's current size. */
    public RectF getCropViewRect() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (targetAspectRatio > 0 && width > 0 && height > 0) {
            if (width / height > targetAspectRatio) {
                float cropWidth = height * targetAspectRatio;
                left += (width - cropWidth) / 2;
                width = cropWidth;
            } else {
                float cropHeight = width / targetAspectRatio;
                top += (height - cropHeight) / 2;
                height = cropHeight;
            }
        }
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = getCropViewRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, crop.top, dimmedPaint);
        canvas.drawRect(0, crop.bottom, width, height, dimmedPaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, dimmedPaint);
        canvas.drawRect(crop.right, crop.top, width, crop.bottom, dimmedPaint);
        if (showCropGrid) {
            // The grid here is always two inner lines each way; uCrop's OverlayView lets the row
            // and column counts be set.
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, gridPaint);
                canvas.drawLine(crop.left, y, crop.right, y, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(crop, framePaint);
        }
    }
}
