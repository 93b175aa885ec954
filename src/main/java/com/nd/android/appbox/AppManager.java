package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.appbox.util.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * App Manager
 */
public class AppManager {

	private static final String VERSION_REPLACE = "{version}";
	private static final String PLATFORM_REPLACE = "{platform}";
	private static final String LOCALE_REPLACE = "{locale}";

	/**
	 * Eagerly created singleton; every caller shares one configuration.
	 */
	private static AppManager mInstance = new AppManager();

	/**
	 * FORMAL is used until initConfig or setEnvironment changes it.
	 */
	private ProtocolConstant.ENV_TYPE mEnvType = ProtocolConstant.ENV_TYPE.FORMAL;
	private String mBaseUrl = null;
	private Context mAppContext;

	// private constructor
	private AppManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Get instance
	 *
	 * @return AppManager instance
	 */
	public static AppManager getInstance() {
		return mInstance;
	}


	public Context getAppContext() {
		return mAppContext;
	}

	/**
	 * 初始化配置
	 * @param type
	 */
	public void initConfig(Context appContext, ProtocolConstant.ENV_TYPE type) {
		mAppContext = appContext;
		mEnvType = type;
		// Called here so the base URL is resolved and cached at init time.
		getBaseUrl();
	}

	/**
	 * 初始化配置
	 */
	public void initConfig(Context appContext, String url) {
		// A non-empty explicit URL wins over the environment, since getBaseUrl only builds one
		// when mBaseUrl is empty.
		mBaseUrl = url;
		mAppContext = appContext;
		getBaseUrl();
	}

	/**
	 * Set environment type
	 *
	 * @param type environment type
	 */
	public void setEnvironment(ProtocolConstant.ENV_TYPE type) {
		// Clearing the cached URL only on a real change makes the next getBaseUrl rebuild it for
		// the new environment; this also drops a URL set by initConfig.
		if (mEnvType != type) {
			mEnvType = type;
			mBaseUrl = null;
		}
	}

	/**
	 * Get environment type
	 *
	 * @return environment type
	 */
	public ProtocolConstant.ENV_TYPE getEnvironment() {
		return mEnvType;
	}

	/**
	 * Get base url
	 *
	 * @return base url
	 */
	public String getBaseUrl() {
		if (TextUtils.isEmpty(mBaseUrl)) {
			// The URL is built from the domain lookup for the environment, followed by "v0.1/".
			mBaseUrl = UrlFactory.getUrl(AppConst.DOMAIN, mEnvType) + AppConst.VERSION;
		}

		// Ensures a trailing slash so callers can append relative paths directly.
		if(!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")){
			mBaseUrl += "/";
		}

		return mBaseUrl;
	}

	/**
	 * Fill the version, platform and locale placeholders of a version note url
	 *
	 * @return the filled url, or null if the url lacks any placeholder
	 */
	public String replaceAppVersionNoteUrl(String url,int version) {
		String ret = null;

		// All three placeholders must be present, otherwise null is returned and nothing is
		// replaced.
		if( !TextUtils.isEmpty(url) && url.contains(VERSION_REPLACE) && url.contains(PLATFORM_REPLACE) && url.contains(LOCALE_REPLACE)){
			ret = url.replace(VERSION_REPLACE,""+version).replace(PLATFORM_REPLACE, AppConst.PLATFORM);

			// The locale comes from the current accept language at call time.
			String locale = ClientResourceUtils.getMafAcceptLanguage();
			ret = ret.replace(LOCALE_REPLACE, locale);
		}

		return ret;
	}

}
