/*
 * Single-method callback that hands the implementer one connected peer device.
 */
package com.mirarex.poptv.Callbacks;

import com.mirarex.poptv.P2pConnectedDevice;

public interface P2PDeviceCallback {
    void call(P2pConnectedDevice chatConnection);
}
