/*
 * Home pages extend it to reuse their host activity's helpers, with the references copied when the
 * fragment attaches.
 */
package com.lansafen.test;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.lansafen.test.config.PreferenceStore;

/**
 * Base of the home pages: they share their activity's connection check, interstitial and
 * preferences.
 */
public class NetworkAdFragment extends Fragment {
    public InterstitialAd interstitialAd;
    public PreferenceStore preferenceStore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NetworkActivity, or this cast throws ClassCastException.
        NetworkActivity activity = (NetworkActivity) context;
        // A later onConfigLoaded in the activity replaces its ad but not this copy.
        interstitialAd = activity.interstitialAd;
        preferenceStore = activity.preferenceStore;
    }

    public boolean isOnline() {
        // getActivity is null once the fragment is detached, so this works only while it is
        // attached.
        return ((NetworkActivity) getActivity()).isOnline();
    }
}
