/*
 * Callback that receives the client list once a hotspot scan finishes.
 */
package com.seldedor.poptv.P2PUserConncetion;

import java.util.ArrayList;

public interface FinishScanListener {

    public void onFinishScan(ArrayList<ClientScanResult> clients);
}
