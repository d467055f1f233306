package com.lansafen.test.adapter;

/**
 * Only f does anything; the other overrides are left empty.
 */
class VideoAdCallback extends com.google.android.gms.ads.c_2 {
    final ItemClickListener itemClickListener;

    VideoAdCallback(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void j() {
    }

    public void l() {
    }

    public void g(int i) {
    }

    public void k() {
    }

    /**
     * Starts the video held by the listener, then calls c on the interstitial with a newly built
     * request.
     */
    public void f() {
        itemClickListener.videoAdapter.startVideo(itemClickListener.position);
        itemClickListener.videoAdapter.interstitialAd.c(new com.google.android.gms.ads.e_2.a_2().d());
    }
}
