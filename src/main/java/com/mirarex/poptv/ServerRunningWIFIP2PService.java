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
     * Interrupting only sets the thread's flag; the SocketAccepter is not stopped and its server
     * keeps listening.
     */
    public void stopThread() {
        if (this.accepterThread != null) {
            this.accepterThread.interrupt();
        }

        this.accepterThread = null;
    }

}
