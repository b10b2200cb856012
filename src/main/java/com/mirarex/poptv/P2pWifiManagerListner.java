/*
 * Runs the Wi-Fi Direct link between two devices. The constructor reads the names and port from
 * serviceData and gets a WifiP2pManager channel, reporting deviceNotSupported when it cannot. It
 * then registers a P2pBroadcastReceiver built around this object, which is the
 * ConnectionInfoListener. A host calls startNetworkService, which advertises a DNS-SD record and
 * starts the file server; a joining device calls discoverNetworkServices to fill foundDevices and
 * then registerWithHost to connect. When a group forms, onConnectionInfoAvailable opens the
 * owner's server or the client socket and reports the peer through the callback stored by
 * startNetworkService.
 */
package com.mirarex.poptv;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.mirarex.poptv.Callbacks.P2PDeviceCallback;
import com.mirarex.poptv.Callbacks.P2pCallback;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Wi-Fi Direct side of the P2P sharing. It advertises this device as a DNS-SD service whose TXT
 * record carries the instance JSON, finds the peers that advertise the same service, connects to
 * one, and once a group is formed opens the file-transfer socket on FILE_TRANSFER_PORT: the group
 * owner listens (ServerRunningWIFIP2PService), the other side connects (WiFiP2PClientThread).
 * Socket events go to the handler given at construction. Subclasses say how objects are
 * serialized.
 */
public abstract class P2pWifiManagerListner implements WifiP2pManager.ConnectionInfoListener {

    private static final String TAG = "P2pWifiManagerListner";

    /**
     * Static, so every construction overwrites it for all instances; onConnectionInfoAvailable
     * reads it when it builds the client socket address.
     */
    public static int FILE_TRANSFER_PORT = 7950;

    /**
     * Set true only when a group has formed; cleared when the group goes away and by
     * disconnectFromDevice.
     */
    public boolean isConnectedToAnotherDevice = false;
    /**
     * Gets the instance and service names from serviceData in the constructor; the rest stays
     * unset.
     */
    public P2pConnectedDevice thisDevice = new P2pConnectedDevice();
    /**
     * The last connection info passed in, stored as given, so it can be null after a disconnect.
     */
    public WifiP2pInfo info;

    protected final Activity activity;
    protected final P2pDataReceiver dataReceiver;
    protected final P2pServiceData serviceData;
    protected final P2pCallback deviceNotSupported;
    protected final Handler mHandler;

    /**
     * Null when Wi-Fi P2P is unavailable; every public method checks it first and then either
     * returns or calls its failure callback.
     */
    private WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    private P2pBroadcastReceiver receiver;
    /**
     * Keeps the receiver registered at most once, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Non-null while this device is advertised; startNetworkService adds it only once and
     * stopNetworkService clears it.
     */
    private WifiP2pDnsSdServiceInfo localService;
    /**
     * One DNS-SD request kept across discovery calls, so it is added once and can later be
     * removed.
     */
    private WifiP2pDnsSdServiceRequest serviceRequest;
    /**
     * Set only after connect() succeeds; onConnectionInfoAvailable then reports this host instead
     * of asking the group for its peers.
     */
    private P2pConnectedDevice registeredHost;
    private ServerRunningWIFIP2PService fileServer;
    private WiFiP2PClientThread fileClient;
    /**
     * Stored by startNetworkService and cleared by stopNetworkService; while it is null, no
     * connected peer is reported.
     */
    private P2PDeviceCallback onDeviceConnected;
    /**
     * Peers from DNS-SD answers, keyed by MAC address; a repeated answer replaces the entry, and
     * stopServiceDiscovery empties the map.
     */
    private final Map<String, P2pConnectedDevice> foundDevices = new HashMap<>();

