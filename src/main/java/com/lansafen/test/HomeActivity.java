package com.lansafen.test;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.h_2;
import com.google.firebase.database.d_2;
import com.google.firebase.database.g_2;
import com.google.firebase.database.p;
import com.photovideomaker.slideshow.videostatusmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Home screen: checks for app updates, prepares storage, loads remote config and ads, and routes
 * the main buttons.
 */
public class HomeActivity extends NetworkActivity {

    private c.e.b.d.a.a.b_2 reviewManager;

    private d_2 database;
    private MainApplication app;
    private h_2 adView;

    @BindView(R.id.img_start)
    ImageView imgStart;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;

    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.img_error)
    ImageView imgError;
    @BindView(R.id.process)
    ProgressBar process;
    @BindView(R.id.llerrorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.ll_photoVideo)
    LinearLayout llPhotoVideo;
    @BindView(R.id.ll_creation)
    LinearLayout llCreation;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;

    @BindView(R.id.flView)
    FrameLayout flView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbbnhdhh);
        // Binding must follow setContentView and come before initialize, which uses the bound
        // views.
        ButterKnife.a(this);
        initialize();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The banner exists only after remote config has loaded, hence the null checks in each
        // lifecycle hook.
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }

    }

    /**
     * Config is fetched only when online. Offline, the error panel is shown, and its action button
     * calls this method again to retry.
     */
    private void updateConnectionView() {
        if (isOnline()) {
            flView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            fetchRemoteConfig();

        } else {
            txtErrorTitle.setText("Oops!");
            txtErrorInfo.setText("No Internet Connection");
            flView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);

        }
    }

    private void checkForAppUpdate() {
        reviewManager.a().b(appUpdateInfo -> {

            // Status 2 starts the flow only if type 1 is allowed; status 3 starts it without that
            // check.
            if (appUpdateInfo.r() == 2) {
                if (appUpdateInfo.n(1)) {
                    // Request the update.
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.r() == 3) {
                startUpdateFlow(appUpdateInfo);
            }
        });

    }






    /**
     * Only the two named assets are copied: overlay.png keeps its name and appLogo.png is saved as
     * watermark.png. A failure on one file is logged and the loop continues.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        String tag = "tag";
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("HomeActivity", "copyAssets: " + e.getMessage());
        }
        if (files != null) {
            for (String filename : files) {
                if (filename.equals("appLogo.png") || filename.equals("overlay.png")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(filename);
                        // mkdir creates only the last level, so the export root must already
                        // exist.
                        File path = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + AdConstants.AppConfig.logFolder);
                        if (!path.exists()) {
                            path.mkdir();
                        }
                        File outFile = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + AdConstants.AppConfig.logFolder, filename.equals("overlay.png") ? "overlay.png" : "watermark.png");
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    } catch (IOException e) {
                        Log.e(tag, "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Both streams are closed even when the copy throws; a failure closing the
                        // input is ignored.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                Log.e("HomeActivity", "copyAssets: " + e.getMessage());
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read, so a short
     * final chunk is not padded.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Runs only once storage access is available, and the folders are prepared before copyAssets
     * writes into them.
     */
    private void setupStorage() {
        AppPaths.Folders.ExportStorage.oldFolder.delete();
        File file = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/." + getPackageName());
        File folderTwo = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + getResources().getString(R.string.folder_name_two));

        if (!AppPaths.Folders.ExportStorage.appFolder.exists())
            AppPaths.Folders.ExportStorage.appFolder.mkdir();
        if (file.exists()) {
            // An existing hidden package folder triggers a recursive delete of hiddenFolder before
            // the folder is created again.
            deleteRecursive(AppPaths.Folders.ExportStorage.hiddenFolder);
        }

        // When the folder still exists, mkdir just returns false.
        file.mkdir();
        if (!folderTwo.exists()) {
            folderTwo.mkdir();
        }
        copyAssets();
    }


    private void showExitDialog() {
        androidx.appcompat.app.c_2.a_2 dialogBuilder = new androidx.appcompat.app.c_2.a_2(HomeActivity.this);
        dialogBuilder.d(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dbdbxnbsbhn, null);
        dialogBuilder.m(dialogView);
        final androidx.appcompat.app.c_2 alertDialog = dialogBuilder.a();
        TextView yesButton = dialogView.findViewById(R.id.txt_yes);
        TextView noButton = dialogView.findViewById(R.id.txt_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "yes" finishes the activity; "no" dismisses and opens this app's store page
                // instead.
                alertDialog.dismiss();
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }


    private void fetchRemoteConfig() {

        // On success the static config fields are filled first, because the banner and
        // onConfigLoaded read them.
        database.j().g("photovideomaker").b(new p() {
            @Override
            public void a(com.google.firebase.database.b_2 error) {
                Log.d("HomeActivity", "onCancelled: something went wrong " + error.g());
                txtErrorTitle.setText("We'll be back soon");
                txtErrorInfo.setText("We're busy to updating the App :)");
                flView.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(com.google.firebase.database.a_2 snapshot) {
                process.setVisibility(View.GONE);
                llInfo.setVisibility(View.VISIBLE);

                AdConstants.AppConfig.videoFolder = snapshot.a("base_url").d(String.class);
                AdConstants.AppConfig.outputFolder = snapshot.a("base_url_two").d(String.class);

                AdConstants.AppConfig.shareFolder = snapshot.a("song_token").d(String.class);
                AdConstants.AppConfig.tempFolder = snapshot.a("sort_by").d(String.class);
                AdConstants.AppConfig.selectedIndex = snapshot.a("adsCount").d(Integer.class);
                AdConstants.AppConfig.shareUrl = snapshot.a("adsBanner").d(String.class);

                AdConstants.AppConfig.adUnitId = snapshot.a("adsInterstitial").d(String.class);
                AdConstants.AppConfig.thumbnailPath = snapshot.a("adsNative").d(String.class);
                AdConstants.AppConfig.lyricsPath = snapshot.a("adsOpen").d(String.class);
                // Copying the open-ad id here is what lets AppOpenManager.onStart begin showing
                // ads.
                AppOpenManager.adUnitId = AdConstants.AppConfig.lyricsPath;

                // Must follow the assignments above, since the banner's unit id is shareUrl.
                loadBannerAd();
                onConfigLoaded();

            }
        });

    }


    private void initialize() {
        reviewManager  = c.e.b.d.a.a.c_2.a(getApplicationContext());
        checkForAppUpdate();

        app = MainApplication.getInstance();
        database = g_2.b().e();
        c.g.a.c_2 helper = c.g.a.b_2.u(imgStart, llPhotoVideo, llCreation, llPrivacy, txtErrorAction);
        helper.f(0.8f);
        helper.c(30);
        helper.d(30);
        // One listener serves all five views. Cases that return early start no activity.
        helper.e(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.img_start:
                        // Both creation paths clear the shared item list. isEnabled is false for
                        // the start button and true for photo/video.
                        app.itemList.clear();
                        AdConstants.AppConfig.isEnabled = false;
                        intent = new Intent(HomeActivity.this, HomeActivity2.class);
                        break;
                    case R.id.ll_creation:
                        intent = new Intent(HomeActivity.this, MyVideosActivity.class);
                        break;
                    case R.id.ll_privacy:
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/privacy-policy.html"));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.ll_photoVideo:
                        app.itemList.clear();
                        AdConstants.AppConfig.isEnabled = true;
                        intent = new Intent(HomeActivity.this, ImagePickerActivity.class);
                        break;
                    case R.id.txt_errorAction:
                        updateConnectionView();
                        return;
                    default:
                        return;
                }
                startActivity(intent);
            }
        });

        // Below API 23 these permissions are granted at install, so storage is set up directly.
        if (Build.VERSION.SDK_INT >= 23 && !hasStoragePermission())
            requestStoragePermission();
        else setupStorage();
        // Runs whatever the permission state, so config loading does not wait for the permission
        // dialog.
        updateConnectionView();
    }


    private void requestStoragePermission() {
        // Request code 1 is matched in onRequestPermissionsResult.
        androidx.core.app.a_2.p(HomeActivity.this, new String[]{READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE}, 1);
    }

    // Start an update for the activity
    private void startUpdateFlow(c.e.b.d.a.a.a_2 appUpdateInfo) {
        try {
            // Request code 124 is matched in onActivityResult.
            reviewManager.b(appUpdateInfo, 1, this, 124);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        // Attach a banner ad to the container.
        View adContainer = findViewById(R.id.adMobView);

        // The unit id comes from remote config, so this must run after shareUrl is set.
        adView = new h_2(this);
        f_2 adSize = getAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdConstants.AppConfig.shareUrl);
        ((RelativeLayout) adContainer).addView(adView);
        // Start loading the ad in the background.
        e_2 adRequest = new e_2.a_2().d();
        adView.b(adRequest);


    }

    public boolean hasStoragePermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; both permissions must be granted.
        return androidx.core.content.b_2.a(getApplicationContext(), READ_EXTERNAL_STORAGE) == 0
                && androidx.core.content.b_2.a(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == 0;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK or canceled runs the update check again.
        if (requestCode == 124) {

            if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success!", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed!", Toast.LENGTH_LONG).show();
                checkForAppUpdate();

            }

        }


    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions start at 0, so one missing from the results counts as granted. An empty
        // result array does nothing, and a denial asks again at once.
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(READ_EXTERNAL_STORAGE, 0);
            perms.put(WRITE_EXTERNAL_STORAGE, 0);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both storage permissions
                if (perms.get(READ_EXTERNAL_STORAGE) == 0
                        && perms.get(WRITE_EXTERNAL_STORAGE) == 0) {
                    setupStorage();
                } else {
                    requestStoragePermission();
                }
            }
        }
    }
}
