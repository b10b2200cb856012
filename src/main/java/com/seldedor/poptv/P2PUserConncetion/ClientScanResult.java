package com.seldedor.poptv.P2PUserConncetion;

/**
 * A client of this device's hotspot as read from the ARP table: its IP, MAC, interface and
 * whether it answered a reachability probe.
 */
public class ClientScanResult {

    private final String ipAddr;
    private final String hwAddr;
    private final String device;
    /**
     * Result of the probe at scan time; it is never updated.
     */
    private final boolean reachable;

    public ClientScanResult(String ipAddr, String hwAddr, String device, boolean reachable) {
        this.ipAddr = ipAddr;
        this.hwAddr = hwAddr;
        this.device = device;
        this.reachable = reachable;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    /**
     * The MAC address as read from the ARP table.
     */
    public String getHWAddr() {
        return hwAddr;
    }

    public String getDevice() {
        return device;
    }

    public boolean isReachable() {
        return reachable;
    }
}
