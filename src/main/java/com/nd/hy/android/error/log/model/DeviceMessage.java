/*
 * Describes the device by platform, version, device name, resolution and a supported value, stored
 * in the VideoDeviceMessage table and written to JSON under one-letter keys.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name = "VideoDeviceMessage")
public class DeviceMessage extends Model implements Serializable{

    @Column(name = "platform")
    @JsonProperty("p")
    public String platform;
    @Column(name = "version")
    @JsonProperty("v")
    public String version;
    @Column(name = "deviceName")
    @JsonProperty("d")
    public String deviceName;
    @Column(name = "resolution")
    @JsonProperty("r")
    public String resolution;
    /**
     * Kept as a String rather than a boolean, in both the column and the JSON.
     */
    @Column(name = "supported")
    @JsonProperty("s")
    public String supported;
}
