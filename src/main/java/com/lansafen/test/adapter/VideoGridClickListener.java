/*
 * Counts taps on the video grid and, on every AppConfig.adsCount-th tap, shows the adapter's
 * loaded interstitial instead of opening the video. The count lives in the adapter's preferences
 * under "numClick", so it carries across screens and starts. When the ad is shown, this method
 * returns without opening the video and hands itself to a VideoGridAdCallback.
 */
package com.lansafen.test.adapter;

import android.view.View;

import com.lansafen.test.config.AppConfig;

class VideoGridClickListener implements View.OnClickListener {
  final VideoGridAdapter adapter;

  final int position;

  // when the stored click count reaches the configured value the interstitial is shown first
  @Override
  public void onClick(View view) {
    // A count that was never stored reads as 0, so the first tap stores 1.
    this.adapter.clickCount = this.adapter.preferences.getInt("numClick");
    // For example, with AppConfig.adsCount 3, a stored count of 1 goes to 2, 2 goes to 3, and
    // 3 is reset to 1. If interstitialAd.isLoaded() is false, the count is still reset and the video
    // opens at once.
    if (this.adapter.clickCount == AppConfig.adsCount) {
      this.adapter.preferences.putInt("numClick", 1);
      if (this.adapter.interstitialAd.isLoaded()) {
        this.adapter.interstitialAd.show();
        this.adapter.interstitialAd.setAdListener(new VideoGridAdCallback(this));
        return;
      }
    } else {
      this.adapter.preferences.putInt("numClick", ++this.adapter.clickCount);
    }

    // Reached both after a normal tap and after a reset when no ad was loaded.
    this.adapter.openVideo(this.position);
  }

  VideoGridClickListener(VideoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
}