    public P2pWifiManagerListner(Activity activity, P2pDataReceiver dataReceiver, P2pServiceData serviceData, P2pCallback deviceNotSupported, Handler mHandler) {
        this.activity = activity;
        this.dataReceiver = dataReceiver;
        this.serviceData = serviceData;
        this.deviceNotSupported = deviceNotSupported;
        this.mHandler = mHandler;
        // INSTANCE_NAME, SERVICE_NAME and SERVICE_PORT come from the same map that later becomes
        // the advertised TXT record.
        thisDevice.instanceName = serviceData.serviceData.get("INSTANCE_NAME");
        thisDevice.serviceName = serviceData.serviceData.get("SERVICE_NAME");
        try {
            // A missing or non-numeric SERVICE_PORT makes parseInt throw NumberFormatException
            // (null does too), so the port falls back to 7950.
            FILE_TRANSFER_PORT = Integer.parseInt(serviceData.serviceData.get("SERVICE_PORT"));
        } catch (NumberFormatException e) {
            FILE_TRANSFER_PORT = 7950;
        }
        try {
            manager = (WifiP2pManager) activity.getSystemService(Context.WIFI_P2P_SERVICE);
            if (manager != null) {
                // The channel uses the main looper, so the framework's listener callbacks run on
                // the UI thread.
                channel = manager.initialize(activity, activity.getMainLooper(), null);
            }
        } catch (Exception e) {
            Log.e(TAG, "Wi-Fi P2P init failed", e);
            manager = null;
        }
        // Either failure leaves manager null and receiver never built, so registerReceiver stays a
        // no-op and every later call takes its unsupported branch.
        if (manager == null || channel == null) {
            manager = null;
            deviceNotSupported.call();
            return;
        }
        receiver = new P2pBroadcastReceiver(this, manager, channel);
        // Registering here lets connection broadcasts arrive even before startNetworkService is
        // called.
        registerReceiver();
    }

    public abstract String serialize(Object o);

    public static boolean isWiFiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Advertises this device and listens for peers on FILE_TRANSFER_PORT. The callback hears of
     * each peer that connects.
     */
    public void startNetworkService(P2PDeviceCallback onDeviceRegistered) {
        this.onDeviceConnected = onDeviceRegistered;
        // Runs before the manager check, so the file server thread starts even on a device without
        // Wi-Fi P2P.
        startFileServer();
        if (manager == null) {
            return;
        }
        // Registers the receiver again in case stopNetworkService or stopServiceDiscovery(true)
        // unregistered it.
        registerReceiver();
        try {
            // Advertising is added only once; a repeated call only replaces the callback and keeps
            // the existing server.
            if (localService != null) {
                return;
            }
            // The whole serviceData map is copied into the TXT record, which is how a peer reads
            // INSTANCE_NAME and SERVICE_NAME in discoverNetworkServices.
            Map<String, String> record = new HashMap<>(serviceData.serviceData);
            // The service type is SERVICE_NAME plus "._tcp", so a SERVICE_NAME of "_share" is
            // advertised as "_share._tcp".
            localService = WifiP2pDnsSdServiceInfo.newInstance("poptv", serviceData.serviceData.get("SERVICE_NAME") + "._tcp", record);
            // A failure is only logged, and localService stays set, so the next call does not
            // retry until stopNetworkService clears it.
            manager.addLocalService(channel, localService, listener("addLocalService", null, null));
        } catch (Exception e) {
            Log.e(TAG, "startNetworkService", e);
        }
    }

    /**
     * Looks for peers that advertise the same service. Each one found is handed to the callback;
     * with callContinuously false only the first time it is seen.
     */
    public void discoverNetworkServices(final P2PDeviceCallback onDeviceFound, final boolean callContinuously) {
        if (manager == null) {
            return;
        }
        try {
            // Only the TXT-record listener is set; it runs once per answer on the channel's main
            // looper, so foundDevices is touched from that thread.
            manager.setDnsSdResponseListeners(channel, null, (fullDomainName, txtRecordMap, srcDevice) -> {
                String serviceName = serviceData.serviceData.get("SERVICE_NAME");
                // The match is a substring test: the full domain name must contain this device's
                // SERVICE_NAME, so other services nearby are dropped.
                if (fullDomainName == null || !fullDomainName.contains(serviceName) || srcDevice == null) {
                    return;
                }
                P2pConnectedDevice device = new P2pConnectedDevice();
                device.instanceName = txtRecordMap.get("INSTANCE_NAME");
                device.serviceName = txtRecordMap.get("SERVICE_NAME");
                device.deviceName = srcDevice.deviceName;
                device.macAddress = srcDevice.deviceAddress;
                // seen is read before put, so the first answer from a MAC always reaches the
                // callback, while later answers only refresh the stored entry unless
                // callContinuously.
                boolean seen = foundDevices.containsKey(device.macAddress);
                foundDevices.put(device.macAddress, device);
                if (callContinuously || !seen) {
                    onDeviceFound.call(device);
                }
            });
            // discoverServices needs a service request added first; keeping the one request stops
            // repeated calls from adding duplicates.
            if (serviceRequest == null) {
                serviceRequest = WifiP2pDnsSdServiceRequest.newInstance();
                manager.addServiceRequest(channel, serviceRequest, listener("addServiceRequest", null, null));
            }
            // Runs on every call, so calling discoverNetworkServices again starts the scan again.
            manager.discoverServices(channel, listener("discoverServices", null, null));
        } catch (Exception e) {
            Log.e(TAG, "discoverNetworkServices", e);
        }
    }

