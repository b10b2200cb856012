package com.seldedor.poptv.data.model.model;

/**
 * A peer shown on the P2P sender screen. foundDevice holds what discovery found: a
 * P2pConnectedDevice, an NsdServiceInfo or a ClientScanResult, as serviceBandType tells.
 */
public class PoptvPeers {
    private String id;
    private String name;
    private String profile_pic;
    private String serviceBandType;
    /**
     * Callers cast this by serviceBandType, so a type that does not match that label throws
     * ClassCastException.
     */
    private Object foundDevice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getServiceBandType() {
        return serviceBandType;
    }

    public void setServiceBandType(String serviceBandType) {
        this.serviceBandType = serviceBandType;
    }

    public Object getFoundDevice() {
        return foundDevice;
    }

    public void setFoundDevice(Object foundDevice) {
        this.foundDevice = foundDevice;
    }
}
