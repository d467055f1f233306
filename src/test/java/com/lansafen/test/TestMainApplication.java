/*
 * Runs once per test, since Robolectric builds a new application for each. The pid-named folder
 * under the temp dir is wiped and recreated, so nothing a test wrote survives into the next, while
 * the path stays the same for the whole run. The reset must come before attachInfo, which
 * initializes ProcessLifecycleOwner, and both must come before super.onCreate.
 */
package com.lansafen.test;

import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The host's part, which Robolectric uses in place of MainApplication (it looks for Test + the
 * application's name): before the app's own onCreate, as Android would, it gives the app one
 * empty external storage root and runs the manifest's ProcessLifecycleOwner initializer, whose
 * static state it first resets so that each test starts like a fresh process.
 */
public class TestMainApplication extends MainApplication {
    /** One root for the whole run: ExportStorage reads it once per process. */
    static final Path STORAGE = Paths.get(System.getProperty("java.io.tmpdir"), "videostatus-storage-" + ProcessHandle.current().pid());

    @Override
    public void onCreate() {
        try {
            // deleteRecursively tolerates a missing folder, so the first start of a run needs no
            // special case.
            deleteRecursively(STORAGE.toFile());
            Files.createDirectories(STORAGE);
            ShadowEnvironment.setExternalStorageDirectory(STORAGE);
            resetProcessLifecycleOwner();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo info = new ProviderInfo();
        // This is the authority the lifecycle-process library declares for its initializer
        // provider in the merged manifest.
        info.authority = getPackageName() + ".lifecycle-process";
        new ProcessLifecycleOwnerInitializer().attachInfo(this, info);
        super.onCreate();
    }

    private static void resetProcessLifecycleOwner() throws ReflectiveOperationException {
        // The names are ProcessLifecycleOwner's private fields. If they differ in the library in
        // use, getDeclaredField throws and onCreate fails with IllegalStateException. Zero
        // counters with pause and stop marked as sent is the state of a process with no started
        // activity, and the new registry drops the previous test's observers.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
        set(owner, "mRegistry", new LifecycleRegistry(owner));
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion. The
        // result of delete is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
