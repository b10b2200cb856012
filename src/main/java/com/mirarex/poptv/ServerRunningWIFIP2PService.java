package com.mirarex.poptv;

import android.os.Handler;

public class ServerRunningWIFIP2PService {
    Handler mHandler = null;


    public ServerRunningWIFIP2PService(Handler mHandler) {
        super();
        this.mHandler = mHandler;
    }

    Thread accepterThread;
    SocketAccepter socketAccepter;

    /**
     * Each call makes a new accepter and thread without stopping the previous one.
     */
    public void start() {
        this.socketAccepter = new SocketAccepter(this.mHandler);
        this.accepterThread = new Thread(socketAccepter);
        this.accepterThread.start();
    }

    /**
     * Closes the SocketAccepter's server socket, so the port is free for a later start, and
     * interrupts the accepter thread.
     */
    public void stopThread() {
        if (this.socketAccepter != null) {
            this.socketAccepter.stopRunnableToConnect();
        }
        if (this.accepterThread != null) {
            this.accepterThread.interrupt();
        }

        this.accepterThread = null;
    }

}
