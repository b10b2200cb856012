/*
 * Connects a TCP socket to the host device's address on a background thread and wraps the socket's
 * streams in a client-side DeviceSocketInfo. It then starts a SendReceiveFile transfer thread on
 * that info and posts READY_TO_SEND with it to the handler. Any exception posts FAILED_CONNECT
 * with the exception text instead. The int constants are the Message.what codes that the handler
 * receives from this thread, from the server thread and from popTVp2pView.
 */
package com.mirarex.poptv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.mirarex.poptv.libraryactivity.popTVp2pView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WiFiP2PClientThread extends Thread {
    /**
     * Message.what codes: the server thread posts READY_SERVER_RECEIVING_READY_TO_SEND and
     * popTVp2pView posts WIFIP2P_NOT_SUPPORTED from this same table.
     */
    public final static int READY_TO_SEND_FRAGMENT = 208;
    public final static int GOT_EXCEPTION = 401;
    public final static int READY_TO_SEND = 200;
    public final static int DOWNLOADED_SUCCESSUL = 201;
    public final static int DOWNLOADED_PERCENTAGE = 203;
    public final static int SEND_NEW_CHUNKS = 202;
    public static final int SOCKET_THREAD = 209;
    public static final int MARKED_TITLE_FOR_DOWNLOAD = 206;
    public static final int TITLE_INSERT_FOR_DOWNLOAD = 207;
    public static final int ERROR_IN_SENDING_DATA = 400;
    public static final int TRANSFERDONE = 210;
    public static final int FAILED_CONNECT = 500;
    public static final int RE_TRY_CONNECTIONS = 406;
    public static final int FILENOT_EXIST = 404;
    public static final int READTIMEOUT = 405;
    public static final int NORMAL_MESSAGE = 501;
    public static final int READY_SERVER_RECEIVING_READY_TO_SEND = 204;
    public static final int WIFIP2P_NOT_SUPPORTED = 505;
    protected static boolean disableWiFiOnUnregister;
    private InetSocketAddress hostDeviceAddress;
    Handler handler;
    /**
     * Public so other code can reach the live socket; it is reset to null when connecting or setup
     * fails.
     */
    public Socket socket = null;
    String tag;

    SendReceiveFile mSendReceiveFile = null;

    public WiFiP2PClientThread(InetSocketAddress devAddress, String tag, Handler h) {
        this.hostDeviceAddress = devAddress;
        this.handler = h;
        this.tag = tag;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Looper.prepare();

        try {
            // Connect to the host device and start the transfer thread on the socket.
            Log.d("WiFiClientThread", this.hostDeviceAddress.getAddress() + "=====" + this.hostDeviceAddress.getPort());
            socket = new Socket();
            // Uses the form with no timeout argument, so this blocks until the platform's connect
            // attempt succeeds or fails.
            socket.connect(this.hostDeviceAddress);
            socket.setKeepAlive(true);
            // Nagle's algorithm stays on for the client side, while the server thread turns it off
            // on its accepted sockets.
            socket.setTcpNoDelay(false);
            // A read with no data for 30000 ms (30 s) throws SocketTimeoutException to whoever
            // reads these streams.
            socket.setSoTimeout(30000);
            DeviceSocketInfo deviceSocketInfo = new DeviceSocketInfo();
            deviceSocketInfo.setSocketObject(socket);
            deviceSocketInfo.setInetAddress(this.hostDeviceAddress.getHostName().toString());
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            deviceSocketInfo.setInputStream(in);
            deviceSocketInfo.setOutputStream(out);
            deviceSocketInfo.setIsHost(false);
            DataInputStream dataInputStream = new DataInputStream(in);
            deviceSocketInfo.setDoutputStream(new DataOutputStream(out));
            deviceSocketInfo.setDinputStream(dataInputStream);
            deviceSocketInfo.setmHandler(handler);
            // Stops a transfer thread left by an earlier run on this same object before it is
            // replaced.
            if (mSendReceiveFile != null) {
                mSendReceiveFile.interrupt();
            }
            mSendReceiveFile = null;
            // Relies on popTVp2pView.init having stored the activity in the static context first.
            mSendReceiveFile = new SendReceiveFile(popTVp2pView.context, deviceSocketInfo, handler);
            mSendReceiveFile.start();
            // The info gets its transfer thread before the ready message is posted, so the handler
            // sees the stream and thread fields both set.
            deviceSocketInfo.setmSendReceiveFile(mSendReceiveFile);
            Message m = handler.obtainMessage(READY_TO_SEND, deviceSocketInfo);
            m.sendToTarget();
        } catch (ConnectException e) {
            // Connection refused or unreachable: the socket field is cleared and the handler gets
            // FAILED_CONNECT with the exception text, which may be null.
            socket = null;
            Message m = handler.obtainMessage(FAILED_CONNECT, e.getMessage());
            m.sendToTarget();
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, including one after connect succeeded, is reported in the same
            // way as a refused connection.
            socket = null;
            Message m = handler.obtainMessage(FAILED_CONNECT, e.getMessage());
            m.sendToTarget();
            e.printStackTrace();
        }
        // Runs in both success and failure cases; the looper is quit first so this thread can end.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
