/*
 * Builds the Retrofit that ApiService is created from. The RxJava2 adapter lets calls return
 * Observable, and Gson turns the JSON into the model classes.
 */
package com.lansafen.test.api;

import android.os.Handler;
import android.os.Looper;

import com.lansafen.test.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the template server named by the remote config's base_url. Callbacks come on the
 * main thread, as Retrofit does by itself on a device.
 */
public class ApiClient {

    public static Retrofit getClient() {
        // A new Retrofit is built on every call and reads AppConfig.serverUrl at that moment, so
        // the URL must be set before the first request. Retrofit rejects a base URL without a
        // trailing slash.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
