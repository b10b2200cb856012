// Stand-in for com.scottyab:safetynethelper (not served): there is no SafetyNet attestation service
// here, so every request ends in error(ERROR_NO_ATTESTATION, ...), a failed device check.
package com.scottyab.safetynet;

import android.app.Activity;

public class SafetyNetHelper {

    public static final int ERROR_NO_ATTESTATION = 1001;

    public interface SafetyNetWrapperCallback {
        void error(int errorCode, String errorMessage);

        void success(boolean ctsProfileMatch, boolean basicIntegrity);
    }

    private final String apiKey;

    /**
     * The key is stored but never sent anywhere.
     */
    public SafetyNetHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void requestTest(final Activity activity, final SafetyNetWrapperCallback callback) {
        final String message = "No attestation service available";
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.error(ERROR_NO_ATTESTATION, message);
                }
            });
        } else {
            callback.error(ERROR_NO_ATTESTATION, message);
        }
    }
}
