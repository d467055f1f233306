/*
 * Runs the home screen. It checks for an immediate in-app update, asks for storage permissions and
 * prepares export folders, then, when online, reads app settings from a realtime database node
 * into AdConstants and AppOpenManager before revealing the menu and loading a banner. When
 * offline, or when the read is cancelled, an error panel replaces the content, and its action
 * button retries. Menu taps clear the shared item list and set the slideshow mode before opening
 * the creation screens, and Back opens an exit dialog.
 */
package com.lansafen.test;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;
import com.photovideomaker.slideshow.videostatusmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends NetworkActivity {

    private AppUpdateManager appUpdateManager;

    private DatabaseReference database;
    private MainApplication app;
    /**
     * Created only after remote config arrives, so it stays null until then and the lifecycle
     * overrides check for that.
     */
    private AdView adView;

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
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and initialize uses them at once.
        ButterKnife.bind(this);
        initialize();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the banner if one was made; no config means no banner.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * When online, this shows the content frame and starts the config read, keeping llInfo hidden
     * until data arrives; when offline, it fills the error panel and hides the content.
     */
    private void updateConnectionView() {
        if (isOnline()) {
            flView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            // Each call attaches another persistent listener, and each listener runs onDataChange
            // again whenever the node changes.
            fetchRemoteConfig();

        } else {
            txtErrorTitle.setText("Oops!");
            txtErrorInfo.setText("No Internet Connection");
            flView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);

        }
    }

    private void checkForAppUpdate() {
        // The query is asynchronous, and only its success listener acts, so a failed query leaves
        // the screen as it is.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            // An available update starts the flow only if an immediate update is allowed; one
            // already in progress starts it without that check.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(appUpdateInfo);
            }
        });

    }






    /**
     * Copies two bundled assets into the log folder under the export root: overlay.png keeps its
     * name and appLogo.png is saved as watermark.png, while other assets are skipped.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        String tag = "tag";
        try {
            // An empty path lists the asset root; if listing fails, files stays null and nothing
            // is copied.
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
                        File path = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + AdConstants.AppConfig.logFolder);
                        if (!path.exists()) {
                            // mkdir makes only the last level, so this depends on the export root
                            // already existing.
                            path.mkdir();
                        }
                        File outFile = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + AdConstants.AppConfig.logFolder, filename.equals("overlay.png") ? "overlay.png" : "watermark.png");
                        // FileOutputStream truncates an existing file, so each run replaces the
                        // earlier copy.
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    } catch (IOException e) {
                        Log.e(tag, "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // closes the other; an input close error is ignored.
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

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1, writing only the bytes read: a 2,348-byte
        // asset goes out as 1024, 1024 and 300. The caller closes both streams.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Prepares the export folders and then copies the assets. It runs when storage access is
     * already available at startup, or after both permissions are granted.
     */
    private void setupStorage() {
        // File.delete removes only a file or an empty directory, so a non-empty old folder stays.
        AppPaths.Folders.ExportStorage.oldFolder.delete();
        // Hidden folder named by a dot and the package name, directly under the export root.
        File file = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/." + getPackageName());
        File folderTwo = new File(AppPaths.Folders.ExportStorage.getRootPath() + "/" + getResources().getString(R.string.folder_name_two));

        if (!AppPaths.Folders.ExportStorage.appFolder.exists())
            AppPaths.Folders.ExportStorage.appFolder.mkdir();
        // Whether this folder exists decides if hiddenFolder is deleted recursively before the
        // folder is made again below.
        if (file.exists()) {
            deleteRecursive(AppPaths.Folders.ExportStorage.hiddenFolder);
        }

        // mkdir returns false without throwing if the folder is still there.
        file.mkdir();
        if (!folderTwo.exists()) {
            folderTwo.mkdir();
        }
        // Runs last so that the folders it writes under already exist.
        copyAssets();
    }


    /**
     * Shows a custom dialog. Yes dismisses it and finishes the activity; No dismisses it and opens
     * this app's store page instead of leaving. Being cancelable, it also closes on Back or an
     * outside tap with neither action.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this);
        dialogBuilder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dbdbxnbsbhn, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        TextView yesButton = dialogView.findViewById(R.id.txt_yes);
        TextView noButton = dialogView.findViewById(R.id.txt_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final String appPackageName = getPackageName();
                // The store page address is built from the running package name.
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

        // addValueEventListener delivers the current data first and then every later change, each
        // time rerunning onDataChange.
        database.getRoot().child("photovideomaker").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read, for example one refused by database rules, swaps the content
                // for the maintenance message.
                Log.d("HomeActivity", "onCancelled: something went wrong " + error.getMessage());
                txtErrorTitle.setText("We'll be back soon");
                txtErrorInfo.setText("We're busy to updating the App :)");
                flView.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Reaching here means data came back, so the spinner gives way to the menu.
                process.setVisibility(View.GONE);
                llInfo.setVisibility(View.VISIBLE);

                // getValue returns null for a missing child, so an absent key leaves the matching
                // setting null.
                AdConstants.AppConfig.serverUrl = snapshot.child("base_url").getValue(String.class);
                AdConstants.AppConfig.serverUrlTwo = snapshot.child("base_url_two").getValue(String.class);

                AdConstants.AppConfig.songToken = snapshot.child("song_token").getValue(String.class);
                AdConstants.AppConfig.sortBy = snapshot.child("sort_by").getValue(String.class);
                AdConstants.AppConfig.adsCount = snapshot.child("adsCount").getValue(Integer.class);
                AdConstants.AppConfig.bannerAdUnitId = snapshot.child("adsBanner").getValue(String.class);

                AdConstants.AppConfig.interstitialAdUnitId = snapshot.child("adsInterstitial").getValue(String.class);
                AdConstants.AppConfig.nativeAdUnitId = snapshot.child("adsNative").getValue(String.class);
                AdConstants.AppConfig.appOpenAdUnitId = snapshot.child("adsOpen").getValue(String.class);
                // Copying the id here lets AppOpenManager's ON_START handler start showing and
                // loading ads on later foregrounds.
                AppOpenManager.adUnitId = AdConstants.AppConfig.appOpenAdUnitId;

                // Must follow the assignments above, since the banner's unit id is bannerAdUnitId.
                loadBannerAd();
                onConfigLoaded();

            }
        });

    }


    private void initialize() {
        // Starts the update check before anything else; its result arrives later through the
        // success listener.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        checkForAppUpdate();

        app = MainApplication.getInstance();
        // Root reference; fetchRemoteConfig reads its child node.
        database = FirebaseDatabase.getInstance().getReference();
        // One animated listener serves all five views, and the switch below tells them apart by
        // id.
        PushDownAnimList helper = PushDownAnim.setPushDownAnimTo(imgStart, llPhotoVideo, llCreation, llPrivacy, txtErrorAction);
        // Pressed views shrink to 80% with 30 ms push and release animations.
        helper.setScale(0.8f);
        helper.setDurationPush(30);
        helper.setDurationRelease(30);
        helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.img_start:
                        // Both creation paths clear the shared item list. isSlideshow is false for
                        // the start button and true for photo/video.
                        app.itemList.clear();
                        AdConstants.AppConfig.isSlideshow = false;
                        intent = new Intent(HomeActivity.this, HomeActivity2.class);
                        break;
                    case R.id.ll_creation:
                        intent = new Intent(HomeActivity.this, MyVideosActivity.class);
                        break;
                    case R.id.ll_privacy:
                        try {
                            // Any exception, such as no app to handle the link, is caught, so the
                            // tap then does nothing.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/privacy-policy.html"));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns because the browser intent was already started, or failed,
                        // above.
                        return;
                    case R.id.ll_photoVideo:
                        app.itemList.clear();
                        AdConstants.AppConfig.isSlideshow = true;
                        intent = new Intent(HomeActivity.this, ImagePickerActivity.class);
                        break;
                    case R.id.txt_errorAction:
                        // The error panel's action repeats the connectivity check and, when
                        // online, the config read.
                        updateConnectionView();
                        return;
                    default:
                        return;
                }
                // Only the start, creation and photo/video cases reach here with an intent set.
                startActivity(intent);
            }
        });

        // From API 23 storage setup waits for the permission result; older versions get the
        // permission at install and set up at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission())
            requestStoragePermission();
        else setupStorage();
        // Runs whatever the permission state, so config loading does not wait for the permission
        // dialog.
        updateConnectionView();
    }


    private void requestStoragePermission() {
        // Request code 1 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE}, 1);
    }

    // Start an update for the activity
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Request code 124 is matched in onActivityResult to report the update outcome.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 124);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        // Attach a banner ad to the container.
        View adContainer = findViewById(R.id.adMobView);

        // The unit id comes from remote config, so this must run after bannerAdUnitId is set.
        adView = new AdView(this);
        AdSize adSize = getAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdConstants.AppConfig.bannerAdUnitId);
        ((RelativeLayout) adContainer).addView(adView);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at once; the unit id set above must already be non-null.
        adView.loadAd(adRequest);


    }

    public boolean hasStoragePermission() {
        // Both permissions must be granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Depth-first: children go before their directory, because delete cannot remove a non-empty
     * directory.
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

        // Only results from the update flow started with 124 are handled here.
        if (requestCode == 124) {

            if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success!", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed!", Toast.LENGTH_LONG).show();
                // Any result other than OK or cancelled counts as failed and checks again, which
                // can restart the immediate update.
                checkForAppUpdate();

            }

        }


    }

    @Override
    public void onBackPressed() {
        // Back no longer finishes directly; only the dialog's Yes button does.
        showExitDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions start at 0, so one missing from the results counts as granted. An empty
        // result array does nothing, and a denial asks again while the user can still be asked.
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                // Results are paired with permissions by index, replacing the granted defaults set
                // above.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both storage permissions
                if (perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    setupStorage();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                    // If neither permission may be asked again, nothing happens, and storage setup
                    // is skipped for this launch.
                    requestStoragePermission();
                }
            }
        }
    }
}
