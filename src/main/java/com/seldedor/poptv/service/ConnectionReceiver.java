package com.seldedor.poptv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.WorkManagerClass.WifiConnectionConfiguration;
import com.seldedor.poptv.core.Utils.NetworkState;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

/**
 * Registered by MainActivity for network, Wi-Fi and scan changes (and the app's own
 * "android.poptv.action.SCAN_WIFIVIEW"): each one runs WifiConnectionConfiguration, which joins a
 * known PopSpot in range while files are left to download.
 */
public class ConnectionReceiver extends BroadcastReceiver {

    static final String USAGE_KEY = "NETWORK_USAGE_BYTES";

    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalMethod.write("ConnectionReceiver: " + intent.getAction());
        // This is unique work with KEEP. While a run is pending or running, further broadcasts add
        // nothing, so a burst of them gives one run.
        WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork("WifiConnectionConfiguration", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(WifiConnectionConfiguration.class).build());
    }

    /**
     * Reports, as the "NetworkUsage" event of the usage session now ending, the bytes this app
     * moved since the last report and whether it was on Wi-Fi or mobile data.
     */
    public static void sendNetworkUsage(Context ctx) {
        // Any failure is only printed, so the caller goes on.
        try {
            long total = TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
            // TrafficStats reports a negative value when per-app counts are unsupported, and
            // nothing is sent then.
            if (total < 0)
                return;
            // If 1,000 bytes were stored and the total is now 5,000, then 4,000 is reported. A
            // total of 300 after a restart reports 300.
            long last = UserPreferences.getInAppPreferences(ctx).getLong(USAGE_KEY, 0);
            // The counters restart with the device, so a smaller total starts a new count.
            long used = total >= last ? total - last : total;
            // The new total is stored before sending, so the next report starts from here even if
            // tracking fails.
            UserPreferences.getInAppPreferences(ctx).edit().putLong(USAGE_KEY, total).apply();
            Bundle bundle = new Bundle();
            bundle.putString("section", "NetworkUsage");
            bundle.putString("event_date_time", POPTVApplication.start_App_time);
            bundle.putString("item_id", UserPreferences.getUserLogin(ctx));
            // content_type is empty when the network is neither Wi-Fi nor cellular.
            bundle.putString("content_type", NetworkState.INSTANCE.isWifi() ? "wifi" : (NetworkState.INSTANCE.isCellular() ? "cellular" : ""));
            bundle.putString("content", String.valueOf(used));
            POPTVApplication.getInstance().trackEvent("NetworkUsage", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
