// Stand-in for HiFlying SmartLink (com.hiflying.smartlink), not served by the registry: a module that joined the network.
package com.hiflying.smartlink;

public class SmartLinkedModule {
    private String id;
    private String mac;
    private String ip;

    public SmartLinkedModule(String id, String mac, String ip) {
        this.id = id;
        this.mac = mac;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
