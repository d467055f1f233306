package com.lansafen.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class SplashActivity extends NetworkActivity {

    private Handler handler;
    private Runnable finishRunnable;

    /**
     * Called from every onResume, so each resume posts a fresh 1800 ms jump to HomeActivity.
     */
    private void setup() {
        // A jump still pending from an earlier resume is cancelled first, so only one is left.
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
        }

        // Create a handler to post a runnable after a delay
        handler = new Handler();
        handler.postDelayed(finishRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                // Zero animations make the switch to HomeActivity instant.
                overridePendingTransition(0, 0);
                finish();
            }
        }, 1800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhdbhshs);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancel the pending navigation
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setup();
    }

    /**
     * Leaving before the delay ends never navigates. Returning restarts the full delay through
     * onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Cancel the pending navigation
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
        }
    }

}
