/*
 * Static helper for Firebase Analytics. Screen views, the user ID and user properties go straight
 * to one shared FirebaseAnalytics instance, which the first method needing it creates from the
 * application context; requireNonNull throws if that context is null. Named events and
 * screen-capture events are passed to the application's trackEvent instead.
 */
package com.seldedor.poptv.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldedor.poptv.POPTVApplication;

import java.util.Objects;

public class AnalyticsHelper {
    /**
     * Null until a method that needs it calls initializeAnalytics; then shared by all later calls.
     */
    private static FirebaseAnalytics firebaseAnalytics;


    /**
     * Private, so only the static members are used.
     */
    private AnalyticsHelper() {

    }

    private static void initializeAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(Objects.requireNonNull(POPTVApplication.getAppContext()));
    }

    private static void checkInitialization() {
        if (firebaseAnalytics == null) {
            initializeAnalytics();
        }
    }



    public static void setScreenView(String screenname) {
        if (firebaseAnalytics == null) {
            initializeAnalytics();
        }

        // TextUtils.isEmpty treats both null and "" as empty, so neither logs any event.
        if (!TextUtils.isEmpty(screenname)) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenname);
            // The screen class is added only when an activity is recorded; otherwise the event
            // carries just the screen name.
            if (POPTVApplication.actviity != null) {
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, POPTVApplication.actviity.getLocalClassName());
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    /**
     * Does nothing when event_datetime is null or screenName is null or empty. Otherwise it logs a
     * screen view, then sends a "section" event with an empty item_id and content_type.
     */
    public static void screenCapturing(String screenName, String event_datetime) {
        if (event_datetime != null) {
            if (screenName != null && screenName.length() > 0) {
                setScreenView(screenName);
                Bundle bundle = new Bundle();
                bundle.putString("section", screenName);
                bundle.putString("event_date_time", event_datetime);
                bundle.putString("item_id", "");
                bundle.putString("content_type", "");
                bundle.putString("content", "User On Screen");
                POPTVApplication.Companion.getInstance().trackEvent("section", bundle);
            }
        }
    }

    public static void logEvent(String eventName, Bundle params) {
        // The instance only gates forwarding here; the event itself goes through trackEvent.
        checkInitialization();
        if (firebaseAnalytics != null) {
            POPTVApplication.Companion.getInstance().trackEvent(eventName, params);
        }
    }

    public static void setUserId(String id) {
        checkInitialization();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(id);
        }
    }

    public static void setUserProperty(String property, String value) {
        checkInitialization();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(property, value);
        }
    }



    public static boolean isGooglePlayServicesAvailable() {
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(POPTVApplication.getAppContext());
            // Any status other than SUCCESS gives false. If the check throws, the stack trace is
            // printed and true is returned.
            if (status != ConnectionResult.SUCCESS) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Returns the constant "Google" whatever the device supports.
     */
    public static String getPlayService() {

        return "Google";
    }


}
