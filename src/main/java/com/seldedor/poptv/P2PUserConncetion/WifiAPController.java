/*
 * Turns the device's Wi-Fi hotspot on or off through reflective WifiManager calls and waits for
 * the state to settle. The four-argument wifiToggle stores the SSID and key, reads the current AP
 * state and starts a wifiControllerTask that asks for the opposite state. That task runs
 * wifiToggle(boolean) off the UI thread: it records the prior Wi-Fi state, switches Wi-Fi off when
 * enabling, toggles the AP, polls, and on disable may turn Wi-Fi back on. The no-argument
 * wifiToggle reads the AP state and recomputes the state thresholds from a static base.
 */
package com.seldedor.poptv.P2PUserConncetion;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedor.poptv.POPTVApplication;

import java.lang.reflect.Method;

public class WifiAPController
{

private WifiManager wifiManager;
/**
 * Static, so it is shared by every instance; it switches to 10 the first time any read returns 10
 * or more and never goes back to 0.
 */
private static int apStateBase = 0;
private static int apStateDisabling = apStateBase;
private static int apStateDisabled = apStateBase + 1;
/**
 * Instance fields, but wifiToggle() rewrites them from the static base on every call.
 */
public int apStateEnabling = apStateBase + 2;
public int apStateEnabled = apStateBase + 3;
private static int apStateFailed = apStateBase + 4;
public String SSID;
public String PassKey;

private String logTAG = "WifiAP";
/**
 * -1 means nothing is saved; set on the first enable and cleared after a disable.
 */
private int wifiState = -1;
/**
 * When true, disabling the hotspot turns Wi-Fi back on whatever state was saved.
 */
private boolean restoreWifiOnDisable = false;

public static int wifiToggle(WifiAPController controller, boolean enabled)
{
    return controller.wifiToggle(enabled);
}

/**
 * Builds a WPA-PSK config that allows both RSN and WPA and both CCMP and TKIP ciphers; SSID and
 * key are copied as given, null included.
 */
private void initWifiAPConfig(WifiConfiguration wc, String SSID, String pwd)
{
    wc.SSID = SSID;
    wc.preSharedKey = pwd;

    wc.allowedAuthAlgorithms.clear();
    wc.priority = 1;

    wc.status = WifiConfiguration.Status.ENABLED;

    wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
    wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

    wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
    wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

    wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
}

public int wifiToggle(boolean enabled)
{
    Log.d(logTAG, "*** setWifiApEnabled CALLED **** " + enabled);

    WifiConfiguration wifiConfig = new WifiConfiguration();

    initWifiAPConfig(wifiConfig, this.SSID, this.PassKey);

    // Captures the Wi-Fi state only on the first enable since the last disable, so a repeated
    // enable doesn't overwrite the state to restore.
    if (enabled && wifiState == -1)
    {
        wifiState = wifiManager.getWifiState();
    }

    if (enabled && wifiManager.getConnectionInfo() != null)
    {
        Log.d(logTAG, "disable wifi: calling");
        wifiManager.setWifiEnabled(false);
        // wait some time, let the wifi state settle
        int countdown = 10;
        while (countdown > 0 && (!wifiManager.isWifiEnabled()
                || wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED))
        {
            Log.d(logTAG, "disable wifi: waiting, pass: " + (10 - countdown));
            try
            {
                Thread.sleep(500);
                countdown--;
            } catch (Exception e)
            {
            }
        }
        Log.d(logTAG, "disable wifi: done, pass: " + (10 - countdown));
    }
    int wifiApState = -1;
    Method method = null;
    try
    {
        // Any reflection failure lands in the catch below and makes the result -1. addNetwork also
        // registers the same config as a client network.
        method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        method.invoke(wifiManager, wifiConfig, enabled);
        int netId = wifiManager.addNetwork(wifiConfig);
        Log.d(logTAG, netId + "");

        wifiApState = (int) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager);
        Log.d(logTAG, wifiApState + "");
    } catch (Exception e)
    {
        Log.e("logTAG", e.getMessage());
        wifiApState = -1;
    }

