// Stand-in for AVLoadingIndicatorView: three dots that grow and shrink in turn while the view is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final long PERIOD = 900;
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout attributes are ignored, so the dots are always gray and always this one
        // animation, whereas the library reads the indicator name and color from them.
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / 3f;
        float maxRadius = Math.min(cell, height) / 2f * 0.8f;
        float centerY = getPaddingTop() + height / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot runs a third of a period behind the one before it.
            float phase = ((now + PERIOD - i * PERIOD / 3) % PERIOD) / (float) PERIOD;
            float factor = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), centerY, maxRadius * factor, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME);
        }
    }
}
