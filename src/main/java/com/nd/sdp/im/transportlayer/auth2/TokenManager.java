/*
 * Keeps the current user's authentication data and client info in memory, copies each change into
 * ConfigStore, and builds a time-stamped HMAC-SHA256 signature. The constructor loads the
 * persisted fields from the store. Setters write back only when a value actually differs, and
 * reset clears memory and the store together. generateSign derives a server-aligned timestamp from
 * elapsedBase and serverTime, so those must be set before signing. Callers then read the results
 * through getAuthHeader and getSign.
 */
package com.nd.sdp.im.transportlayer.auth2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.ConfigStore;
import com.nd.sdp.imapp.fix.Hack;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenManager implements TokenStore {

	private long userId = 0;
	private String token = "";
	private String sign = "";
	private String authHeader = "";
	
	//token specific start
	private long elapsedBase = 0;
	/**
	 * serverTime pairs with elapsedBase: generateSign adds the time elapsed since elapsedBase to
	 * serverTime.
	 */
	private long serverTime = 0;
	private String secretKey = "";
	//token specific end
	
	// save encrypt token and device info
	private boolean enabled = false;
	/**
	 * These defaults hold only until loadFromConfig overwrites them in the constructor.
	 */
	private String version = "1.0";
	private String platform = "android";
	private String networkType = "WIFI";
	
	//context info
	protected Context context = null;
	protected ConfigStore config = null;

	public TokenManager(Context context, ConfigStore config){
		// Fails fast on a null context or store, because loadFromConfig reads the store
		// immediately and every setter writes to it.
		if (context == null || config == null) {
			throw new IllegalArgumentException("");
		}
		this.context = context;
		this.config = config;

		loadFromConfig();
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Copies every persisted field from the store. sign and authHeader are never loaded or saved,
	 * so a new manager has no signature until generateSign runs.
	 */
	private void loadFromConfig() {
		userId = this.config.getUserId();
		this.token = this.config.getAccessToken();
		this.elapsedBase = this.config.getUserLoginTime();
		this.serverTime = this.config.getUserCurrentTime();
		this.secretKey = this.config.getUserMacKey();
		this.enabled = this.config.isEncrypt();
		this.version = this.config.getAppVersion();
		this.platform = this.config.getDeviceName();
		this.networkType = this.config.getNetworkType();
	}
	
	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public String getToken() {
		return this.token;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public String getAuthHeader() {
		return this.authHeader;
	}

	@Override
	public String getPlatform() {
		return this.platform;
	}

	@Override
	public String getNetworkType() {
		return this.networkType;
	}

	@Override
	public String getVersion() {
		return this.version;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Writes to the store only on an actual change, so repeating the same value does no I/O.
		if (this.enabled != enabled) {
			this.enabled = enabled;
			config.setEncrypt(this.enabled);
		}
	}

	@Override
	public void setClientInfo(String version, String platform, String networkType) {
		// The comparison ignores case, so a value that differs only in letter case is neither kept
		// nor saved.
		if (!this.version.equalsIgnoreCase(version) || 
			!this.platform.equalsIgnoreCase(platform) ||
			!this.networkType.equalsIgnoreCase(networkType)) {
			this.version = version;
			this.platform = platform;
			this.networkType = networkType;
			config.saveDeviceInfo(this.version, this.platform, this.networkType);
		}
	}

	@Override
	public void setAuthData(long newUserId, String newToken,
			long newElapsedBase, long newServerTime, String newSecretKey) {
		// All five values are saved together whenever any one of them differs, keeping the stored
		// set consistent.
		if (this.isAuthChanged(newUserId, newToken, newElapsedBase, newServerTime, newSecretKey)) {
			userId = newUserId;
			this.token = newToken;
			this.elapsedBase = newElapsedBase;
			this.serverTime = newServerTime;
			this.secretKey = newSecretKey;
			
			this.config.saveUserInfo(userId, this.token, this.elapsedBase, this.serverTime, this.secretKey);
		}
	}

	private boolean isAuthChanged(long newUserId, String newToken,
			long newElapsedBase, long newServerTime, String newSecretKey) {
		// token and secretKey are compared ignoring case. For example, a new key "Ab" after "ab"
		// counts as unchanged, so "ab" stays in use.
		return this.userId != newUserId || 
				!this.getToken().equalsIgnoreCase(newToken) ||
				this.elapsedBase != newElapsedBase ||
				this.serverTime != newServerTime ||
				!this.secretKey.equalsIgnoreCase(newSecretKey);
	}
	
	@Override
	public void generateSign() {
		// The timestamp is elapsedRealtime minus elapsedBase plus serverTime. With elapsedBase
		// 5000, serverTime 100000 and elapsedRealtime 8000 it is 103000, so the header reads
		// "103000:" followed by 8 random characters.
		authHeader = (SystemClock.elapsedRealtime() - this.elapsedBase + this.serverTime) + ":" + randomString(8);
		String uri = "/id=" + this.userId;
		// The signed text is four newline-terminated lines: the header, POST, the path /id= plus
		// the user id, and the fixed string uc.im. The HMAC is keyed with secretKey.
		sign = hmacSha256(authHeader + "\n" + "POST" + "\n" + uri + "\n" + "uc.im" + "\n", this.secretKey);
	}

	@Override
	public void reset() {
		// Clears memory and the store. version, platform and networkType become empty strings
		// rather than the field defaults, and stay empty until setClientInfo runs.
		userId = 0;
		token = "";
		sign = "";
		authHeader = "";
		
		elapsedBase = 0;
		serverTime = 0;
		secretKey = "";
		
		enabled = false;
		version = "";
		platform = "";
		networkType = "";
		
		this.config.setEncrypt(enabled);
		this.config.saveUserInfo(userId, token, elapsedBase, serverTime, secretKey);
		this.config.saveDeviceInfo(version, platform, networkType);
	}

	@Override
	public boolean isValid() {
		// Each of token, userId, serverTime, elapsedBase and secretKey must be set, so right after
		// reset this returns false.
		return !TextUtils.isEmpty(token) && userId > 0 && serverTime > 0 && elapsedBase > 0 && !TextUtils.isEmpty(secretKey);
	}
	
	private String randomString(int count) {
		String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		// Creates a fresh SecureRandom on each call. Each of the count characters is drawn
		// uniformly from the 62 letters and digits.
		SecureRandom r = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(characters.charAt(r.nextInt(characters.length())));
		}
		return sb.toString();
	}

	private String hmacSha256(String baseString, String apiSecret) {
		String sign = "";

		try {
			// get an HMAC-SHA256 key from the raw key bytes
			SecretKeySpec signingKey = new SecretKeySpec(apiSecret.getBytes(),
					"HmacSHA256");
			// get an HMAC-SHA256 Mac instance and initialize with the signing key
			Mac mac = Mac.getInstance(signingKey.getAlgorithm());
			mac.init(signingKey);
			// compute the hmac on input data bytes
			byte[] rawHmac = mac.doFinal(baseString.getBytes());

			// Base64.DEFAULT ends its output with a line break, which trim removes so the 32-byte
			// HMAC becomes one line of text.
			sign = Base64.encodeToString(rawHmac, Base64.DEFAULT).trim();
		} catch (Exception e) {
			// On any failure the method logs and returns the empty string it started with, so
			// getSign can then be empty.
			Log.e("UCManager", e.getMessage());
		}
		return sign;
	}
}
