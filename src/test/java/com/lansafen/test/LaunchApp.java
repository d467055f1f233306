/*
 * Builds SplashActivity from a launcher intent and prints the texts it shows. It then advances the
 * main looper 1,800 ms so the splash starts its next screen, and builds HomeActivity from that
 * intent. Home is polled until its loading view is no longer visible or its error panel appears,
 * and the resulting screen is printed. print() walks the window's view tree depth-first, keeping
 * only the text of visible TextViews.
 */
package com.lansafen.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.photovideomaker.slideshow.videostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host as a user would: MainApplication, then the manifest's launcher
 * activity, against the server the remote-config setting names (the README's server command),
 * and prints the screen it reaches with the words it shows. Not part of the test suite; the
 * README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.photovideomaker.slideshow.videostatusmaker");
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        print(screen);
        // Fake time, so the splash's wait passes at once; the intent taken next is only checked by
        // building HomeActivity from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // At most 500 rounds of 10 ms of looper time plus a 10 ms real sleep. The loop stops early
        // once R.id.process is not visible or R.id.llerrorInfo is visible.
        for (int i = 0; i < 500 && screen.findViewById(R.id.process).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.llerrorInfo).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
        print(screen);
    }

    private static void print(Activity screen) {
        StringBuilder words = new StringBuilder();
        collect(screen.getWindow().getDecorView(), words);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " showing:" + words);
    }

    private static void collect(View view, StringBuilder words) {
        // A view that is not visible is skipped together with all its children, so hidden panels
        // add no words.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is written in brackets, in the tree's child order.
            words.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /**
     * Gives background threads real time to run between looper rounds; an interrupt becomes an
     * IllegalStateException.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
