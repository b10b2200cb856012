package com.seldedor.poptv.network;

import com.seldedor.poptv.POPTVApplication;

/**
 * Web pages served by the main API host. The host is the one stored in the settings
 * (UserPreferences.getAPIURL), as for the REST calls.
 */
public class URLs {

    /** The stored API host joined with path, e.g. "api/about_mobile" gives "<host>/api/about_mobile". */
    public static String setHostWithAPI(String path) {
        // The host is read again on every call, so a host changed in the settings applies at once;
        // the shared HOST is refreshed as well.
        POPTVApplication.HOST = UserPreferences.getAPIURL(POPTVApplication.getAppContext());
        String host = POPTVApplication.HOST.endsWith("/") ? POPTVApplication.HOST : POPTVApplication.HOST + "/";
        // Exactly one slash joins the two: "<host>" with "/api/x" and "<host>/" with "api/x" both
        // give "<host>/api/x".
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }
}
