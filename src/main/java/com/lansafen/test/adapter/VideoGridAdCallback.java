/*
 * Holds the VideoGridClickListener it was built with. When the interstitial is dismissed, it opens
 * that listener's position through its adapter and requests a new ad.
 */
package com.lansafen.test.adapter;

/**
 * The other callbacks are empty, so after the interstitial path the video opens only through onAdClosed().
 */
class VideoGridAdCallback extends com.google.android.gms.ads.AdListener {
  final VideoGridClickListener itemClickListener;

  @Override
  public void onAdLeftApplication() {

  }

  @Override
  public void onAdLoaded() {

  }

  // opens the video and loads the next interstitial
  @Override
  public void onAdClosed() {
    // Uses the position stored in the listener, so it opens the row that was tapped.
    this.itemClickListener.adapter.openVideo(this.itemClickListener.position);
    this.itemClickListener.adapter.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {

  }

  @Override
  public void onAdOpened() {

  }

  VideoGridAdCallback(VideoGridClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
