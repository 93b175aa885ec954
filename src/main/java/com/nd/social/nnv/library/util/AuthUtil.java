/*
 * Builds query-string parts from the signed-in user's state. The token, uid and region come from
 * UCManager's current user, the environment comes from an ENV_TYPE, and the language comes from
 * Utils. addParam and addCommonParam append to a caller's StringBuilder, choosing "?" or "&" by
 * whether a "?" is already present. Lookups that find no user fall back to "" or 0.
 */
package com.nd.social.nnv.library.util;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public final class AuthUtil {

	private AuthUtil() {
	}

	/***
	 * 鉴权
	 * 
	 * @return
	 */
	public static String getAuthHeader() {

		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		// Stays "" when there is no user or no token, which addCommonParam tests for before
		// appending.
		String sAuth = "";
		if (currentUser != null) {

			MacToken token = currentUser.getMacToken();
			if (token != null) {
				sAuth = "access_token=" + token.getAccessToken() + "&mac_key="
						+ token.getMacKey();
			}
		}
		return sAuth;
	}

	/***
	 * 获取PageUrl参数值
	 * 
	 * @param page
	 *            地址
	 * @param key
	 *            参数key
	 * @return 参数值
	 */
	public static String getParamValue(PageUri page, String key) {
		String re = "";
		Map<String, String> map = page.getParam();
		// A null map or a missing key yields "".
		if (map != null && map.containsKey(key)) {
			re = map.get(key);
		}
		return re;
	}

	public static void addParam(StringBuilder response, String key,
			String value) {

		if (response != null) {

			// Any "?" already present, even one inside a value, switches to "&", so "a?x=1" plus k
			// and v gives "a?x=1&k=v".
			if (response.toString().indexOf("?") > -1) {
				response.append("&");
			} else {
				response.append("?");
			}
			response.append(key).append("=").append(value);
		}
	}

	/***
	 * 获取环境
	 * 
	 * @param envType
	 * @return
	 */
	public static String getEnvValue(ProtocolConstant.ENV_TYPE envType) {
		String net;
		// envType must not be null, since a switch on a null enum throws NullPointerException;
		// PRE_FORMAL is sent as "beta".
		switch (envType) {
		case DEV:
			net = "dev";
			break;
		case FORMAL:
			net = "formal";
			break;
		case TEST:
			net = "test";
			break;
		case PRE_FORMAL:
			net = "beta";
			break;
		case AWS:
			net = "aws";
			break;
		case PARTY_HOME:
			net = "partyhome";
			break;
		case UNKNOWN:
			net = "unknown";
			break;
		default:
			net = "unknown";
			break;
		}
		return net;
	}

	/***
	 * 获取当前用户ID
	 * 
	 * @return uid
	 */
	public static long getCurrentUid() {
		// Any exception from the account lookup is printed and, like a missing user, gives 0.
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null && currentUser.getUser() != null) {
				return currentUser.getUser().getUid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/***
	 * 添加通用业务参数
	 * 
	 * @param request
	 * @param envType
	 */
	public static void addCommonParam(StringBuilder request, ProtocolConstant.ENV_TYPE envType) {
		if (request != null) {
			if (request.toString().indexOf("?") > -1) {
				request.append("&");
			} else {
				request.append("?");
			}
			String header = AuthUtil.getAuthHeader();
			if (!TextUtils.isEmpty(header)) {
				// The token pair carries its own trailing "&". For example, "u" with token A/K,
				// DEV and uid 5 gives "u?access_token=A&mac_key=K&net=dev&language=<lang>&uid=5".
				request.append(header).append("&");
			}
			request.append("net=").append(AuthUtil.getEnvValue(envType));
			request.append("&language=").append(Utils.getLanguage());
			request.append("&uid=").append(AuthUtil.getCurrentUid());
		}
	}

	/**
	 * 获取当前用户所在地区
	 * 
	 * @param isForce 是否强制从服务端更新用户信息
	 * @return 用户地址，分号分割
	 */
	public static String getCurrentUserAreaStr(boolean isForce) {
		String strRe = "";
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null && currentUser.getUser() != null) {
				User user = currentUser.getUser();
				Map<String, Object> orgExInfo = user.getOrgExInfo();
				// The server is asked only when isForce is set and the cached org info is null or
				// empty; any exception leaves the result as "".
				if (isForce && (orgExInfo == null || orgExInfo.size() <= 0)) {
					orgExInfo = currentUser.getUserInfo(isForce)
							.getOrgExInfo();
				}
				if (orgExInfo.get("ip_area") != null) {
					strRe = String.valueOf(orgExInfo.get("ip_area"));
				}
			}
		} catch (Exception e) {
			// 接口异常
			e.printStackTrace();
		}
		return strRe;
	}

	/**
	 * 获取当前用户所在地区
	 * 
	 * @param isForce 是否强制从服务端更新用户信息
	 * @return 用户地址，中国 北京市 北京市 海淀区
	 */
	public static String[] getCurrentUserArea(boolean isForce) {
		String[] strRe = new String[] { "未知", "未知", "未知", "未知" };
		String strTemp = getCurrentUserAreaStr(isForce);
		if (!TextUtils.isEmpty(strTemp)) {
			String strs[] = strTemp.split(";");
			// At least four ";"-separated parts are needed, otherwise all four "未知" values stay.
			// Extra parts are dropped, so "中国;北京市;北京市;海淀区" fills the array in order.
			if (strs != null && strs.length >= strRe.length) {
				for (int i = 0; i < strRe.length; i++) {
					strRe[i] = strs[i];
				}
			}
		}
		return strRe;
	}

}
