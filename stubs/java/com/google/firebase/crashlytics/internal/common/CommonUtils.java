// Stand-in for Crashlytics' CommonUtils device checks: looks for an su binary or test-keys build
// (rooted) and for the emulator's build properties.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {

    /**
     * Crashlytics itself probes only Superuser.apk and /system/xbin/su; these extra paths make
     * more devices count as rooted.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"
    };

    public static boolean isRooted(Context context) {
        if (isEmulator(context)) {
            return false;
        }
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || product.contains("sdk") || product.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu");
    }
}
