/*
 * Deletes the give-back list for one item type with an HTTP DELETE to the flower service and
 * returns the raw reply.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class CleanGiveBackListDao extends LoggableRestDao<String> {
	private String mUrl;
	/**
	 * Builds the URI once and caches it in mUrl, so a later setEnvironment call does not reach an
	 * instance that has already built it.
	 */
	@Override
	protected String getResourceUri() {
		if (TextUtils.isEmpty(mUrl)) {
            mUrl = BackpackSdkConfig.getEnvironmentUrl() + "/c/flower/givebacklist/${item_type_id}";
        }
        return mUrl;
	}
	
	@SuppressWarnings({ "unchecked"})
	public String cleanGiveBackList(String pItemTypeId) throws DaoException {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_type_id", pItemTypeId);
		return super.delete(getResourceUri(), data, String.class);
	}
}
