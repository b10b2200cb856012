/*
 * Builds a string map that describes a service. For ID "chat", port 8080 and instance "tv", it
 * stores SERVICE_NAME "_chat", SERVICE_PORT "8080" and INSTANCE_NAME "tv".
 */
package com.mirarex.poptv;

import java.util.HashMap;

public class P2pServiceData {
    protected HashMap<String, String> serviceData;
    public P2pServiceData(String _SERVICE_ID, int portNo, String instanceName){
        serviceData = new HashMap<String, String>();
        serviceData.put("SERVICE_NAME", "_" + _SERVICE_ID);
        serviceData.put("SERVICE_PORT",  "" + portNo);
        serviceData.put("INSTANCE_NAME", instanceName);
    }
    /**
     * A repeated key overwrites its earlier value, including the three set by the constructor.
     */
    public void put(String key, String value){
        serviceData.put(key, value);
    }
}
