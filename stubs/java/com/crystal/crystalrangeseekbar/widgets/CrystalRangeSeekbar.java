// Stand-in for CrystalRangeSeekbar: a bar with two draggable thumbs that select a range between a
// minimum and a maximum value; the range is reported as Long values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    /**
     * Fixed at 0 in this stub, whereas the library's bar has setMinValue and also takes its limits
     * from XML attributes.
     */
    private final float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = Float.NaN;
    /** The smallest width of the range, in values. */
    private float gap;
    /** When above 0, the range always has exactly this width, in values. */
    private float fixGap;
    // The thumbs as fractions of the bar, so they keep their place when minValue or maxValue change.
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private int pressedThumb = NONE;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs go only to View here. The library's constructor also reads its own styled
        // attributes, such as colours, limits and gaps, so those layout XML settings have no
        // effect on this stub.
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.rgb(0, 150, 136));
        thumbPaint.setColor(Color.rgb(0, 121, 107));
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
        return this;
    }

    /** Where the lower thumb goes on the next apply(). */
    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /**
     * Puts the thumbs at the start values, keeps the range within the gap settings and reports it.
     */
    public CrystalRangeSeekbar apply() {
        if (!Float.isNaN(minStartValue)) {
            normalizedMin = toNormalized(minStartValue);
        }
        normalizedMin = clamp(normalizedMin, 0d, 1d);
        normalizedMax = clamp(normalizedMax, normalizedMin, 1d);
        if (fixGap > 0f) {
            double width = Math.min(1d, toWidth(fixGap));
            normalizedMin = Math.min(normalizedMin, 1d - width);
            normalizedMax = normalizedMin + width;
        } else if (normalizedMax - normalizedMin < toWidth(gap)) {
            double width = Math.min(1d, toWidth(gap));
            normalizedMax = Math.min(1d, normalizedMin + width);
            normalizedMin = normalizedMax - width;
        }
        invalidate();
        notifyListener();
        return this;
    }

    /** Reports the current range to the listener at once. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return Math.round(toValue(normalizedMin));
    }

    /** With a fixed gap, exactly the lower value plus the gap. */
    public Number getSelectedMaxValue() {
        if (fixGap > 0f && toWidth(fixGap) <= 1d) {
            return Math.round(toValue(normalizedMin)) + Math.round(fixGap);
        }
        return Math.round(toValue(normalizedMax));
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private double toNormalized(float value) {
        double range = (double) maxValue - minValue;
        return range <= 0d ? 0d : (value - (double) minValue) / range;
    }

    private double toWidth(float width) {
        double range = (double) maxValue - minValue;
        return range <= 0d ? 0d : width / range;
    }

    private double toValue(double normalized) {
        return minValue + normalized * ((double) maxValue - minValue);
    }

    private static double clamp(double value, double low, double high) {
        return Math.max(low, Math.min(high, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(double normalized) {
        return barLeft() + (float) (normalized * barWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(200 * getResources().getDisplayMetrics().density);
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        canvas.drawRect(barLeft(), top, barLeft() + barWidth(), bottom, barPaint);
        float minX = toX(normalizedMin);
        float maxX = toX(normalizedMax);
        canvas.drawRect(minX, top, maxX, bottom, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double touched = clamp((event.getX() - barLeft()) / barWidth(), 0d, 1d);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, the one the touch lies beyond.
                double toMin = Math.abs(touched - normalizedMin);
                double toMax = Math.abs(touched - normalizedMax);
                pressedThumb = toMin < toMax || (toMin == toMax && touched < normalizedMin)
                        ? MIN_THUMB : MAX_THUMB;
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(touched);
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release() {
        pressedThumb = NONE;
        setPressed(false);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Moves the pressed thumb to the given place within the gap settings; with a fixed gap the other
     * thumb moves along. Reports the range when it changed.
     */
    private void moveThumb(double position) {
        if (pressedThumb == NONE) {
            return;
        }
        double oldMin = normalizedMin;
        double oldMax = normalizedMax;
        if (fixGap > 0f) {
            double width = Math.min(1d, toWidth(fixGap));
            if (pressedThumb == MIN_THUMB) {
                normalizedMin = clamp(position, 0d, 1d - width);
                normalizedMax = normalizedMin + width;
            } else {
                normalizedMax = clamp(position, width, 1d);
                normalizedMin = normalizedMax - width;
            }
        } else {
            double width = toWidth(gap);
            if (pressedThumb == MIN_THUMB) {
                normalizedMin = clamp(position, 0d, Math.max(0d, normalizedMax - width));
            } else {
                normalizedMax = clamp(position, Math.min(1d, normalizedMin + width), 1d);
            }
        }
        if (normalizedMin != oldMin || normalizedMax != oldMax) {
            invalidate();
            notifyListener();
        }
    }
}
