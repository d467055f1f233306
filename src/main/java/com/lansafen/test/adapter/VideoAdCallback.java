package com.lansafen.test.adapter;

/**
 * Only onAdClosed does anything; the other overrides are left empty.
 */
class VideoAdCallback extends com.google.android.gms.ads.AdListener {
    final ItemClickListener itemClickListener;

    VideoAdCallback(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    /**
     * Starts the video held by the listener, then calls loadAd on the interstitial with a newly built
     * request.
     */
    public void onAdClosed() {
        itemClickListener.videoAdapter.startVideo(itemClickListener.position);
        itemClickListener.videoAdapter.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
