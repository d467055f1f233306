package com.lansafen.test;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.m;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void a(i_2 owner,
            e_2.b_2 event, boolean onAny, m logger) {
        boolean hasLogger = logger != null;
        // Calls with onAny set are ignored; ON_START reaches onStart only if there is no logger or
        // the logger approves.
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
