/*
 * Snapshot of the device's changing state at report time: free memory, battery level, process and
 * total CPU usage, network, carrier, location, DNS and IP. Unlike AppMessage and DeviceMessage it
 * is not an ActiveAndroid Model and has no table, so it is only written out as JSON, under short
 * keys such as m, b and cp.
 */
package com.nd.log.logreport.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 设备实时状态信息
 *
 */
public class DeviceStateMessage implements Serializable {
	
	/**
	 * 剩余内存
	 */
	@JsonProperty("m")
	public String memory;
	
	/**
	 * 剩余电量
	 */
	@JsonProperty("b")
	public float battery;
	
	/**
	 * CPU占用率
	 */
	@JsonProperty("cp")
	public float cpuProcess;
	
	/**
	 * CPU总占用率
	 */
	@JsonProperty("ct")
	public float cpuTotal;
	
	/**
	 * 当前连接网络
	 */
	@JsonProperty("n")
	public String network;

	/**
	 * 运营商
	 */
	@JsonProperty("cr")
	public String carrier;
	
	/**
	 * 当前地理位置
	 */
	@JsonProperty("lc")
	public String location;
	
	/**
	 * 当前DNS
	 */
	@JsonProperty("dns")
	public String dns;
	
	/**
	 * 当前IP地址
	 */
	@JsonProperty("ip")
	public String ip;

	public DeviceStateMessage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}
	
	/**
	 * Battery and both CPU figures are primitive floats, so an unset value serializes as 0.0
	 * rather than null. The String fields, by contrast, remain null until set.
	 */
	public void setBattery(float battery) {
		this.battery = battery;
	}
	
	public void setCpuProcess(float cpuProcess) {
		this.cpuProcess = cpuProcess;
	}
	
	public void setCpuTotal(float cpuTotal) {
		this.cpuTotal = cpuTotal;
	}
	
	public void setNetwork(String network) {
		this.network = network;
	}
	
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * dns and ip are the only fields whose JSON keys match their field names.
	 */
	public void setDns(String dns) {
		this.dns = dns;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public String getMemory() {
		return memory;
	}
	
	public float getBattery() {
		return battery;
	}
	
	public float getCpuProcess() {
		return cpuProcess;
	}
	
	public float getCpuTotal() {
		return cpuTotal;
	}
	
	public String getNetwork() {
		return network;
	}
	
	public String getCarrier() {
		return carrier;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getDns() {
		return dns;
	}
	
	public String getIp() {
		return ip;
	}
}
