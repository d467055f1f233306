/*
 * Holds state shared across screens: a static reference to itself, the list of picked images,
 * search history, theme and layout choices, scale values and an ad configuration. onCreate stores
 * the instance and starts the ad, analytics and push notification SDKs. Screens then reach this
 * state through getInstance. Changes to the image list made through addItem and the remove methods
 * keep each ImageInfo's imageCount in step with its entries.
 */
package com.lansafen.test;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.lansafen.test.ads.AdConfig;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.layout.LayoutSettings.LayoutMode;
import com.lansafen.test.gallery.ImageInfo;

import java.util.ArrayList;

public class MainApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static MainApplication instance;
    public static boolean isAdShown;
    public static boolean isLoading;
    private AdConfig adConfig;
    private AppPaths.ExportListener exportListener;
    /**
     * -1 means nothing is selected, and resetState puts it back to -1.
     */
    int selectedIndex = -1;
    public boolean pendingChange = false;
    /**
     * The field is final, so clear() empties the same list that callers get from getItemList.
     * Adding to it directly skips the imageCount update that addItem does.
     */
    public final ArrayList<ImageInfo> itemList = new ArrayList<>();
    public boolean isEdited = false;
    public int limit = Integer.MAX_VALUE;
    public static int baseWidth = 720;
    public static int baseHeight = 1280;
    public static int scaledWidth = 720;
    public static int scaledHeight = 1280;
    private float baseScale = 3.3F;
    private float scaleFactor = 4.0F;
    public AppPaths.ThemeStyle themeStyle = AppPaths.ThemeStyle.Shine;
    public LayoutMode layoutMode = LayoutMode.HORIZONTAL_RECT;
    public ArrayList<String> searchHistory = new ArrayList<>();

    /**
     * Scans every running service that ActivityManager reports and compares full class names. A
     * match means some service of exactly that class is running.
     */
    public static boolean isServiceRunning(Context context, Class<?> cls) {
        for (ActivityManager.RunningServiceInfo next : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(next.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public void addItem(ImageInfo imageInfo) {
        this.itemList.add(imageInfo);
        // imageCount goes up once per add. An image added twice counts 2 and needs two removals to
        // return to 0.
        imageInfo.imageCount++;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded by
        // onCreate and everything after it.
        MultiDex.install(this);
    }

    public void resetState() {
        this.layoutMode = LayoutMode.HORIZONTAL_RECT;
        isAdShown = false;
        this.isEdited = false;
        this.limit = Integer.MAX_VALUE;
        // scaleFactor returns to 3.0 here, not the 4.0 the field starts with.
        this.scaleFactor = 3.0f;
        this.selectedIndex = -1;
        this.pendingChange = false;
    }

    public void clearCache() {
        this.searchHistory.clear();
        getItemList().clear();
        // System.gc only requests a collection after both lists are emptied.
        System.gc();
    }

    public String getCurrentTheme() {
        // The preferences file and the default value both depend on AppConfig.isSlideshow.
        return AppConfig.isSlideshow ? getSharedPreferences("vertical_rect", Context.MODE_PRIVATE).getString("current_theme", LayoutMode.HORIZONTAL_RECT.toString()) : getSharedPreferences("theme", Context.MODE_PRIVATE).getString("current_theme", AppPaths.ThemeStyle.Shine.toString());
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public AdConfig getAdConfig() { return this.adConfig; }

    public AppPaths.ExportListener getExportListener() {
        return this.exportListener;
    }

    public float getBaseScale() {
        return this.baseScale;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public ArrayList<ImageInfo> getItemList() {
        return this.itemList;
    }

    public void resetSearchHistory() {
        this.searchHistory = new ArrayList<>();
    }

    public void removeItemAt(int i) {
        // An index at or past the end is ignored and leaves counts untouched. A negative index
        // still reaches remove and throws.
        if (i < this.itemList.size()) {
            this.itemList.remove(i).imageCount--;
        }
    }

    public void removeItem(ImageInfo imageInfo) {
        this.itemList.remove(imageInfo);
        imageInfo.imageCount--;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new AppOpenManager(this);
        FirebaseAnalytics.getInstance(this);
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }

    public void saveTheme(String str) {
        // Writes only to the vertical_rect file, so getCurrentTheme reads this value back only
        // while AppConfig.isSlideshow is true. commit writes synchronously.
        SharedPreferences.Editor edit = getSharedPreferences("vertical_rect", Context.MODE_PRIVATE).edit();
        edit.putString("current_theme", str);
        edit.commit();
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public void setAdConfig(AdConfig adConfig) {
        // Assigning a new ad config also clears pendingChange.
        this.pendingChange = false;
        this.adConfig = adConfig;
    }

    public void setExportListener(AppPaths.ExportListener exportListener) {
        this.exportListener = exportListener;
    }

    public void setScaleFactor(float f) {
        this.scaleFactor = f;
    }
}
