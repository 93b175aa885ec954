/*
 * Reads environment and host settings for the subscription component from the app framework. The
 * channel host comes from the component's service config, with a default URL as fallback, and is
 * then cached. isProduct compares the env value read at class load with a fixed code.
 */
package com.nd.sdp.android.elesubscription.utils;

import android.text.TextUtils;

import com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class EnvironmentUtils {

	private static final String PRODUCT_ENV = "8";

	private static String CURRENT_ENV = AppFactory.instance().getEnvironment("env");
	private static String ECHANNEL_HOST;

	public static String getEchannelHost() {
		// The cache counts as unset while null or empty, so the lookup repeats until it yields
		// text.
		if (TextUtils.isEmpty(ECHANNEL_HOST)) {
			ECHANNEL_HOST = getConfigBean().getProperty("channel_host", "http://api-host.example");
		}
		return ECHANNEL_HOST;
	}

	private static IConfigBean getConfigBean() {
		return AppFactory.instance().getConfigManager().getServiceBean(EleSubscriptionComponent.COMPONENT_ID);
	}

	public static boolean isProduct() {
		return PRODUCT_ENV.equals(CURRENT_ENV);
	}
}
