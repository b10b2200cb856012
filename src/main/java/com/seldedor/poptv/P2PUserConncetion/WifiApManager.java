/*
 * Finds devices listed in the kernel ARP table that answer a reachability probe, and hands them to
 * a FinishScanListener. Each getClientList call starts a new WiFiThread and interrupts the one
 * before it. The thread reads /proc/net/arp line by line and keeps rows whose fourth column has
 * MAC shape and whose IP answers within the timeout. It then calls the listener from that same
 * worker thread, not the main thread.
 */
package com.seldedor.poptv.P2PUserConncetion;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

public class WifiApManager {
    private final WifiManager mWifiManager;
    private Context context;
    WiFiThread wiFiThread;
    public WifiApManager(Context context) {
        this.context = context;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void getClientList(boolean onlyReachables, FinishScanListener finishListener) {
        // Uses a 300 ms reachability timeout for each row.
        getClientList(onlyReachables, 300, finishListener);
    }

    public void getClientList(final boolean onlyReachables,final int reachableTimeout, final FinishScanListener finishListener) {

        try {

            // run never checks the interrupt flag, so an earlier scan still finishes and calls its
            // own listener.
            if(wiFiThread != null)
            {
                wiFiThread.interrupt();
                wiFiThread = null;
            }

            wiFiThread = new WiFiThread(onlyReachables,reachableTimeout,finishListener);
            wiFiThread.start();
        }
        catch (OutOfMemoryError e) {
            Log.e(this.getClass().toString(), e.toString());
        } catch (Exception e) {
            Log.e(this.getClass().toString(), e.toString());
        }
    }

    public class WiFiThread extends Thread {
        Runnable myRunnable;
        ArrayList<ClientScanResult> result;
        boolean onlyReachables ;
        int reachableTimeout;
        FinishScanListener finishListener;

        public WiFiThread(final boolean onlyReachables, final int reachableTimeout, final FinishScanListener finishListener)
        {
            this.result = new ArrayList<ClientScanResult>();
            this.onlyReachables = onlyReachables;
            this.reachableTimeout = reachableTimeout;
            this.finishListener = finishListener;
        }
        @Override
        public void run() {
            // Gives this worker thread a Looper so listener code can create a Handler here.
            Looper.prepare();

            BufferedReader br = null;
            String line;
            try {
                String[] splitted ;
                br = new BufferedReader(new FileReader("/proc/net/arp"));
                while ((line = br.readLine()) != null) {
                    Log.d("WIFIAP", "line: " + line);
                    splitted = line.split(" +");
                    Log.d("WIFIAP", "splitted: " + splitted);

                    if (splitted != null && splitted.length >= 4) {
                        // Basic sanity check
                        String mac = splitted[3];
                        Log.d("WIFIAP", "mac: " + mac);

                        // Each dot matches any character, so any 17-character string with colons
                        // in those places passes, an all-zero MAC included.
                        if (mac.matches("..:..:..:..:..:..")) {
                            // A numeric address needs no DNS lookup. isReachable blocks up to the
                            // timeout per row, so 5 silent hosts at 300 ms add about 1.5 s.
                            boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachableTimeout);
                            if (isReachable) {
                                // Reads index 5, so a row with 4 or 5 tokens throws, ends the
                                // loop, and leaves only the rows found so far.
                                result.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
                            }
                        }
                    }
                }
            }
            catch (OutOfMemoryError e) {
                Log.e(this.getClass().toString(), e.toString());
            } catch (Exception e) {
                Log.e(this.getClass().toString(), e.toString());
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    Log.e(this.getClass().toString(), e.getMessage());
                }
            }
            // result is never null here, so the listener is called even after an error, possibly
            // with an empty list.
            if(finishListener != null && result != null) {
                finishListener.onFinishScan(result);
            }

        }
    }
}
