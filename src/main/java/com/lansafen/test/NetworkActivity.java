/*
 * Base activity that the screens extend for shared helpers. onCreate builds the PreferenceStore
 * and loads a first interstitial. NetworkAdFragment copies both fields when it attaches, so they
 * must be set before any fragment is added. The other methods check connectivity, size banners,
 * hide the keyboard and show toasts.
 */
package com.lansafen.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.config.PreferenceStore;

/**
 * Base of every screen: the connection check, the banner size, the interstitial that lists show
 * every AppConfig.adsCount clicks, the stored preferences and short messages.
 */
public class NetworkActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public PreferenceStore preferenceStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before subclass onCreate code runs, since subclasses call super first.
        preferenceStore = new PreferenceStore(this);
        onConfigLoaded();
    }

    /**
     * Loads the interstitial under the configured unit id: at create, and again on the home screen
     * once the remote config is in.
     */
    protected void onConfigLoaded() {
        // Each call makes a fresh ad object and replaces the field; anything holding the old
        // reference keeps the old ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    public boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline; a
        // network that is still connecting also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * An adaptive banner as wide as the container, or as the screen while the container is not
     * laid out yet.
     */
    public AdSize getAdSize(View container) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels divided by density give dp: a 1080 px wide container at density 2.75 asks for a
        // 392 dp banner.
        float width = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / metrics.density));
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