    /**
     * Removes the shared request so the next discovery adds a new one, and forgets found peers;
     * the finally block unregisters the receiver even after an exception.
     */
    public void stopServiceDiscovery(boolean shouldUnregister) {
        try {
            if (manager != null) {
                if (serviceRequest != null) {
                    manager.removeServiceRequest(channel, serviceRequest, listener("removeServiceRequest", null, null));
                    serviceRequest = null;
                }
                manager.stopPeerDiscovery(channel, listener("stopPeerDiscovery", null, null));
            }
            foundDevices.clear();
        } catch (Exception e) {
            Log.e(TAG, "stopServiceDiscovery", e);
        } finally {
            if (shouldUnregister) {
                unregisterReceiver();
            }
        }
    }

    /**
     * Connects to the peer by Wi-Fi Direct; the socket follows once the group is formed.
     */
    public void registerWithHost(P2pConnectedDevice host, final P2pCallback onRegistered, final P2pCallback onRegisterFailure) {
        // A MAC address is required because the connection is made by device address, not by IP.
        if (manager == null || host == null || host.macAddress == null) {
            onRegisterFailure.call();
            return;
        }
        try {
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = host.macAddress;
            // Push-button WPS, so no PIN is involved.
            config.wps.setup = WpsInfo.PBC;
            // Success only means the framework accepted the request; the group and the socket come
            // later through onConnectionInfoAvailable, which then reports registeredHost.
            manager.connect(channel, config, listener("connect", () -> {
                registeredHost = host;
                onRegistered.call();
            }, onRegisterFailure));
        } catch (Exception e) {
            Log.e(TAG, "registerWithHost", e);
            onRegisterFailure.call();
        }
    }

    /**
     * Makes this device a group owner; without a manager the failure callback runs at once.
     */
    public void createGroup(final P2pCallback onSuccess, final P2pCallback onFailure) {
        if (manager == null) {
            onFailure.call();
            return;
        }
        try {
            manager.createGroup(channel, listener("createGroup", onSuccess, onFailure));
        } catch (Exception e) {
            Log.e(TAG, "createGroup", e);
            onFailure.call();
        }
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
        this.info = wifiP2pInfo;
        // With no group, the client socket is closed and dropped, but the file server keeps
        // running until stopNetworkService.
        if (wifiP2pInfo == null || !wifiP2pInfo.groupFormed) {
            isConnectedToAnotherDevice = false;
            closeFileClient();
            return;
        }
        isConnectedToAnotherDevice = true;
        if (wifiP2pInfo.isGroupOwner) {
            // The owner uses the server socket; startFileServer makes one at most.
            startFileServer();
        } else if (fileClient == null && wifiP2pInfo.groupOwnerAddress != null) {
            fileClient = new WiFiP2PClientThread(new InetSocketAddress(wifiP2pInfo.groupOwnerAddress, FILE_TRANSFER_PORT), "0", mHandler);
            fileClient.start();
        }
        // A device that called registerWithHost reports that host; any other side asks the
        // framework for the group and reports its members.
        if (onDeviceConnected != null && registeredHost != null) {
            onDeviceConnected.call(registeredHost);
        } else if (onDeviceConnected != null && manager != null) {
            manager.requestGroupInfo(channel, group -> {
                if (group == null) {
                    return;
                }
                // The owner reports every client, so the callback may run once per peer; a client
                // reports only the owner.
                if (group.isGroupOwner()) {
                    for (WifiP2pDevice peer : group.getClientList()) {
                        notifyPeerConnected(peer);
                    }
                } else if (group.getOwner() != null) {
                    notifyPeerConnected(group.getOwner());
                }
            });
        }
    }

