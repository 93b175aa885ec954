/*
 * Builds and sends REST requests for the component. doRequest fills the ${name} placeholders in a
 * URI through bindUri, creates a ClientResource carrying the shared device and app headers through
 * getClientResource, attaches the body, and sends it with the HTTP verb chosen by RequestType. A
 * placeholder takes its value from the caller's map first and from GlobalHttpConfig second. The
 * header map is built once, on first use, into a static ConcurrentHashMap and reused for every
 * later request.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BaseDao {

	private BaseDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 绑定Uri中的变量后，按请求类型发送请求
	 * 
	 * @param uri
	 *            含变量的Uri，如:/task/creator/${userId}/msgBox
	 * @return 请求返回的实体
	 */
	public static <T> T doRequest(RequestType requestType, String uri, Object data, Map<String, Object> param,
			Class<? extends T> receiveEntityClazz) throws ResourceException {

		// Placeholders are bound before the resource is created because ClientResource is built
		// from the finished URI.
		uri = bindUri(uri, param);
		ClientResource cr = getClientResource(uri);
		cr.addField(data);
		T resultEntity = null;

		switch (requestType) {
		case PATCH:
			resultEntity = cr.patch(receiveEntityClazz);
			break;
		case PUT:
			resultEntity = cr.put(receiveEntityClazz);
			break;
		case POST:
			resultEntity = cr.post(receiveEntityClazz);
			break;
		case DELETE:
			resultEntity = cr.delete(receiveEntityClazz);
			break;
		// Every RequestType value other than the four listed is sent as a GET.
		default:
			resultEntity = cr.get(receiveEntityClazz);
			break;
		}

		return resultEntity;
	}

	/**
	 * 绑定Request Url，将其中所有的变量用Map中的Value替换
	 * 
	 * @param uri
	 *            含变量的Uri，如:/task/creator/${userId}/msgBox
	 * @param bindMap
	 *            绑定的变量Map
	 * @return String，变量全部绑定后的Uri
	 */
	public static String bindUri(String uri, Map<String, Object> bindMap) {
		// The lazy .+? makes "${a}/${b}" give the two keys a and b, not one key spanning "a}/${b";
		// "${}" is never matched because at least one character is required.
		Pattern pattern = Pattern
				.compile("\\$\\{(.+?)\\}");
		// Unresolved placeholders are removed: "/task/creator/${userId}/msgBox" becomes
		// "/task/creator/42/msgBox" when userId is 42, and "/task/creator//msgBox" when no value
		// is found.
		return bindUri(uri, pattern, bindMap, true, "");
	}

	/**
	 * 绑定Request Url，将其中所有的变量用Map中的Value替换
	 * 
	 * @param uri
	 *            含变量的Uri，如:/task/creator/${userId}/msgBox
	 * @param matchRule
	 *            uri中变量的正则 表达式
	 * @param bindMap
	 *            绑定的变量 Map
	 * @param replaceUnBind
	 *            未绑定变量是否要替换掉
	 * @param emptyString
	 *            变量未绑定时被替换的 值
	 * @return String，变量全部绑定后的Uri
	 */
	public static String bindUri(String uri, Pattern matchRule,
			Map<String, Object> bindMap, boolean replaceUnBind,
			String emptyString) {
		Matcher matcher = matchRule.matcher(uri);
		// With no placeholder at all the URI is returned unchanged and no builder is made.
		if (matcher.find()) {
			Object value;
			StringBuilder builder = new StringBuilder();
			int lastEnd = 0;
			do {
				// Copies the literal text between the end of the previous placeholder and the
				// start of this one.
				builder.append(uri, lastEnd, matcher.start());
				String key = matcher.group(1);
				// A key mapped to null in bindMap is treated the same as an absent key and falls
				// back to GlobalHttpConfig.
				if (bindMap != null && bindMap.get(key) != null) {
					value = bindMap.get(key);
				} else {
					value = GlobalHttpConfig.getArgument(key);
				}

				if (value != null) {
					// 找到变量，赋值
					builder.append(value);
				} else if (replaceUnBind) {
					// 变量未定义，用emptyString填充
					builder.append(emptyString);
				} else {
					// 变量未定义，保持原有变量
					builder.append(matcher.group());
				}

				lastEnd = matcher.end();
			} while (matcher.find());
			// Appends whatever follows the last placeholder.
			builder.append(uri, lastEnd, uri.length());
			uri = builder.toString();
		}
		return uri;
	}

	/**
	 * 生成带基本Header的Request
	 * 
	 * @param uri
	 *            请求的Uri
	 */
	public static ClientResource getClientResource(String uri) {
		ClientResource clientResource = new ClientResource(uri);
		Map<String, String> headerMap = getHeaderMap();
		for (Map.Entry<String, String> entry : headerMap.entrySet()) {
			clientResource.addHeader(entry.getKey(), entry.getValue());
		}

		return clientResource;
	}

	/**
	 * Shared by every request and filled once by getHeaderMap.
	 */
	private final static Map<String, String> headerMap = new ConcurrentHashMap<String, String>();

	/**
	 * 获取Header中的基本信息(系统名称、版本,应用Id、版本,组件ID、版本号)
	 */
	public static Map<String, String> getHeaderMap() {
		// Built only while the map is empty. The live shared map is returned, so a caller that
		// changes it also changes the headers on later requests.
		if (headerMap.isEmpty()) {
			// Stays "unknown" when there is no application context.
			String app_id = "unknown";
			if (AppContextUtils.getContext() != null) {
				app_id = AppContextUtils.getContext().getPackageName();
			}

			String app_ver = "unknown";
			if (AppContextUtils.getContext() != null) {
				try {
					app_ver = AppContextUtils.getContext()
							.getPackageManager()
							.getPackageInfo(app_id, 0).versionName;
				} catch (PackageManager.NameNotFoundException ex) {
					// 这里不应该发生
				}
			}

			headerMap.put("SysName", "Android");
			headerMap.put("SysVer", Build.VERSION.RELEASE);
			// String.valueOf turns a null versionName into the text "null", because
			// ConcurrentHashMap rejects null values.
			headerMap.put("AppId", String.valueOf(app_id));
			headerMap.put("AppVer", String.valueOf(app_ver));

			headerMap.put("ComponentId", "com.nd.pbl.pblcomponent.sdk");
			headerMap.put("ComponentVer", "3.9.5");
		}

		return headerMap;
	}
}
