// Stand-in for Google Mobile Ads 19.x: native-ad options; none are used, since nothing ever loads.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