    private void notifyPeerConnected(WifiP2pDevice peer) {
        // Prefers the entry from discovery, which carries the instance and service names; a peer
        // that was never discovered gets only a name and an address.
        P2pConnectedDevice device = foundDevices.get(peer.deviceAddress);
        if (device == null) {
            device = new P2pConnectedDevice();
            device.deviceName = peer.deviceName;
            device.macAddress = peer.deviceAddress;
        }
        if (onDeviceConnected != null) {
            onDeviceConnected.call(device);
        }
    }

    public void disconnectFromDevice() {
        // Local state is cleared before removeGroup, whose result is only logged.
        isConnectedToAnotherDevice = false;
        registeredHost = null;
        closeFileClient();
        if (manager != null) {
            try {
                manager.removeGroup(channel, listener("removeGroup", null, null));
            } catch (Exception e) {
                Log.e(TAG, "disconnectFromDevice", e);
            }
        }
    }

    public void forceDisconnect() {
        if (manager != null) {
            try {
                // cancelConnect ends a connection still being negotiated; disconnectFromDevice
                // then removes any group that has formed.
                manager.cancelConnect(channel, listener("cancelConnect", null, null));
            } catch (Exception e) {
                Log.e(TAG, "forceDisconnect", e);
            }
        }
        disconnectFromDevice();
    }

    /**
     * Leaves the host this device registered with, optionally turning Wi-Fi off.
     */
    public void unregisterClient(boolean disableWifi) {
        // Only a device that connected through registerWithHost disconnects here; otherwise the
        // call can only turn Wi-Fi off.
        if (registeredHost != null) {
            disconnectFromDevice();
        }
        if (disableWifi) {
            setWifiEnabled(false);
        }
    }

    /**
     * Stops advertising, closes the file server and stops listening to P2P broadcasts.
     */
    public void stopNetworkService(boolean disableWifi) {
        // The finally block tears everything down even when removeLocalService throws: the
        // advertising state, the callback, the server thread and the receiver.
        try {
            if (manager != null && localService != null) {
                manager.removeLocalService(channel, localService, listener("removeLocalService", null, null));
            }
        } catch (Exception e) {
            Log.e(TAG, "stopNetworkService", e);
        } finally {
            localService = null;
            onDeviceConnected = null;
            if (fileServer != null) {
                // Both the accepting runnable and the server thread are stopped, and fileServer is
                // set to null so the next startNetworkService builds a new one.
                if (fileServer.socketAccepter != null) {
                    fileServer.socketAccepter.stopRunnableToConnect();
                }
                fileServer.stopThread();
                fileServer = null;
            }
            unregisterReceiver();
            if (disableWifi) {
                setWifiEnabled(false);
            }
        }
    }

    private void startFileServer() {
        // Creates a server only when none exists, so the group-owner path and startNetworkService
        // share one server thread.
        if (fileServer == null) {
            fileServer = new ServerRunningWIFIP2PService(mHandler);
            fileServer.start();
        }
    }

    /**
     * Closing the socket makes a blocked read throw; the interrupt follows, and the reference is
     * dropped so the next group opens a new client.
     */
    private void closeFileClient() {
        if (fileClient != null) {
            try {
                if (fileClient.socket != null) {
                    fileClient.socket.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "close client socket", e);
            }
            fileClient.interrupt();
            fileClient = null;
        }
    }

    private void registerReceiver() {
        // A null receiver means the constructor found no P2P support.
        if (receiverRegistered || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        // From API 33 the receiver states whether it is exported; NOT_EXPORTED still receives
        // system broadcasts such as these P2P actions.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before the call, so a throw does not leave it set.
            receiverRegistered = false;
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.e(TAG, "unregisterReceiver", e);
            }
        }
    }

    /**
     * WifiManager.setWifiEnabled is deprecated, hence the suppression; its boolean result is
     * ignored.
     */
    @SuppressWarnings("deprecation")
    private void setWifiEnabled(boolean enabled) {
        try {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiManager.setWifiEnabled(enabled);
            }
        } catch (Exception e) {
            Log.e(TAG, "setWifiEnabled", e);
        }
    }

    /**
     * Wraps a manager action: a failure is logged with the framework's reason code, and either
     * callback may be null.
     */
    private static WifiP2pManager.ActionListener listener(final String what, final P2pCallback onSuccess, final P2pCallback onFailure) {
        return new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                if (onSuccess != null) {
                    onSuccess.call();
                }
            }

            @Override
            public void onFailure(int reason) {
                Log.d(TAG, what + " failed: " + reason);
                if (onFailure != null) {
                    onFailure.call();
                }
            }
        };
    }
}
