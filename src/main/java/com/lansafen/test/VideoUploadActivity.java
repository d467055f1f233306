/*
 * Lets the user send one chosen video to the server. onCreate wires the back and choose buttons,
 * and leaves at once when no server address is set. The picker's answer reaches uploadVideo, which
 * reads the whole file into a multipart part, posts it through ApiService and reports the reply.
 * The choose button stays disabled while an upload runs, and onDestroy disposes any upload still
 * pending so its result never reaches the views.
 */
package com.lansafen.test;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.api.ApiClient;
import com.lansafen.test.api.ApiService;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.model.response.UploadResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Opened from the drawer: the user chooses a video with the system picker, it is sent to the
 * template server as the multipart part "video", and the screen says whether the server kept it.
 */
public class VideoUploadActivity extends NetworkActivity {
    /**
     * Lets onActivityResult tell this picker's answer from any other.
     */
    static final int REQUEST_PICK_VIDEO = 301;

    private Button btnChoose;
    private TextView txtFile;
    private TextView txtStatus;
    private ProgressBar progressbar;

    private ApiService apiService;
    /**
     * Holds the upload subscription so onDestroy can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        btnChoose = findViewById(R.id.btn_choose);
        txtFile = findViewById(R.id.txt_file);
        txtStatus = findViewById(R.id.txt_status);
        progressbar = findViewById(R.id.progressbar);

        // Like the other server screens, it closes when the server address is not known yet.
        if (AppConfig.serverUrl == null) {
            finish();
            return;
        }
        apiService = ApiClient.getClient().create(ApiService.class);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseVideo();
            }
        });
    }

    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // CATEGORY_OPENABLE limits the picker to items that openInputStream can read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the screen as it was.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadVideo(data.getData());
        }
    }

    /**
     * The video is read and sent off the main thread; the answer is shown on it.
     */
    private void uploadVideo(final Uri uri) {
        // The name lookup queries the provider on the main thread, before the upload starts.
        final String name = displayName(uri);
        txtFile.setText(name);
        txtStatus.setText("Uploading...");
        progressbar.setVisibility(View.VISIBLE);
        // Stays disabled until showResult, which both onNext and onError call, so only one upload
        // runs at a time.
        btnChoose.setEnabled(false);
        // fromCallable puts off the read until subscription, and subscribeOn runs both the read
        // and the request on the io scheduler.
        Observable.fromCallable(new Callable<MultipartBody.Part>() {
            @Override
            public MultipartBody.Part call() throws Exception {
                return videoPart(uri, name);
            }
        }).flatMap(new Function<MultipartBody.Part, ObservableSource<UploadResponse>>() {
            @Override
            public ObservableSource<UploadResponse> apply(MultipartBody.Part part) {
                // The part goes straight into the upload request; the reply becomes the item
                // delivered below.
                return apiService.uploadVideo(part);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UploadResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(UploadResponse response) {
                showResult(response.success, response.message);
            }

            @Override
            public void onError(Throwable e) {
                // A throwable with no message shows as "Upload failed: null".
                showResult(false, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showResult(boolean success, String message) {
        progressbar.setVisibility(View.GONE);
        btnChoose.setEnabled(true);
        if (success) {
            txtStatus.setText("Upload successful");
        } else {
            txtStatus.setText("Upload failed: " + message);
        }
    }

    /**
     * The name the picker's provider gives the video, or the last part of its address.
     */
    private String displayName(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                // A null cursor, an empty result or a null name falls through to the last path
                // segment.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                // The cursor is closed both on the return and on the fall-through.
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    private MultipartBody.Part videoPart(Uri uri, String name) throws IOException {
        String type = getContentResolver().getType(uri);
        InputStream in = getContentResolver().openInputStream(uri);
        // The whole video is held in memory: a 40 MB file needs a 40 MB buffer, and toByteArray
        // copies it again.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; each pass copies only the bytes read, at
            // most 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // When the provider gives no type, the body is sent as application/octet-stream.
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), out.toByteArray());
        return MultipartBody.Part.createFormData("video", name, body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending upload, so showResult is never called on a closed screen.
        disposables.dispose();
    }
}
