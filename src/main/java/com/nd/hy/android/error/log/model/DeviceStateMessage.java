/*
 * Snapshot of device conditions (location, IP, network, carrier, DNS, battery, memory and CPU
 * use), written to JSON under short keys.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Not a table model; an upload record stores it as JSON text inside one column.
 */
public class DeviceStateMessage implements Serializable{

    @JsonProperty("lc")
    public String location;
    @JsonProperty("ip")
    public String ip;
    @JsonProperty("n")
    public String network;
    @JsonProperty("cr")
    public String carrier;
    @JsonProperty("dns")
    public String dns;
    //电量
    @JsonProperty("b")
    public float battery;
    //内存
    @JsonProperty("m")
    public String memory;

    /**
     * cpu占有率, cpu总和占比100%
     */
    @JsonProperty("cp")
    public float cpuProcess;
    @JsonProperty("ct")
    public float cpuTotal;
}
