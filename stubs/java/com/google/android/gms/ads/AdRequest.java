// Stand-in for Google Mobile Ads 19.x: a request carries nothing, since nothing ever loads.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
