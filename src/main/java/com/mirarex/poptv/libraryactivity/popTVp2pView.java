/*
 * Builds the WiFi P2P network listener from the service name, port, instance name, data callback
 * and handler given to init. It keeps the activity, the handler and the listener in static fields
 * that the client and server threads also read. The listener is a MyP2pWifiManagerListner that
 * serializes with LoganSquare, and its not-supported callback posts WIFIP2P_NOT_SUPPORTED to the
 * handler. setNetworkServices builds the listener when needed and starts its network service, so
 * init must run first to store the values the rebuild uses.
 */
package com.mirarex.poptv.libraryactivity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.mirarex.poptv.Callbacks.P2PDataCallback;
import com.mirarex.poptv.Callbacks.P2PDeviceCallback;
import com.mirarex.poptv.Callbacks.P2pCallback;
import com.mirarex.poptv.P2pDataReceiver;
import com.mirarex.poptv.P2pServiceData;
import com.mirarex.poptv.P2pWifiManagerListner;
import com.mirarex.poptv.WiFiP2PClientThread;

public class popTVp2pView {
    public static Handler mHandler;
    public static Activity context;
    int PORT;
    String instanceName;
    String serviceName;
    P2PDataCallback mP2PDataCallback;
    public static P2pWifiManagerListner network;

    public P2pWifiManagerListner init(Activity context, String serviceName, int PORT, String instanceName, P2PDataCallback p2pDataCallback, Handler mHandler) {
        popTVp2pView.context = context;
        this.PORT = PORT;
        this.serviceName = serviceName;
        this.instanceName = instanceName;
        this.mP2PDataCallback = p2pDataCallback;
        popTVp2pView.mHandler = mHandler;
        setHandler();

        // Returns the listener that setHandler just stored in the static network field.
        return network;
    }

    public void setHandler() {
        P2pDataReceiver dataReceiver = new P2pDataReceiver(context, mP2PDataCallback);
        P2pServiceData pserviceData = new P2pServiceData(serviceName, PORT, instanceName);
        // Each call replaces the static listener, so the most recent call wins for all users of
        // popTVp2pView.network.
        network = new MyP2pWifiManagerListner(context, dataReceiver, pserviceData, new P2pCallback() {

            @Override
            public void call() {

                Log.e(TAG, "Device does not support WiFi P2P");
                mHandler.obtainMessage(WiFiP2PClientThread.WIFIP2P_NOT_SUPPORTED, "Device does not support WiFi P2P").sendToTarget();
            }
        }, mHandler);
    }

    /**
     * Re-runs init with the stored values, which calls setHandler, and then calls setHandler
     * again, so network ends up holding the listener from this second call.
     */
    public P2pWifiManagerListner getInstances() {
        network = init(context, serviceName, PORT, instanceName, mP2PDataCallback, mHandler);
        setHandler();
        return network;
    }

    public void setNetworkServices(P2PDeviceCallback p2PDeviceCallback) {
        if (network == null)
            getInstances();
        if (network != null) {
            P2pWifiManagerListner.isWiFiEnabled(context);
            network.startNetworkService(p2PDeviceCallback);
        }
    }

    public static String TAG = "POPTV_HOTSPOT_SEVRICES";


    public enum UiState {
        DEFAULT,
        HOST_MODE,
        CLIENT_MODE
    }


    public static final class MyP2pWifiManagerListner extends P2pWifiManagerListner {
        public MyP2pWifiManagerListner(Activity activity, P2pDataReceiver dataReceiver, P2pServiceData serviceData, P2pCallback notSupported, Handler mHandler) {
            super(activity, dataReceiver, serviceData, notSupported, mHandler);
        }


        @Override
        public String serialize(Object o) {
            try {
                return LoganSquare.serialize(o);
            } catch (Exception e) {

                return null;
            }
        }


    }

}
