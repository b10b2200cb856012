package com.seldedor.poptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import QuaveNo.PoptvSSOApi;
import backend.Backend;

/**
 * What a device gives the app before its first screen, under Robolectric: the manifest's androidx.startup
 * InitializationProvider (WorkManager, process lifecycle), which Robolectric does not create by itself, the process name
 * WorkManager checks before it runs work, the runtime's HTTP user agent, FileDownloader's service for the app to bind, and the
 * backend stand-in on loopback with the app's host settings pointed at it.
 */
public final class AppHost {
    /**
     * Holds only static set-up; it is never instantiated.
     */
    private AppHost() {
    }

    /**
     * The process name and user agent are set before the startup provider runs its initializers.
     * The backend is started last.
     */
    public static Backend start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's process name, its package's as on a device (Robolectric leaves it unset): WorkManager runs work only there
        app.getApplicationInfo().processName = app.getPackageName();
        // the HTTP user agent Android's runtime sets for every app, which the app sends with its downloads
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // This authority, the package name plus ".androidx-startup", is the one the
        // androidx.startup manifest entry declares.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // FileDownloader's download service, which a device starts when the app binds it
        Intent downloads = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // A bind to this intent is answered with the binder of a service created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(downloads, downloads.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, downloads).create().get().onBind(downloads));
        // a fresh install: the sign-on library keeps its secure store in a static, which outlives Robolectric's app of a test
        PoptvSSOApi.Companion.getSecurePreferences(app).edit().clear().commit();
        // Port 0 takes a free loopback port.
        Backend backend = Backend.start(0);
        Backend.pointAppAt(app, backend.url());
        return backend;
    }
}
