/*
 * Declares the persisted settings the transport layer reads: the logged-in user's id, token, times
 * and MAC key; the device name, app version and network type; and an encryption flag.
 */
package com.nd.sdp.im.transportlayer.Utils;

public interface ConfigStore {
	/**
	 * 保存用户数据
	 */
	public void saveUserInfo(long id, String token, long loginTime, long currentTime, String macKey);
	
	/**
	 * 获取用户登录时间
	 */
	public long getUserLoginTime();
	
	/**
	 * 获取用户当前时间
	 */
	public long getUserCurrentTime();
	
	/**
	 * 获取用户MacKey
	 */
	public String getUserMacKey();
	
	/**
	 * 保存设备数据
	 */
	public void saveDeviceInfo(String appVersion, String deviceName, String netType);
	
	/**
	 * 获取当前设备名称
	 */
	public String getDeviceName();
	
	/**
	 * 获取当前App版本
	 */
	public String getAppVersion();
	
	/**
	 * 获取应用所在的网络类型
	 */
	public String getNetworkType();

    /**
     * Read and written as a pair with setEncrypt.
     */
    public boolean isEncrypt();

    public void setEncrypt(boolean isEencrypt);

    /**
     * 获取用户id
     */
    public long getUserId();
    /**
     * 获取用户token
     */
    public String getAccessToken();
}
