/*
 * Loads and shows an app-open ad each time the whole app returns to the foreground. The
 * constructor registers for activity callbacks, which keep the activity the ad is shown on, and
 * for process lifecycle events, whose ON_START reaches showAdIfAvailable once adUnitId is set. A
 * loaded ad is held with its load time and counts as available for four hours. Dismissing a shown
 * ad clears it and requests the next one, and a call that cannot show requests a load instead.
 */
package com.lansafen.test;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Filled from remote config elsewhere; while it is null, onStart neither shows nor loads
     * anything.
     */
    public static String adUnitId;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MainApplication application;
    private Activity currentActivity;
    /**
     * Static, so every instance shares it; it turns true only when the SDK reports the ad on
     * screen and false again on dismissal.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load, 0 until an ad arrives.
     */
    private long loadTime = 0;

    public AppOpenManager(MainApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares elapsed milliseconds with numHours hours; with numHours 4 the limit is 14,400,000
     * ms, so an ad loaded 4 h 1 min ago is stale.
     */
    private boolean isLoadTimeWithin(long numHours) {
        long dateDiff = new Date().getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDiff < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {
        // A fresh ad already held suppresses a new request; a stale one is replaced by the load
        // below.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                super.onAppOpenAdLoaded(ad);
                // Storing the ad with its load time starts the four-hour window checked by
                // isAdAvailable.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };

        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application,
                adUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadTimeWithin(4);
    }


    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad first makes isAdAvailable false, so the loadAd call below is
                    // not skipped.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so a destroyed activity is not kept; the next start or resume sets
        // it again.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (adUnitId != null) {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }
}
