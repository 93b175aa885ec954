/*
 * Holds the current public IP in a volatile field, so a value set on one thread is seen by others.
 */
package com.nd.cloudatlas.utils;

/**
 * 记录运行环境信息：当前的外网 IP
 */
public class EnvInfoTracker {

    private volatile String mNetIp;

    public String getNetIp() {
        return mNetIp;
    }

    public void setNetIp(String netIp) {
        mNetIp = netIp;
    }
}
