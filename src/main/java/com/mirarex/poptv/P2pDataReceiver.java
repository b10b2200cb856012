/*
 * Holds a Context and a P2PDataCallback in protected fields for subclasses or package code; it has
 * no behaviour of its own.
 */
package com.mirarex.poptv;

import android.content.Context;

import com.mirarex.poptv.Callbacks.P2PDataCallback;

public class P2pDataReceiver {

    protected P2PDataCallback dataCallback;
    protected Context context;

    public P2pDataReceiver(Context _context, P2PDataCallback _dataCallback){
        this.dataCallback = _dataCallback;
        this.context = _context;
    }

}
