/*
 * Binds a ServerSocket on the shared file-transfer port, falling back to 7950 when the port is
 * zero, and then loops on accept. For each accepted socket it builds a host-side DeviceSocketInfo
 * carrying the given host address string. It then replaces any earlier SendReceiveFile with a new
 * one on that socket and posts READY_SERVER_RECEIVING_READY_TO_SEND to the handler. cancel closes
 * the server socket, so the blocked accept throws and the loop ends; interrupt closes the socket
 * field before interrupting the thread. SocketAccepter creates, starts and cancels this thread.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class WiFiPopTVServerThread extends Thread {
    private final String TAG = "WifiServerThread";
    private ServerSocket mServerSocket = null;

    Handler mHandler = null;


    SendReceiveFile mSendReceiveFile = null;

    int CONNECTION_TYPE = 0;
    String hostadress;


    /**
     * devAddress is not stored; run takes the port from P2pWifiManagerListner.FILE_TRANSFER_PORT.
     */
    public WiFiPopTVServerThread(InetSocketAddress devAddress, Handler h, String hostAdress, int connectionType) throws Exception {
        super();

        mHandler = h;
        CONNECTION_TYPE = connectionType;
        this.hostadress = hostAdress;
    }

    Socket socket = null;

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Looper.prepare();
        try {


            // Binding port zero would pick an ephemeral port, so 7950 is used and written back to
            // the shared static field, where other readers see it.
            if (P2pWifiManagerListner.FILE_TRANSFER_PORT == 0) {
                P2pWifiManagerListner.FILE_TRANSFER_PORT = 7950;
            }
            mServerSocket = new ServerSocket();
            // Set before bind so that it takes effect, which lets a restart rebind the port while
            // old connections are still closing.
            mServerSocket.setReuseAddress(true);
            mServerSocket.bind(new InetSocketAddress(P2pWifiManagerListner.FILE_TRANSFER_PORT));
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
            // Closes the unbound socket and clears the field so that the null check below returns.
            if (mServerSocket != null) {
                try {
                    mServerSocket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "close() of server socket failed", e2);
                }
                mServerSocket = null;
            }
        }

        // A failed constructor or bind leaves the field null, so this check catches both.
        if (mServerSocket == null) {
            Log.e(TAG, "Failed to use standard port, another will be used instead.");
            return;
        }
        DataInputStream dataInputStream;
        OutputStream out;
        InputStream in;
        // Accept incoming connections; any failure ends the loop
        while (mServerSocket != null) {
            try {
                Log.v(TAG, "Opening new server socket");
                // Blocks until a client connects; when cancel closes the server socket, this
                // throws and the loop ends at the break.
                Socket socket = mServerSocket.accept();
                try {
                    socket.setReuseAddress(true);
                    // Turns Nagle's algorithm off on the host side so that small writes go out at
                    // once.
                    socket.setTcpNoDelay(true);
                    Log.v(TAG, "Opening end socket");

                    DeviceSocketInfo dsocketInfo = new DeviceSocketInfo();
                    dsocketInfo.setSocketObject(socket);
                    in = socket.getInputStream();
                    out = socket.getOutputStream();


                    dsocketInfo.setInputStream(in);
                    dsocketInfo.setOutputStream(out);
                    dataInputStream = new DataInputStream(in);
                    dsocketInfo.setDoutputStream(new DataOutputStream(out));
                    dsocketInfo.setDinputStream(dataInputStream);
                    dsocketInfo.setInetAddress(hostadress);
                    dsocketInfo.setIsHost(true);
                    Log.v(TAG, "Opening end socket");
                    dsocketInfo.setmHandler(mHandler);
                    // Only one transfer thread is tracked, so a new client interrupts the previous
                    // client's SendReceiveFile.
                    if (mSendReceiveFile != null) {

                        mSendReceiveFile.interrupt();
                    }
                    mSendReceiveFile = null;
                    mSendReceiveFile = new SendReceiveFile(popTVp2pView.context, dsocketInfo, mHandler);
                    mSendReceiveFile.start();
                    dsocketInfo.setmSendReceiveFile(mSendReceiveFile);
                    Message m = mHandler.obtainMessage(WiFiP2PClientThread.READY_SERVER_RECEIVING_READY_TO_SEND, dsocketInfo);
                    m.sendToTarget();
                    // Skips the break below and returns to accept; every exception path falls
                    // through to that break and ends the loop.
                    continue;
                } catch (Exception e) {
                    // A failure while setting up the accepted socket is printed, and the loop then
                    // ends.
                    e.printStackTrace();
                }
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Only this generic catch clears mServerSocket; the IOException path, which covers
                // the close done by cancel, leaves it set.
                mServerSocket = null;
            }
            break;
        }

        Looper.myLooper().quit();
        Looper.loop();
    }

    @Override
    public void interrupt() {
        try {
            Log.v(TAG, "WiFiPopTVServerThread interrupt");
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close() of connect socket failed", e);
        } catch (NullPointerException e) {
            Log.e(TAG, "close() of connect socket failed", e);
        }
        super.interrupt();
    }

    /**
     * If closing the server socket throws IOException, interrupt is skipped and only the error is
     * logged.
     */
    public void cancel() {
        try {
            Log.v(TAG, "WiFiPopTVServerThread cancel");
            if (mServerSocket != null) {
                mServerSocket.close();
            }
            interrupt();
        } catch (IOException e) {
            Log.e(TAG, "close() of connect socket failed", e);
        } catch (NullPointerException e) {
            Log.e(TAG, "close() of connect socket failed", e);
        }

    }
}