    int countdown = 10;
    // Each wifiToggle() call re-reads the AP state through reflection, up to three times per pass,
    // and refreshes the thresholds.
    while (countdown > 0 && (wifiToggle() == apStateDisabling || wifiToggle() == apStateEnabled || wifiToggle() == apStateFailed))
    {
        Log.d(logTAG, ((enabled) ? "enabling" : "disabling") + " wifi ap: waiting, pass: " + (10 - countdown));
        try
        {
            Thread.sleep(500);
            countdown--;
        } catch (Exception e)
        {
        }
    }
    Log.d(logTAG, ((enabled) ? "enabling" : "disabling") + " wifi ap: done, pass: " + (10 - countdown));
    if (!enabled)
    {
        // The platform's Wi-Fi states run from ENABLING (2) through ENABLED (3) to UNKNOWN (4), so
        // Wi-Fi is restored only if it was at one of those when captured. A wifiState of -1
        // restores nothing unless the flag is set.
        if ((wifiState >= WifiManager.WIFI_STATE_ENABLING && wifiState <= WifiManager.WIFI_STATE_UNKNOWN) || restoreWifiOnDisable)
        {
            Log.d(logTAG, "enable wifi: calling");
            wifiManager.setWifiEnabled(true);
        }
        wifiState = -1;
    }
    // Returns the state read right after the toggle, not after the wait, or -1 if reflection
    // failed.
    return wifiApState;
}

public int wifiToggle()
{
    int APState = -1;
    try
    {
        APState = (int) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager);
    } catch (Exception e)
    {
    }
    // For example, a reading of 13 sets the base to 10, so apStateEnabled becomes 13 and 13 counts
    // as enabled.
    if (APState >= 10)
    { // state values are offset by 10 here
        apStateBase = 10;
    }
    apStateDisabling = apStateBase;
    apStateDisabled = apStateBase + 1;
    apStateEnabling = apStateBase + 2;
    apStateEnabled = apStateBase + 3;
    apStateFailed = apStateBase + 4;
    return APState;
}

/**
 * The WifiManager is looked up from the application context only when none is stored yet.
 */
public void wifiToggle(String aNetworkSSID, String aNetworkPass, WifiManager mWifiManager, Activity activity)
{
    if (wifiManager == null)
    {
        Context mC = POPTVApplication.getAppContext();
        wifiManager = (WifiManager) mC.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    SSID = aNetworkSSID;
    PassKey = aNetworkPass;
    // Enabled or enabling leads to a disable request, anything else to an enable, so repeated
    // calls alternate.
    boolean isWifiApEnabled = wifiToggle() == apStateEnabled || wifiToggle() == apStateEnabling;
    new wifiControllerTask(this, !isWifiApEnabled, false, activity, SSID, PassKey).execute();
}

class wifiControllerTask extends AsyncTask
{

    WifiAPController wifiAPControllerClass;
    boolean enableHotspot;
    boolean skipWifiCheck;
    Activity mContext;

    public wifiControllerTask(WifiAPController cls, boolean enable, boolean skipCheck, Activity context, String aNetworkSSID, String aNetwokPass)
    {
        super();
        wifiAPControllerClass = cls;
        enableHotspot = enable;
        skipWifiCheck = skipCheck;
        mContext = context;
        // These assign the enclosing controller's SSID and PassKey, not cls's; from the
        // four-argument wifiToggle both are the same object.
        SSID = aNetworkSSID;
        PassKey = aNetwokPass;
    }

    /**
     * Swallows any exception and always returns null, so onPostExecute can't tell success from
     * failure.
     */
    protected Void runWifiToggle()
    {
        try
        {
            Log.d(logTAG, "HOTSPOT: doInBackground");
            WifiAPController.wifiToggle(wifiAPControllerClass, enableHotspot);
        } catch (Exception e)
        {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... args)
    {
        Log.d(logTAG, "HOTSPOT: doInBackground");
        return runWifiToggle();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        Log.d(logTAG, "HOTSPOT: onPostExecute");
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}

}
