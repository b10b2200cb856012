package com.mirarex.poptv;

/**
 * A Wi-Fi Direct device: this one (name and MAC from the system broadcast) or a peer found by
 * service discovery, whose instanceName is the JSON it advertises (name, device_name, user_id...).
 */
public class P2pConnectedDevice {
    public String instanceName;
    public String serviceName;
    public String deviceName;
    /**
     * Key of the discovered-peer map and the address a connect request targets.
     */
    public String macAddress;
}
