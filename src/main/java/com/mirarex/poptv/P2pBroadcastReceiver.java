/*
 * Handles Wi-Fi P2P system broadcasts and writes their effects into a shared P2pWifiManagerListner
 * instance. On a connection change it marks that instance as connected when the network info says
 * so, then asks the WifiP2pManager for connection info, with the same instance as the callback. On
 * a this-device change it copies the device name and address into the instance's thisDevice, but
 * only the first time. A separate peer-list listener keeps a local copy of the latest peer list.
 */
package com.mirarex.poptv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.net.wifi.p2p.WifiP2pManager.PeerListListener;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class P2pBroadcastReceiver extends BroadcastReceiver {

    static final String TAG = "P2pWifiManagerListner";

    private P2pWifiManagerListner salutInstance;
    private WifiP2pManager manager;
    private Channel channel;

    /**
     * The manager may be passed as null; it is then looked up from the Context on the first
     * connection-change broadcast.
     */
    public P2pBroadcastReceiver(P2pWifiManagerListner instance, WifiP2pManager manager, Channel channel){
        this.manager = manager;
        this.channel = channel;
        this.salutInstance = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);

        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            if(manager == null) {
                manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            }
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

            // The flag is only ever set to true here; this receiver never clears it when the
            // connection drops.
            if (networkInfo.isConnected()) {
                salutInstance.isConnectedToAnotherDevice = true;
            }
            // Connection info is requested whether or not the network reports a connection.
            manager.requestConnectionInfo(channel, salutInstance);

        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            WifiP2pDevice device = (WifiP2pDevice) intent.getParcelableExtra(
                    WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            // Filling in only while the name is null means the first device broadcast wins and
            // later name or address changes are ignored.
            if(salutInstance.thisDevice.deviceName==null){
                salutInstance.thisDevice.deviceName = device.deviceName;
                salutInstance.thisDevice.macAddress = device.deviceAddress;

            }

        }
    }

    private List<WifiP2pDevice> peers = new ArrayList();

    private PeerListListener peerListListener = new PeerListListener() {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList peerList) {
            Collection<WifiP2pDevice> refreshedPeers = peerList.getDeviceList();

            for (WifiP2pDevice device : refreshedPeers) {
                System.out.print(device.deviceName + " ");
            }

            // The cached list is replaced in place, keeping the same list object, and only when
            // the reported peers differ from it.
            if (!refreshedPeers.equals(peers)) {
                peers.clear();
                peers.addAll(refreshedPeers);
            }

            if (peers.size() == 0) {
                Log.d("WiFiDirectActivity.TAG", "No devices found");
                return;
            }
        }
    };


    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

}
