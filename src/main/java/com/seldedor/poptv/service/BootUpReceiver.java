/*
 * Keeps the shared POPTVApplication.isThresholdBatteryLimit flag in step with battery broadcasts.
 * It marks the device as low when it is discharging at 25 percent or less, or when a battery-low
 * broadcast arrives. Location-provider changes are debounced through refreshHandler, which after 3
 * s starts network monitoring if the app is in the foreground.
 */
package com.seldedor.poptv.service;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.stats.GCoreWakefulBroadcastReceiver;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.core.Utils.NetworkMonitor;

public class BootUpReceiver extends GCoreWakefulBroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        try {
            // Cleared first on every broadcast, so any action other than the battery cases below
            // leaves the flag false.
            POPTVApplication.isThresholdBatteryLimit=false;
            if(intent!=null){
                String action = intent.getAction();
                if (action.equalsIgnoreCase(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    refreshHandler.removeMessages(3);
                    // Dropping the pending message before reposting it means a burst of provider
                    // changes triggers one network restart, 3 s after the last change.
                    refreshHandler.sendEmptyMessageDelayed(3, 3000);
                }else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)){
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        POPTVApplication.isThresholdBatteryLimit=false;
                    } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        POPTVApplication.isThresholdBatteryLimit=false;
                    } else {
                        // 25 percent is the low-battery cutoff; charging or full always counts as
                        // not low.
                        int battery_level = Integer.valueOf(25);
                        int bail_level;
                        int invalid_battery_level = -1;
                        int level;
                        int scale;

                        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, invalid_battery_level);
                        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, invalid_battery_level);

                        // Performing calculations
                        float battery_percent = ((float) level / (float) scale) * 100.0f;
                        bail_level = (int) battery_percent;

                        if (bail_level <= battery_level) {
                            POPTVApplication.isThresholdBatteryLimit=true;
                        }


                    }
                }else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)){
                    POPTVApplication.isThresholdBatteryLimit=true;
                }
            }

            Log.d("DOWNLOAD", "BATTERY: " + POPTVApplication.isThresholdBatteryLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs on the main looper; what 3 is the delayed provider-changed message posted in onReceive.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (msg.what == 3) {
                // Skipped while the application instance is missing or the app is in the
                // background.
                if (POPTVApplication.getInstance() != null && !POPTVApplication.isInBackground) {
                    new NetworkMonitor(POPTVApplication.getInstance()).startNetworkCallback();
                }

                Log.d("TAGS", "PROVIDERS_CHANGED " + POPTVApplication.isInBackground);
            }
        }
    };

}
