package com.lansafen.test;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.h_2;
import androidx.lifecycle.p;
import androidx.lifecycle.q;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.x.a_2;

import java.util.Date;

/**
 * Shows an app-open ad on each ON_START event, on the activity that was most recently started or
 * resumed.
 */
public class AppOpenManager implements h_2, Application.ActivityLifecycleCallbacks {
    public static String adUnitId;

    private a_2 appOpenAd = null;
    private a_2.a_3 loadCallback;
    private final MainApplication application;
    private Activity currentActivity;
    /**
     * Static, so every instance shares this flag; while it is set, a second show is refused.
     */
    private static boolean isShowingAd = false;
    private long loadTime = 0;

    public AppOpenManager(MainApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        q.h().getLifecycle().a(this);
    }

    private e_2 createAdRequest() {
        return new e_2.a_2().d();
    }

    /**
     * True only while less than numHours have passed since the last load, e.g. 4 hours is
     * 14,400,000 ms. With loadTime still 0, it is false.
     */
    private boolean isLoadTimeWithin(long numHours) {
        long dateDiff = new Date().getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDiff < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Returns early while a fresh ad is held. A failed load leaves appOpenAd null, so a later show
     * attempt loads again.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new a_2.a_3() {
            @Override
            public void b(n loadAdError) {
                super.b(loadAdError);
            }

            @Override
            public void c(a_2 ad) {
                super.c(ad);
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };

        e_2 request = createAdRequest();
        a_2.a(
                application,
                adUnitId,
                request,
                1, loadCallback);
    }


    public boolean isAdAvailable() {
        // An ad loaded more than four hours ago counts as unavailable.
        return appOpenAd != null && isLoadTimeWithin(4);
    }


    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            l fullScreenContentCallback = new l() {
                @Override
                public void a() {
                    // Dismissal clears the spent ad and the flag before preloading the next ad.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void b(com.google.android.gms.ads.a_2 adError) {

                }

                @Override
                public void c() {
                    isShowingAd = true;
                }
            };
            appOpenAd.b(currentActivity, fullScreenContentCallback);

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
        currentActivity = null;
    }

    @p(androidx.lifecycle.e_2.b_2.ON_START)
    public void onStart() {
        // Nothing is shown until remote config has supplied the ad unit id.
        if (adUnitId != null) {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }
}
