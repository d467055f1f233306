package com.lansafen.test.adapter;

import android.view.View;

import com.lansafen.test.config.AppConfig;

/**
 * Counts item taps in the "numClick" preference and decides whether a tap starts the video now or
 * waits for the interstitial.
 */
class ItemClickListener implements View.OnClickListener {
    final int position;
    final VideoAdapter videoAdapter;

    ItemClickListener(VideoAdapter videoAdapter, int position) {
        this.videoAdapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The stored count is read on every tap, so it carries across adapters and restarts.
        videoAdapter.clickCount = videoAdapter.prefs.getInt("numClick");
        // On the configured click count the interstitial is shown if loaded; the video starts once it closes
        if (videoAdapter.clickCount == AppConfig.adsCount) {
            // Example with adsCount 3: stored 1 becomes 2, then 3, and the next tap resets it
            // to 1 and shows the ad.
            videoAdapter.prefs.putInt("numClick", 1);
            if (videoAdapter.interstitialAd.isLoaded()) {
                videoAdapter.interstitialAd.show();
                videoAdapter.interstitialAd.setAdListener(new VideoAdCallback(this));
                return;
            }
        } else {
            ++videoAdapter.clickCount;
            videoAdapter.prefs.putInt("numClick", videoAdapter.clickCount);
        }
        videoAdapter.startVideo(position);
    }
}
