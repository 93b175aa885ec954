/*
 * Builds a service base address from a domain name, an environment and a version path. The
 * environment picks a template, the domain replaces its %s, and a non-empty version is appended.
 */
package utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class UrlFactory {
	private static final String BASE_NEW_PRODUCT_URL = "http://%s.newprod.platform.example/";// 新的环境
	private static final String BASE_PRODUCT_URL = "http://%s.platform.example/";// 正式环境
	private static final String BASE_DYEJIA_URL = "http://%s.partner.example/"; // PARTY_HOME 正式环境
	private static final String BASE_PRE_PRODUCT_URL = "http://%s.preview.platform.example/";// 预发布环境
	private static final String BASE_AWS_URL = "http://%s.cloud.platform.example/";// AWS环境
	private static final String BASE_DEV_URL = "http://%s.local.intranet.example/";// 开发环境
	private static final String BASE_DEBUG_URL = "http://%s.qa.intranet.example/";// 测试环境

	public static final String VERSION_ZERO_ONE = "v0.1/";
	
	
	public static final String MYPAGE_DOMAIN = "mypage";
	public static final String MYPAGE_VERSION = "v0.1/";

	public static final String MICROBLOG_DOMAIN = "microblog";
	public static final String MICROBLOG_VERSION = "v0.1/";

	public static final String CMTIRT_DOMAIN = "interaction";
	public static final String CMTIRT_VERSION = "v0.1/";

	public static final String APPLIST_DOMAIN = "applist";
	public static final String APPLIST_VERSION = "v0.1/";

	public static String getUrl(String domain, ProtocolConstant.ENV_TYPE env, String version) {
		// isNewProdution is false, so the formal environment uses the older production template.
		return getUrl(domain, env, version, false);
	}

	/**
	 * 拼接URL
	 * 
	 * @param domain
	 *            域名
	 * @param env
	 *            环境
	 * @param version
	 *            版本
	 * @param isNewProdution
	 *            是否使用新环境，true：请求新的环境，false：旧的环境（只对正式环境生效）
	 * @return
	 */
	public static String getUrl(String domain, ProtocolConstant.ENV_TYPE env, String version,
			boolean isNewProdution) {
		String url = "";
		// A switch on a null enum throws NullPointerException, so env must be non-null. The
		// default branch covers the formal environment and any value not listed, and it is the
		// only place isNewProdution matters.
		switch (env) {
		case DEV:
			url = String.format(BASE_DEV_URL, domain);
			break;
		case TEST:
			url = String.format(BASE_DEBUG_URL, domain);
			break;
		case AWS:
			url = String.format(BASE_AWS_URL, domain);
			break;
		case PRE_FORMAL:
			url = String.format(BASE_PRE_PRODUCT_URL, domain);
			break;
		case PARTY_HOME:
			url = String.format(BASE_DYEJIA_URL, domain);
			break;
		default:
			url = String.format(isNewProdution ? BASE_NEW_PRODUCT_URL : BASE_PRODUCT_URL, domain);
			break;
		}

		// version is appended verbatim, so it must carry its own trailing slash. For example,
		// MICROBLOG_DOMAIN with TEST and MICROBLOG_VERSION gives the test template filled with
		// "microblog", followed by "v0.1/".
		if (!TextUtils.isEmpty(version)) {
			url += version;
		}

		return url;
	}
}
