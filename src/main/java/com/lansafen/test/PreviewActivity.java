/*
 * Plays a template's preview video, reads the template's python.json to list its images, and
 * builds an FFmpeg argument array from that description. PrepareTask fills sourceImages,
 * cropOutputs, layers, textsJson and ffmpegArgs, so Next only does useful work after it has
 * finished. Pressing Next opens one UCrop screen per image. When every crop in the round has come
 * back successfully, runExport runs FFmpeg on a background task, posts ProgressEvents through
 * EventBus to the donut view, and on success opens VideoShareActivity. A failed or cancelled crop,
 * or Back answered with "Yes", ends the round and brings Next back.
 */
package com.lansafen.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.AddImageAdapter;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.ExportStorage;
import com.lansafen.test.ProgressEvent;
import com.lansafen.test.image.ImageItem;
import com.lansafen.test.input.LayerItem;
import com.lansafen.test.input.StaticInput;
import com.lansafen.test.gallery.ImageInfo;
import com.yalantis.ucrop.UCrop;

import task.BackgroundTask;
import task.TaskRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends NetworkActivity {
    /**
     * Parsed python.json, set by PrepareTask; buildFfmpegCommand reads its arrays "e",
     * "static_inputs", "m", "r" or "i", "g", "c", "o" and "s".
     */
    public JSONObject pythonJson;
    public ArrayList<StaticInput> staticInputs = new ArrayList<StaticInput>();
    /**
     * Holds one LayerItem per template image plus one "text" LayerItem when texts exist;
     * buildFfmpegCommand skips the "text" entries when adding inputs.
     */
    public ArrayList<LayerItem> layers = new ArrayList<LayerItem>();
    /**
     * PrepareTask reassigns this to the very list held by layers, so each add through it lands in
     * layers.
     */
    private ArrayList<LayerItem> imageLayers = new ArrayList<LayerItem>();
    private AddImageAdapter imageAdapter;
    private MainApplication mainApp;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.cv_export)
    DonutProgress cvExport;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    private AdView adView;
    /**
     * Parallel by index with sourceImages; each entry's path is the "_crop" file that UCrop writes
     * for the image at the same index.
     */
    private List<ImageItem> cropOutputs = new ArrayList<ImageItem>();
    /**
     * The adapter's own list: it starts empty, PrepareTask fills it on the main thread, and
     * request 100 in onActivityResult overwrites its paths.
     */
    private List<ImageItem> sourceImages = new ArrayList<ImageItem>();
    private String fileLocation;
    private String fileName;
    private String baseName;
    /**
     * Built once, in PrepareTask.onPostExecute, and handed to runExport after the last crop.
     */
    private String[] ffmpegArgs;
    /**
     * Set when the export task starts; progress events are posted only while this is true.
     */
    private boolean exporting = false;
    /**
     * Counts successful crops in the current round and is reset by Next; the export starts when it
     * reaches sourceImages.size().
     */
    private int croppedCount = 0;
    private boolean cropFailed = false;
    /**
     * Both start empty. When extraInputPath is set, the command gains a second input (preceded by
     * "-ss" if extraInputSeek is set), uses "i" instead of "r", adds "o", and leaves out "-c:a
     * copy".
     */
    public String extraInputPath = "";
    public String extraInputSeek = "";
    public String outputPath;

    /**
     * Creates the banner in code and adds it to the adMobView container, which must be a
     * RelativeLayout for the cast to work; the size comes from getAdSize for that container.
     */
    private void setupAdView() {
        final View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        final AdSize size =
                getAdSize(adContainer);
        adView.setAdSize(size);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) adContainer).addView(adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Full path of the mp4 this export produces, set in PrepareTask.doInBackground and opened in
     * VideoShareActivity on success.
     */
    private String exportPath;

    private void runExport(final String[] ffmpegArgs) {
        TaskRunner.getInstance().execute(new BackgroundTask<String, Integer>() {

            @Override
            protected String doInBackground() {
                exporting = true;
                // The statistics callback is registered globally, so it is replaced on every
                // export and cleared in onDestroy.
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // The scaling is linear: a statistics time of 14100 gives 50.0 and is
                        // posted as 50. Values above 100 are still posted, but onMessageEvent
                        // ignores them.
                        double time = (double) statistics.getTime() * 100 / 28200.0;
                        final float percentage = (float) (time);
                        if (PreviewActivity.this.exporting) {
                            EventBus.getDefault().post(new ProgressEvent(Integer.parseInt(new DecimalFormat("##").format(percentage))));
                        }
                    }
                });
                // Blocks this background thread until FFmpeg ends, then branches on the return
                // code.
                int ffmpegRetCode = FFmpeg.execute(ffmpegArgs);

                if (ffmpegRetCode == 0) {
                    Log.d("PreviewActivity", "createVideo: Success");
                    // On success the temporary video and output files are deleted and the
                    // temporary directory is removed recursively before the result screen opens.
                    ExportStorage.tempVideo.delete();
                    ExportStorage.tempOutput.delete();
                    deleteRecursively(ExportStorage.tempDir);
                    // Skipped if the activity is already finishing, so no share screen opens for a
                    // closed screen.
                    if (!isFinishing()) {
                        final File file = new File(exportPath);

                        Intent intent = new Intent(PreviewActivity.this, VideoShareActivity.class);
                        intent.putExtra("url", file.getAbsolutePath());
                        intent.putExtra("isExpo", true);
                        startActivity(intent);
                        finish();
                    }
                } else if (ffmpegRetCode == 255) {
                    Log.d("PreviewActivity", "createVideo: Cancel");
                } else {
                    Log.d("PreviewActivity", "createVideo: Run");
                }
                // The returned value is only logged in onPostExecute.
                return "0";
            }

            //POST EXECUTE
            @Override
            protected void onPostExecute(String s) {
                Log.d("PreviewActivity", "thenDoUiRelatedWork: =======================>>>> 111 " + s);
            }
        });
    }

    /**
     * Does nothing beyond the title and the ad unless the intent carries extras; in that case
     * fileLocation and name must both be present.
     */
    private void setupPreview() {
        setupAdView();
        txtTitle.setText("Add Photos");
        mainApp = MainApplication.getInstance();
        if (getIntent().getExtras() != null) {


            fileLocation = getIntent().getStringExtra("fileLocation");
            fileName = getIntent().getStringExtra("name");
            // Keeps the text before the first dot, so "love.zip" gives "love". The name must
            // contain a dot, or indexOf returns -1 and substring throws.
            baseName = fileName.substring(0, fileName.indexOf("."));
            // fileLocation is concatenated directly, so it must end with a separator for
            // <fileLocation><baseName>/output.mp4 to resolve.
            File file = new File(fileLocation + baseName + "/" + "output.mp4");

            // The adapter shares sourceImages, so filling that list later and calling refresh is
            // enough to show the images.
            imageAdapter = new AddImageAdapter(this, sourceImages);
            rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvImages.setAdapter(imageAdapter);

            videoplayer.setUp(
                    file.getAbsolutePath(), 0,
                    "");
            Glide.with(this).load(file.getAbsolutePath()).into(videoplayer.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(0);
            videoplayer.startVideo();
            // Template parsing runs last, after the preview has already started playing.
            startPreparation();
        }
    }

    private void startPreparation() {
        new PrepareTask().execute();
    }

    /**
     * Expands the same tokens as replacePlaceholders and, for each entry in textsJson, swaps its
     * replace_key for its replaced_value. "{folder_path}" becomes the template folder only inside
     * that loop, so it stays as written when textsJson is null or empty. Example: "{pythono}=x"
     * becomes "overlay=x".
     */
    private String replaceTextPlaceholders(String command) {
        String expandedCommand = command.replace("{pythoncomplex}", "filter_complex").
                replace("{pythonmerge}", "alphamerge").
                replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom");

        if (textsJson != null) {
            for (int i = 0; i < textsJson.length(); i++) {
                try {
                    JSONObject textObj = textsJson.getJSONObject(i);
                    expandedCommand = expandedCommand.replace(textObj.getString("replace_key"), textObj.getString("replaced_value"))
                            .replace("{folder_path}", (fileLocation + baseName) + File.separator);
                } catch (JSONException e) {
                    Log.e("textJson>>>", Log.getStackTraceString(e));
                }
            }
        }
        return expandedCommand.replace("{pythonf}", "fade");
    }

    void deleteRecursively(File dir) {
        // Children are deleted first, so each directory is already empty when its own delete runs.
        if (dir.isDirectory())
            for (File file : dir.listFiles())
                deleteRecursively(file);
        dir.delete();
    }

    /**
     * Reads <fileLocation><baseName>/python.json line by line, adding "\n" after each line. Any
     * exception yields "", which the JSONObject constructor in PrepareTask rejects, and that
     * exception is caught there.
     */
    public String readPythonJson() {
        String loadedJson;
        try {
            StringBuilder buf = new StringBuilder();
            File file = new File(fileLocation + baseName, "python.json");
            FileReader fr = new FileReader(file);
            BufferedReader in = new BufferedReader(fr);
            String line;
            while ((line = in.readLine()) != null) {
                buf.append(line).append("\n");
            }

            in.close();
            loadedJson = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            loadedJson = "";
        }
        Log.d("PreviewActivity", "loadJSONFromAsset: ============>> " + loadedJson);
        return loadedJson;
    }

    /**
     * Maps the template's "{python…}" tokens to FFmpeg words without any text substitution, for
     * example "{pythoncomplex}" becomes "filter_complex".
     */
    public final String replacePlaceholders(String command) {
        String expandedCommand = command.replace("{pythoncomplex}", "filter_complex").
                replace("{pythonmerge}", "alphamerge").
                replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
        return expandedCommand;
    }

    /**
     * Appends arguments in a fixed order: "e", each non-text layer input, each static input, the
     * watermark input, the optional extra input, "m", "r" or "i", "g", "c", "o" (extra input
     * only), "s", "-c:a copy" (no extra input only), "-flags +global_header", then the output
     * path. On any exception appending stops, but ffmpegArgs is still set from whatever was
     * collected.
     */
    public final void buildFfmpegCommand(String outputPath) {
        List<String> commandOptions = new ArrayList<>();

        //Input
        try {
            JSONArray eArray = pythonJson.getJSONArray("e");
            if (eArray.length() != 0) {
                for (int j = 0; j < eArray.length(); j++) {
                    commandOptions.add(replacePlaceholders(eArray.getString(j)));
                }
            }

            for (int j = 0; j < layers.size(); j++) {
                if (!layers.get(j).getName().equals("text")) {
                    // Each layer contributes its prefix options, then its file, then its postfix
                    // options.
                    if (layers.get(j).getPrefix().length() != 0) {
                        for (int k = 0; k < layers.get(j).getPrefix().length(); k++) {
                            commandOptions.add(replacePlaceholders(layers.get(j).getPrefix().getString(k)));
                        }
                    }
                    // An edited copy of the image, when one is set, is used in place of the
                    // original path.
                    commandOptions.add(layers.get(j).getEditedPath() == null ? layers.get(j).getPath() : layers.get(j).getEditedPath());
                    if (layers.get(j).getPostfix().length() != 0) {
                        for (int k = 0; k < layers.get(j).getPostfix().length(); k++) {
                            commandOptions.add(replacePlaceholders(layers.get(j).getPostfix().getString(k)));
                        }
                    }
                }
            }


            JSONArray staticArray = pythonJson.getJSONArray("static_inputs");
            for (int j = 0; j < staticArray.length(); j++) {
                JSONObject staticObj = staticArray.getJSONObject(j);
                // Static input files resolve to the template folder. staticInputs is appended to,
                // not cleared, so each call adds more entries.
                staticInputs.add(new StaticInput(staticObj.getString("name"), (fileLocation + baseName) + File.separator + staticObj.getString("name"), staticObj.getJSONArray("prefix"), staticObj.getJSONArray("postfix")));
                staticInputs.get(0).getPath();
                if (staticInputs.get(j).getPrefix().length() != 0) {
                    for (int k = 0; k < staticInputs.get(j).getPrefix().length(); k++) {
                        commandOptions.add(replacePlaceholders(staticInputs.get(j).getPrefix().getString(k)));
                    }
                }
                commandOptions.add(staticInputs.get(j).getPath());
                if (staticInputs.get(j).getPostfix().length() != 0) {
                    for (int k = 0; k < staticInputs.get(j).getPostfix().length(); k++) {
                        commandOptions.add(replacePlaceholders(staticInputs.get(j).getPostfix().getString(k)));
                    }
                }
            }
            commandOptions.add("-i");
            // The watermark is always added as its own input, from
            // <root>/<logFolder>/watermark.png, after the template's inputs.
            File outputFile = new File(ExportStorage.getRootDir() + "/" + AppConfig.logFolder, "watermark.png");
            String logoPath = outputFile + "";
            commandOptions.add(logoPath);

            if (!extraInputPath.equals("")) {
                if (!extraInputSeek.equals("")) {
                    commandOptions.add("-ss");
                    commandOptions.add(extraInputSeek);
                }
                commandOptions.add("-i");
                commandOptions.add(extraInputPath);
            }

            JSONArray mArray = pythonJson.getJSONArray("m");
            if (mArray.length() != 0) {
                for (int j = 0; j < mArray.length(); j++) {
                    commandOptions.add(replacePlaceholders(mArray.getString(j)));
                }
            }

            // Exactly one of "r" or "i" is used, and it goes through replaceTextPlaceholders so
            // that text values and folder paths are filled in.
            if (extraInputPath.equals("")) {
                JSONArray rArray = pythonJson.getJSONArray("r");
                if (rArray.length() != 0) {
                    for (int j = 0; j < rArray.length(); j++) {
                        commandOptions.add(replaceTextPlaceholders(rArray.getString(j)));
                    }
                }
            } else {
                JSONArray rArray = pythonJson.getJSONArray("i");
                if (rArray.length() != 0) {
                    for (int j = 0; j < rArray.length(); j++) {
                        commandOptions.add(replaceTextPlaceholders(rArray.getString(j)));
                    }
                }
            }

            JSONArray gArray = pythonJson.getJSONArray("g");
            if (gArray.length() != 0) {
                for (int j = 0; j < gArray.length(); j++) {
                    commandOptions.add(replacePlaceholders(gArray.getString(j)));
                }
            }

            JSONArray cArray = pythonJson.getJSONArray("c");
            if (cArray.length() != 0) {
                for (int j = 0; j < cArray.length(); j++) {
                    commandOptions.add(replacePlaceholders(cArray.getString(j)));
                }
            }

            if (!extraInputPath.equals("")) {
                JSONArray oArray = pythonJson.getJSONArray("o");
                if (oArray.length() != 0) {
                    for (int j = 0; j < oArray.length(); j++) {
                        commandOptions.add(replacePlaceholders(oArray.getString(j)));
                    }
                }
            }

            JSONArray sArray = pythonJson.getJSONArray("s");
            if (sArray.length() != 0) {
                for (int j = 0; j < sArray.length(); j++) {
                    commandOptions.add(replacePlaceholders(sArray.getString(j)));
                }
            }

            if (extraInputPath.equals("")) {
                commandOptions.add("-c:a");
                commandOptions.add("copy");
            }

            commandOptions.add("-flags");
            commandOptions.add("+global_header");

            commandOptions.add(outputPath);
        } catch (Exception e) {
            Log.d("PreviewActivity", "h: ====>> " + e.toString());
        }
        // Set even after a failure part way through, so the array can be shorter than the template
        // intends.
        ffmpegArgs = commandOptions.toArray(new String[0]);
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>><< " + ffmpegArgs);
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>> " + Arrays.toString(commandOptions.toArray(new String[0])));
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>><< " + ffmpegArgs);
    }

    /**
     * Set by PrepareTask to the template's "texts" array, with each replaced_value reset to "";
     * null when the template has no texts.
     */
    public JSONArray textsJson;

    /**
     * Parses the template off the main thread and then hands the results to the UI and builds the
     * command in onPostExecute.
     */
    public class PrepareTask extends AsyncTask<String, String, String> {
        // Filled off the main thread and handed to the adapter's list on it, in onPostExecute.
        private ArrayList<ImageItem> loadedImages = new ArrayList<ImageItem>();

        @Override
        protected String doInBackground(String... strings) {
            try {

                String outputFolderName = getResources().getString(R.string.folder_name_two);
                String
                        outputFileName = "photovideo_" + System.currentTimeMillis() + ".mp4";
                // Names the output with the current time in milliseconds, for example
                // photovideo_<millis>.mp4 under <root>/<folder_name_two>.
                exportPath = ExportStorage.getRootDir() + "/" + outputFolderName + "/" + outputFileName;
                outputPath = exportPath;

                pythonJson = new JSONObject(readPythonJson());

                JSONArray imagesArray = pythonJson.getJSONArray("images");
                for (int j = 0; j < imagesArray.length(); j++) {
                    JSONObject imageObj = imagesArray.getJSONObject(j);
                    // Two separate but equal ImageItems are built, so changing a path in
                    // sourceImages later does not move the crop destination kept in cropOutputs.
                    cropOutputs.add(new ImageItem(fileLocation + baseName + "/" + imageObj.getString("name"), imageObj.getString("w"), imageObj.getString("h"), fileLocation + baseName + "/_crop" + imageObj.getString("name")));
                    loadedImages.add(new ImageItem(fileLocation + baseName + "/" + imageObj.getString("name"), imageObj.getString("w"), imageObj.getString("h"), fileLocation + baseName + "/_crop" + imageObj.getString("name")));

                    imageLayers = layers;
                    // Image layers take the image's full path twice and its integer width and
                    // height, plus its own prefix and postfix option arrays.
                    LayerItem imageLayer = new LayerItem(
                            fileLocation + baseName + File.separator + imageObj.getString("name"),
                            imageObj.getInt("w"),
                            imageObj.getInt("h"),
                            fileLocation + baseName + File.separator + imageObj.getString("name"),
                            imageObj.getJSONArray("prefix"),
                            imageObj.getJSONArray("postfix")
                    );
                    imageLayers.add(imageLayer);
                }
                if (pythonJson.has("texts")) {
                    textsJson = pythonJson.getJSONArray("texts");
                    if (textsJson != null && textsJson.length() > 0) {
                        // The single "text" layer is added after every image layer.
                        layers.add(new LayerItem("text", textsJson));
                        for (int j = 0; j < textsJson.length(); j++) {
                            // Every text entry starts with an empty replaced_value and zeroed date
                            // and time fields.
                            textsJson.getJSONObject(j).put("replaced_value", "");
                            textsJson.getJSONObject(j).put("date", 0);
                            textsJson.getJSONObject(j).put("month", 0);
                            textsJson.getJSONObject(j).put("year", 0);
                            textsJson.getJSONObject(j).put("hour", 0);
                            textsJson.getJSONObject(j).put("minutes", 0);
                        }
                    }
                } else {
                    textsJson = null;
                }
            } catch (Exception e) {
                // A failure leaves whatever lists were already filled, and the command is still
                // built from them afterwards.
                Log.e("GalleryActivity", "doInBackground: ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The images are added on the main thread, where the adapter's list may be changed
            // safely.
            sourceImages.addAll(loadedImages);
            imageAdapter.refresh();
            // Runs after parsing is done, because it needs pythonJson, layers, textsJson and
            // outputPath.
            buildFfmpegCommand(outputPath);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            imageAdapter.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a Gson list of ImageInfo; entry j's path replaces sourceImages entry
        // j's path, so the returned list must be no longer than sourceImages.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String imgList = data.getStringExtra("imgList");
            Gson gson = new Gson();
            Type type = new TypeToken<List<ImageInfo>>() {
            }.getType();
            List<ImageInfo> list = gson.fromJson(imgList, type);
            for (int j = 0; j < list.size(); j++) {
                sourceImages.get(j).path = list.get(j).path;
            }
            imageAdapter.refresh();
            Log.d("PreviewActivity", "onActivityResult: =====================>>>> " + gson.toJson(list));
            Log.d("PreviewActivity", "onActivityResult: =====================>>>>111 " + gson.toJson(sourceImages));
            Log.d("PreviewActivity", "onActivityResult: =====================>>> " + imgList);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // In a round where a crop failed or was cancelled, the other crops neither show the
            // panel nor export.
            if (cropFailed) {
                return;
            }
            croppedCount++;
            // The first successful crop swaps Next for the export panel.
            txtNext.setVisibility(View.INVISIBLE);
            llExport.setVisibility(View.VISIBLE);
            // start the export once the last image has been cropped
            if (croppedCount == sourceImages.size()) {
                runExport(ffmpegArgs);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // A failed or cancelled crop ends the round: no export, Next comes back and a toast
            // says why.
            final Throwable cropError = data == null ? null : UCrop.getError(data);
            cropFailed = true;
            llExport.setVisibility(View.GONE);
            txtNext.setVisibility(View.VISIBLE);
            Toast.makeText(this, cropError == null ? "Crop cancelled" : "Crop failed: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the export panel is visible, "No" only dismisses the dialog, and "Yes" also stops
        // the export and brings Next back.
        if (llExport.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Are you sure?");
            builder.setMessage("You want to stop the exporting video....");
            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FFmpeg.cancel();
                    llExport.setVisibility(View.GONE);
                    txtNext.setVisibility(View.VISIBLE);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // When the video player consumes the back press, the activity stays open.
            if (JZVideoPlayer.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView so the views it looks up exist.
        setContentView(R.layout.hnxjbhjds);
        ButterKnife.bind(this);
        setupPreview();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The statistics callback is global; cleared here it no longer holds this screen.
        Config.enableStatisticsCallback(null);
    }

    /**
     * Runs on the main thread; percentages above 100 are dropped so the ring never goes past full.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent progressEvent) {
        if (100 >= progressEvent.percent) {
            cvExport.setProgress(progressEvent.percent);
            cvExport.setText(progressEvent.percent + "%");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen is paused, so playback does not continue in the
        // background.
        JZVideoPlayer.releaseAllVideos();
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

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so progress events posted while the
        // screen is stopped are not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_left, R.id.txt_next})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.txt_next:
                croppedCount = 0;
                cropFailed = false;
                // Starts one UCrop screen per image, back to back. Each uses the image's width and
                // height strings, parsed as floats, as its aspect ratio (for example "720" and
                // "1280" give 720:1280) and writes to the cropOutputs entry at the same index.
                for (int j = 0; j < sourceImages.size(); j++) {
                    UCrop.of(Uri.fromFile(new File(sourceImages.get(j).path)), Uri.fromFile(new File(cropOutputs.get(j).path)))
                            .withAspectRatio(Float.parseFloat(sourceImages.get(j).width), Float.parseFloat(sourceImages.get(j).height))
                            .start(this);
                }
                break;
        }
    }
}
