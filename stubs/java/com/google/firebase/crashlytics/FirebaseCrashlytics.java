// Stand-in for Firebase Crashlytics (the served versions lack CommonUtils.isRooted/isEmulator):
// keeps the collection switch; there is no crash-report service, so nothing is queued or sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void sendUnsentReports() {
        // No reports are ever stored by this stand-in.
    }
}
