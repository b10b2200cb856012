/*
 * Callback with no arguments; popTVp2pView passes one to report that WiFi P2P is not supported.
 */
package com.mirarex.poptv.Callbacks;

public interface P2pCallback {
    void call();
}
