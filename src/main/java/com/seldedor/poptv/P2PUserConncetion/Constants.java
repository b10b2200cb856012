package com.seldedor.poptv.P2PUserConncetion;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Shared names and state: the keystore alias and secure-preference key of the centralized (SSO)
 * token, the prefix of the hotspot name, the cache folder and the activities now open.
 */
public class Constants {
    /** Keystore alias of the centralized login (SSO) keys; SplashScreen drops it on logout. */
    public static String CentralizedAliaseToken = "CentralizedAliaseToken";
    /** Secure-preference key of the centralized request token. */
    public static String CentralizedRequestTokenId = "CentralizedRequestTokenId";
    /** Prefix of this device's hotspot name; SenderPeersConnection replaces it with the live one. */
    public static String HotSpotName = "POPTV_";
    /** Cache folder, set by SplashScreen from the app's cache dir. */
    public static String SDCARD_CACHES_PATH = "";
    /** Activities now open; screens add themselves and logout finishes them all. */
    public static ArrayList<Activity> activity = new ArrayList<>();
}
