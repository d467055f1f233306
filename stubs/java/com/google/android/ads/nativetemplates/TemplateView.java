// Stand-in for the Google native-ad templates: a view that stays empty, since no native ad ever loads.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    /**
     * This stub inflates no template here, unlike the SDK's TemplateView, which inflates the small
     * or medium layout chosen in XML.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Nothing to style: the view stays empty. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    /** Never reached: no UnifiedNativeAd is ever made. */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
