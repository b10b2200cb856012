// Stand-in for ExoPlayer r2.0's Util: the members the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // ExoPlayer appends an ExoPlayerLib/ library version token; this stub's user agent ends at
        // the Android release.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The stream type a file name or path segment ends with: DASH, SmoothStreaming, HLS or other. */
    public static int inferContentType(String fileName) {
        if (fileName == null) {
            return C.TYPE_OTHER;
        }
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.endsWith(".ism") || name.endsWith(".isml") || name.endsWith(".ism/manifest")
                || name.endsWith(".isml/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
