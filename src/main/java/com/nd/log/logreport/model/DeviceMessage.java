/*
 * Describes the device that sends logs: platform, device name, device id, OS version, supported
 * hardware and screen resolution, all held as strings. It is an ActiveAndroid Model stored in the
 * DeviceMessage table under full column names. Jackson serializes it with short keys such as p, d
 * and di. The fields are public, so the setters and getters are not the only way to read or change
 * them.
 */
package com.nd.log.logreport.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 设备信息
 *
 */
@Table(name = "DeviceMessage")
public class DeviceMessage extends Model implements Serializable {

	/**
	 * 设备系统平台
	 */
	@JsonProperty("p")
	@Column(name = "platform")
	public String platform;
	
	/**
	 * 设备名称
	 */
	@JsonProperty("d")
	@Column(name = "deviceName")
	public String deviceName;
	
	/**
	 * 设备ID
	 */
	@JsonProperty("di")
	@Column(name = "deviceId")
	public String deviceId;
	
	/**
	 * 设备系统版本
	 */
	@JsonProperty("v")
	@Column(name = "version")
	public String version;
	
	/**
	 * 设备支持硬件
	 */
	@JsonProperty("s")
	@Column(name = "supported")
	public String supported;
	
	/**
	 * 设备分辨率
	 */
	@JsonProperty("r")
	@Column(name = "resolution")
	public String resolution;

	public DeviceMessage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	/**
	 * deviceId uses the JSON key di because d already belongs to deviceName; each new field needs
	 * its own distinct short key.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public void setSupported(String supported) {
		this.supported = supported;
	}
	
	/**
	 * Resolution is free text; this class sets no format for it.
	 */
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	
	public String getPlatform() {
		return platform;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public String getVersion() {
		return version;
	}
	
	public String getSupported() {
		return supported;
	}
	
	public String getResolution() {
		return resolution;
	}
}
