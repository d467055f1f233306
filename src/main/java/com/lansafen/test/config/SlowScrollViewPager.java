/*
 * Both constructors put in the slow scroller right after ViewPager is built. After that,
 * setCurrentItem with smoothScroll and the settle after a swipe both take SCROLL_DURATION.
 */
package com.lansafen.test.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes scroll slowly: its scroller runs every smooth scroll for
 * SCROLL_DURATION milliseconds, whatever duration the pager asks for.
 */
public class SlowScrollViewPager extends ViewPager {
    /**
     * 800 milliseconds for every scroll, so a one-page move and a jump across several pages take
     * the same time.
     */
    private static final int SCROLL_DURATION = 800;

    public SlowScrollViewPager(Context context) {
        super(context);
        setSlowScroller();
    }

    public SlowScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlowScroller();
    }

    /**
     * ViewPager keeps its scroller in a private field, so the slow one is put there by reflection.
     */
    private void setSlowScroller() {
        try {
            // If the field is missing or cannot be set, the stack trace is printed and the pager
            // keeps its own scroller at normal speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new SlowScroller(getContext()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class SlowScroller extends Scroller {

        SlowScroller(Context context) {
            // DecelerateInterpolator starts fast and slows toward the end of the move.
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager computed is dropped.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Without this override, the four-argument form would use Scroller's default duration.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
