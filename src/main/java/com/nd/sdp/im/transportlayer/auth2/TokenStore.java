/*
 * Defines the contract TokenManager fulfils: read the user id, token, signature and client info;
 * update auth and client data; generate a signature; clear everything; and check completeness.
 */
package com.nd.sdp.im.transportlayer.auth2;

public interface TokenStore {

	public long getUserId();
	
	public String getToken();
	
	public String getSign();
	
	public String getAuthHeader();
	
	public String getPlatform();
	
	public String getNetworkType();
	
	public String getVersion();
	
	public boolean isEnabled();

	public void setEnabled(boolean enabled);
	
	public void setClientInfo(String version, String platform, String networkType);
	
	public void setAuthData(long userId, String accessToken, long elapsedRealtime, long serverTime, String secret);
	
	public void generateSign();
	
	public void reset();
	
	public boolean isValid();
}
