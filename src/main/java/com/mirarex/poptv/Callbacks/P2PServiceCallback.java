/*
 * Same shape as P2PDeviceCallback: call receives one connected peer device.
 */
package com.mirarex.poptv.Callbacks;

import com.mirarex.poptv.P2pConnectedDevice;

public interface P2PServiceCallback {
    void call(P2pConnectedDevice chatConnection);
}
