/*
 * Supplies the fsession endpoint for BPDentry requests. It defaults to the environment's
 * /c/fsession path unless a custom URL has been set.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;

public class DentryDao extends LoggableRestDao<BPDentry> {
	public String url;

	@Override
	protected String getResourceUri() {
		if(TextUtils.isEmpty(url)) {
			url = BackpackSdkConfig.getEnvironmentUrl()+"/c/fsession";
		}
		return url;
	}

	//设置自定义url
	public void setUrl(final String url) {
		this.url = url;
	}
}
