// Stand-in for Google Mobile Ads 19.x: the status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

/**
 * This stub declares no getAdapterStatusMap, unlike the SDK's InitializationStatus, which maps
 * each adapter to its state.
 */
public interface InitializationStatus {
}
