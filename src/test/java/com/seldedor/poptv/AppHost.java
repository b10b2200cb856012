package com.seldedor.poptv;

import android.app.Application;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * What a device gives the app before its first screen, under Robolectric: the manifest's androidx.startup
 * InitializationProvider (WorkManager, process lifecycle), which Robolectric does not create by itself, and the
 * backend stand-in on loopback with the app's host settings pointed at it.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Backend start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Backend backend = Backend.start(0);
        Backend.pointAppAt(app, backend.url());
        return backend;
    }
}
