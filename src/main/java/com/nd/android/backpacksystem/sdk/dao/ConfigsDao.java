/*
 * Fetches one server configuration entry, chosen by the key given at construction, and maps its
 * value and message into ConfigResult.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

public class ConfigsDao extends LoggableRestDao<ConfigsDao.ConfigResult> {
	private String mKey;
	@Override
	protected String getResourceUri() {
		return BackpackSdkConfig.getEnvironmentUrl() + "/m/configs/"+mKey;
	}
	
	public ConfigsDao(String pKey){
		super();
		mKey = pKey;
	}
	
	public ConfigResult getConfig() throws DaoException {
		return super.get(getResourceUri(), null, ConfigResult.class);
	}
	
	/**
	 * ignoreUnknown lets the reply carry extra fields without failing. mValue keeps -1 when
	 * "value" is absent, which lets callers tell a missing value from 0.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class ConfigResult {
		@JsonProperty(value = "value")
		private int mValue = -1;
		@JsonProperty(value = "message")
		private String mMessage;
		
		public int getValue() {
			return mValue;
		}
		public void setValue(int pValue) {
			mValue = pValue;
		}
		public String getMessage() {
			return mMessage;
		}
		public void setMessage(String pMessage) {
			mMessage = pMessage;
		}
	}
}
