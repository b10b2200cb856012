/*
 * Callback that receives each piece of data together with the socket it arrived on.
 */
package com.mirarex.poptv.Callbacks;

import java.net.Socket;

public interface P2PDataCallback {
    void onDataReceived(Socket senderSocket,Object data);
}
