package com.lansafen.test.adapter;

/**
 * The other callbacks are empty, so after the interstitial path the video opens only through f().
 */
class ETTGSHAK$ItemClickListener$InterstitialAdCallback extends com.google.android.gms.ads.c_2 {
  final ETTGSHAK$ItemClickListener itemClickListener;

  @Override
  public void j() {

  }

  @Override
  public void k() {

  }

  // opens the video and loads the next interstitial
  @Override
  public void f() {
    this.itemClickListener.adapter.openVideo(this.itemClickListener.position);
    this.itemClickListener.adapter.interstitialAd.c(new com.google.android.gms.ads.e_2.a_2().d());
  }

  @Override
  public void g(int i) {

  }

  @Override
  public void l() {

  }

  ETTGSHAK$ItemClickListener$InterstitialAdCallback(ETTGSHAK$ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
