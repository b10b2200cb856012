/*
 * Runs on its own thread to create and start one WiFiPopTVServerThread, passing it the shared
 * handler, the local host's address string and connection type 2. run returns right after that
 * start, so this runnable's thread ends while the server thread goes on accepting.
 * stopRunnableToConnect later cancels that server thread through the mServer field.
 */
package com.mirarex.poptv;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class SocketAccepter implements Runnable {
    private final String TAG = "WifiServerThread";
    private Handler mHandler;


    public SocketAccepter(Handler mHandler) {
        super();
        this.mHandler = mHandler;

    }

    WiFiPopTVServerThread mServer;


    @Override
    public void run() {

        // Looper.prepare lets this thread own a message queue; the looper is quit before loop, so run returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Looper.prepare();
        try {
            // The server thread's constructor does not keep this address; it binds to
            // FILE_TRANSFER_PORT itself when its own run starts.
            mServer = new WiFiPopTVServerThread(new InetSocketAddress(P2pWifiManagerListner.FILE_TRANSFER_PORT), mHandler, InetAddress
                .getLocalHost()
                .getHostAddress(), 2);

            mServer.start();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Looper.myLooper().quit();
        Looper.loop();

    }

    /**
     * Has no effect until run has assigned mServer, for example when getLocalHost threw before the
     * server thread was built.
     */
    public void stopRunnableToConnect() {
        if (mServer != null) {
            mServer.cancel();
        }
    }
}
