/*
 * Builds and sends REST requests through a network client obtained from NetworkClientManager,
 * assembling URI, headers, cookies, trace headers and body before each send. The constructor picks
 * the client and seeds one NetworkRequest with timeouts, language, accept, user-agent and trace
 * headers. Setters then accumulate bindings, fields, cookies, headers and options on the instance.
 * Each get/put/post/patch/delete overload builds a body where needed and goes through
 * handleRequestString and handleRequest. Those resolve ${key} placeholders (instance bindings
 * before global ones), apply options, run SecurityDelegate hooks and retry while that delegate
 * allows. The response comes back as a raw string, or converted through an IJsonConverter or a
 * target class.
 */
package com.nd.smartcan.core.restful;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.HttpExtendInfo;
import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * ReStful API HttpRest请求。 REST API(中译REST软件架构风格应用程序接口）
 * ，是一个软件编程的接口标准，用于满足根据REST原则设计应用程序的需求。
 */
public class ClientResource {
	/**
	 * Per-instance values for ${key} placeholders in the URI. getURIBindMap applies them before
	 * sBindMaps, so a key bound here wins over the same key bound globally.
	 */
	private Map<String, Object> mBindMaps = new HashMap<String, Object>(1);
	/**
	 * Global placeholder values shared by every instance in the process. Being a
	 * ConcurrentHashMap, it rejects null keys and null values with a NullPointerException.
	 */
	private static ConcurrentHashMap<String, Object> sBindMaps = new ConcurrentHashMap<String, Object>(
			1);
	/**
	 * Chosen once in the constructor from the CA path argument and used for every send made by
	 * this instance.
	 */
	private NetworkClientOkImpl mNetworkClient;
	private String mResourceURI;
	/**
	 * Accumulates headers, timeouts, retry policy, body and method. It is created once and never
	 * replaced, so state set for one call is still present on the next call from the same
	 * instance.
	 */
	private NetworkRequest mNetworkRequest;
	private static final String TAG = "ClientResource";
	private static final String STRING_TYPE = "java.lang.String";
	private List<NameValuePair> mCookies;

	/**
	 * Body sources passed together to ClientResourceUtils.genTypedOutput by every put, post and
	 * patch overload; the addField overloads fill them.
	 */
	private Map<String, String> mParamsMap;
	private Object mParamsObj;
	private String mParamsString;
	/**
	 * Body encoding handed to genTypedOutput; JSON unless setParamsType changes it.
	 */
	private ParamsType mParamsType = ParamsType.JSON;
	private Map<String, File> mUploadFileMap;
	/**
	 * Options merged by setOptions. handleRequest reads "_maf_no_authorization" and the X-B3-*
	 * keys; handleUserHeader reads "_maf_user_agent" and "_maf_header".
	 */
	private Map<String, Object> mOptions;

	private static final String CHANGE_TYPE_ERROR = "object 对象转型失败！";
	private static final String EMPTY_STRING = "";
	/**
	 * Connection and read timeouts in milliseconds, applied by the constructor through the setters
	 * below.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 60000;

	private String mTraceId;
	private String mSpanId;

	/**
	 * Sampling flag kept as 1 (sampled) or 0 (not sampled), so it can be sent directly as the
	 * X-B3-Sampled header text.
	 */
	private int mSampled = 1;

	/**
	 * Default for the network layer's RetryPolicy. It is separate from MAX_RETRY_TIME, which caps
	 * the SecurityDelegate-driven loop in handleRequest.
	 */
	public static final int DEFAULT_MAX_NUM_RETRIES = 0;
	public static final int MAX_RETRY_TIME = 5;
	/**
	 * When false, handleRequest skips securityDelegate.handleBeforeSend, but finalHandleBeforeSend
	 * still runs.
	 */
	private boolean mIsUseBeforeSend = true;

    /**
     * Static, so it affects every instance. It is read by each constructor and by
     * handleUserHeader.
     */
    private static String mDefaultUserAgent;

	public boolean isUseBeforeSend() {
		return mIsUseBeforeSend;
	}

	public void setUseBeforeSend(boolean isUseBeforeSend) {
		this.mIsUseBeforeSend = isUseBeforeSend;
	}

	/**
	 * @param uri
	 *            请求的URI String
	 */
	public ClientResource(String uri) {
		this(uri, null, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @param uri
	 *            请求的URI String
	 * @param cAStr
	 *            HTTPS请求使用的CA证书Assert中的相对路径
	 */
    public ClientResource(String uri, String cAStr, String protocol) {
        this(uri, cAStr, protocol, null);
    }

	/**
	 * @param uri
	 *            请求的URI String
	 * @param cAStr
	 *            HTTPS请求使用的CA证书Assert中的相对路径
	 * @param traceInfo
	 *            外部传入的 trace 头信息，为空时由 ClientResource 自己生成
	 * 
	 */
	public ClientResource(String uri, String cAStr, String protocol, List<Header> traceInfo) {
        // A null or whitespace-only CA path falls back to the client returned for a null
        // HttpExtendInfo; protocol is used only when a CA path is given.
        if (cAStr != null && cAStr.trim().length() != 0) {
            HttpExtendInfo httpExtendInfo = new HttpExtendInfo(cAStr, protocol);
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(httpExtendInfo);
        } else {
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(null);
        }
		mResourceURI = uri;
		// The URL stored here is the raw template. handleRequest replaces it with the resolved URI
		// through resetUrl before every send.
		mNetworkRequest = NetworkRequest.url(mResourceURI);
		setConnectionTimeout(CONNECTION_TIMEOUT);
		setReadTimeout(READ_TIMEOUT);
		// The network-level retry count starts at zero, so by default only the SecurityDelegate
		// loop in handleRequest can repeat a request.
		setRetryAttempts(DEFAULT_MAX_NUM_RETRIES);
		addHeader("Accept-Language", ClientResourceUtils
                .getAppMafAcceptLanguage());
		addHeader("Accept", "application/json");
		Logger.w(TAG, "Accept-Language: " + ClientResourceUtils
                .getAppMafAcceptLanguage());

        // Only instances built after setDefaultUserAgent get this header here. handleUserHeader
        // still reads the current default when "_maf_user_agent" is supplied.
        if (!TextUtils.isEmpty(mDefaultUserAgent)) {
            addHeader("User-Agent", mDefaultUserAgent);
        }

		// trace 头信息优先使用外部传入的
		if (traceInfo == null || traceInfo.isEmpty()) {
			Logger.i(TAG, "构造 ClientResource 时 trace 相关信息由 ClientResource 自己设置");
			// Calling getTraceId here fixes the trace and span ids for the whole life of the
			// instance. The X-B3-Sampled value is captured now, so a later setSampled call does
			// not change the header already added.
			List<Header> traceInfoList = getTraceInfo();
			addHeader(traceInfoList);
		} else {
			Logger.i(TAG, "构造 ClientResource 时 trace 相关信息由外部传入");
			addHeader(traceInfo);
		}
	}

	/**
	 * Merges rather than replaces: a later call overwrites keys it shares with an earlier one and
	 * keeps the rest. A null map is ignored, and there is no way to remove a key.
	 */
	public final ClientResource setOptions(Map<String, Object> options) {
		if (options != null) {
			if (mOptions == null) {
				mOptions = new HashMap<String, Object>();
			}
			this.mOptions.putAll(options);
		}
		return this;
	}

	/**
	 * Returns the live map, so changes made through it affect later sends. It is null until
	 * setOptions has been given a non-null map.
	 */
	public final Map<String, Object> getOptions() {
		return mOptions;
	}

	/**
	 * 设置请求Data类型 JSON OR FORM 默认JSON
	 * 
	 * @param _ParamsType
	 */
	public final ClientResource setParamsType(ParamsType _ParamsType) {
		this.mParamsType = _ParamsType;
		return this;
	}

	/**
	 * 增加PUT OR Post请求的参数
	 * 
	 * @param key
	 * @param value
	 */
	public final ClientResource addField(String key, String value) {
		// The map is created even when the pair is dropped. A null key or null value is silently
		// ignored.
		if (mParamsMap == null) {
			mParamsMap = new HashMap<String, String>();
		}

		if (key != null && value != null) {
			mParamsMap.put(key, value);
		}
		return this;
	}

	/**
	 * Stores the pair exactly as given, including null keys or files. Interpreting the entries is
	 * left to genTypedOutput.
	 */
	public final ClientResource addField(String key, File value) {
		if (mUploadFileMap == null) {
			mUploadFileMap = new HashMap<String, File>();
		}
		mUploadFileMap.put(key, value);
		return this;
	}

	/**
	 * A null map makes HashMap.putAll throw a NullPointerException.
	 */
	public final ClientResource addField(Map<String, String> map) {
		if (mParamsMap == null) {
			mParamsMap = new HashMap<String, String>();
		}
		mParamsMap.putAll(map);
		return this;
	}

	/**
	 * Replaces any object set earlier. Which of object, string, map or files ends up in the body
	 * is decided by genTypedOutput.
	 */
	public final ClientResource addField(Object object) {
		mParamsObj = object;
		return this;
	}

	/**
	 * Replaces any string set earlier. The deprecated put/post/patch(String) overloads route here,
	 * not to addField(Object).
	 */
	public final ClientResource addField(String string) {
		mParamsString = string;
		return this;
	}

	/**
	 * 旧版初始化函数 已过期
	 * 
	 * @param uri
	 *            请求的URI String
	 * @param version
	 *            未使用
	 */
	@Deprecated
	public ClientResource(String uri, String version) {
		this(uri);
	}

	/**
	 * Changes the network layer's retry count only; the handleRequest loop keeps its own limit of
	 * MAX_RETRY_TIME.
	 */
	public final void setRetryAttempts(int retryAttempts) {
		RetryPolicy policy = mNetworkRequest.getRetryPolicy();
		policy.setMaxNumRetries(retryAttempts);
	}

	/**
	 * 设置请求重试等待时间
	 * 
	 * @param retryDelay
	 *            重试时间
	 */
	public final void setRetryDelay(int retryDelay) {
		RetryPolicy policy = mNetworkRequest.getRetryPolicy();
		policy.setRetryWaitTime(retryDelay);
	}

	/**
	 * 设置连接超时时间 （毫秒ms）
	 * 
	 * @param Timeout
	 *            连接超时时间, 单位是毫秒
	 */
	public final void setConnectionTimeout(int Timeout) {
		// Zero or negative values are ignored and the previous timeout stays, so zero cannot be
		// used to mean "no timeout".
		if (Timeout > 0) {
			mNetworkRequest.timeoutMs(Timeout);
		}
	}

	/**
	 * 设置读取超时时间 （毫秒ms）
	 * 
	 * @param Timeout
	 *            读取超时时间, 单位是毫秒
	 */
	public final void setReadTimeout(int Timeout) {
		if (Timeout > 0) {
			mNetworkRequest.readTimeoutMs(Timeout);
		}
	}

	/**
	 * 添加自定义请求头
	 * 
	 * @deprecated 该方法未来会改为不可用 请使用 {@link #addHeader(String, String)}
	 * @param headTag
	 *            添加的HTTP头Key
	 * @param headValue
	 *            添加的HTTP头Value
	 */
	@Deprecated
	public final void setCustomRequestHead(String headTag, String headValue) {
		addHeader(headTag, headValue);
	}

	/**
	 * 添加自定义请求List头
	 * 
	 * @deprecated 该方法未来会改为不可用 请使用 {@link #addHeader(List)}
	 * @param headList
	 *            请求头
	 */
	@Deprecated
	public final void setCustomRequestHead(List<NameValuePair> headList) {
		// Each NameValuePair is copied into a BasicHeader before being added. A null list throws a
		// NullPointerException when the loop starts.
		List<Header> headList2 = new ArrayList<Header>();
		for (NameValuePair x : headList) {
			Header y = new BasicHeader(x.getName(), x.getValue());
			headList2.add(y);
		}
		addHeader(headList2);
	}

	/**
	 * @param headList
	 *            设置用户自定义HeaderList
	 * @deprecated 该方法未来会改为不可用 请使用 {@link #addHeader(List)}
	 */
	@Deprecated
	public final void setCustomRequestHeads(List<Header> headList) {
		addHeader(headList);
	}

	/**
	 * 添加自定义请求头
	 * 
	 * @param headTag
	 *            添加的HTTP头Key
	 * @param headValue
	 *            添加的HTTP头Value
	 */
	public final void addHeader(String headTag, String headValue) {
		// Pairs with an empty name or empty value are dropped without notice.
		if (!ClientResourceUtils.isEmptyString(headTag)
				&& !ClientResourceUtils.isEmptyString(headValue)) {
			mNetworkRequest.addHeader(headTag, headValue);
		}
	}

	/**
	 * @param head
	 *            用户自定义Header
	 */
	public final void addHeader(List<Header> head) {
		// Passes the list straight to the request, with no empty-value filtering, unlike the
		// single-header overload.
		mNetworkRequest.addHeaders(head);
	}

	/**
	 * 获取mNetworkRequest中保存的Header信息。
	 */
	public final List<Header> getHeader() {
		// Returns whatever list the request currently holds. handleUserHeader relies on it to find
		// names that already exist.
		List<Header> headers = mNetworkRequest.getHeaders();
		return headers;
	}

	/**
	 * 添加指定键值cookie内容
	 * 
	 * @param key
	 *            Cookie的Key
	 * @param value
	 *            Cookie的Value
	 */
	public final void setCookie(String key, String value) {
		// A single pair is wrapped in a one-element list so both overloads share the same
		// accumulation path.
		if (!ClientResourceUtils.isEmptyString(key)
				&& !ClientResourceUtils.isEmptyString(value)) {
			List<NameValuePair> cookielist = new ArrayList<NameValuePair>(1);
			cookielist.add(new NameValuePair(key, value));
			setCookie(cookielist);
		}
	}

	/**
	 * @param cookielist
	 *            用户自定义Cookie List
	 */
	public final void setCookie(List<NameValuePair> cookielist) {
		// Appends to any cookies already set, keeping duplicates. handleRequest joins them into a
		// single Cookie header through turnCookieListToString on each send.
		if (cookielist != null && !cookielist.isEmpty()) {
			if (mCookies == null) {
				mCookies = new ArrayList<NameValuePair>();
			}
			mCookies.addAll(cookielist);
		}
	}

	/**
	 * 绑定一个URI参数，请求时用绑定的值替换URI中的${key}
	 * 
	 * @param key
	 * @param obj
	 */
	public final void bindArgument(String key, Object obj) {
		// A null value is accepted here. getMapValues turns it into an empty string, so "${key}"
		// disappears from the URI.
		if (!ClientResourceUtils.isEmptyString(key)) {
			mBindMaps.put(key, obj);
		}
	}

	/**
	 * 绑定Map参数，请求时用绑定的值替换URI中的${key}
	 * 
	 * @param map
	 */
	public final void bindArgument(Map<String, Object> map) {
		if (map != null && !map.isEmpty()) {
			mBindMaps.putAll(map);
		}
	}

	/**
	 * 绑定一个URI参数，请求时用绑定的值替换URI中的${key} 全局参数
	 * 
	 * @param key
	 * @param obj
	 */
	public static void bindGlobalArgument(String key, Object obj) {
		// Unlike the instance version, a null value is refused here because sBindMaps cannot hold
		// nulls.
		if (!ClientResourceUtils.isEmptyString(key) && obj != null) {
			sBindMaps.put(key, obj);
		}
	}

	/**
	 * 绑定Map参数，请求时用绑定的值替换URI中的${key} 全局参数
	 * 
	 * @param map
	 */
	public static void bindGlobalArgument(Map<String, Object> map) {
		// Entries are copied into a ConcurrentHashMap, so any null key or null value in the map
		// throws a NullPointerException.
		if (map != null && !map.isEmpty()) {
			sBindMaps.putAll(map);
		}
	}

	/**
	 * 删除一个绑定URI参数
	 * 
	 * @param key
	 */
	public final void delBindArgument(String key) {
		if (!ClientResourceUtils.isEmptyString(key)) {
			mBindMaps.remove(key);
		}
	}

	/**
	 * 删除Map中各个key对应的绑定参数
	 * 
	 * @param map
	 */
	public final void delBindArgument(Map<String, Object> map) {
		// Only the keys of the map are used; its values are ignored.
		if (map != null && !map.isEmpty()) {
			for (String key : map.keySet()) {
				mBindMaps.remove(key);
			}
		}
	}

	/**
	 * 删除一个全局绑定参数
	 * 
	 * @param key
	 */
	public static void delbindGlobalArgument(String key) {
		if (!ClientResourceUtils.isEmptyString(key)) {
			sBindMaps.remove(key);
		}
	}

	/**
	 * 删除Map中各个key对应的全局绑定参数
	 * 
	 * @param map
	 */
	public static void delbindGlobalArgument(Map<String, Object> map) {
		if (map != null && !map.isEmpty()) {
			for (String key : map.keySet()) {
				sBindMaps.remove(key);
			}
		}
	}

	/**
	 * 获取传入URI的字符串内容
	 */
	public final String getURI() {
		// Any ${...} placeholder left unbound is stripped. Each placeholder is removed on its own,
		// so text between two placeholders is kept.
		// Example: "/a/${x}/b/${y}" with neither bound becomes "/a//b/".
		return getURIBindMap().replaceAll("\\$\\{[^}]*\\}", "");
	}

	/**
	 * 获取绑定的URL
	 */
	public final String getURIBindMap() {
		// Worked example: template "/u/${id}/${org}" with instance id=7 and global id=9, org=3.
		// The instance pass gives "/u/7/${org}", then the global pass gives "/u/7/3". Global id=9
		// finds no placeholder left.
		String newURI = mResourceURI;

		if (mBindMaps.size() > 0) {
			for (String key : mBindMaps.keySet()) {
				newURI = newURI.replace("${" + key + "}",
						getMapValues(mBindMaps, key));
			}
		}

		// Globals are applied second, so they fill only placeholders the instance bindings left
		// untouched.
		if (sBindMaps.size() > 0) {
			for (String key : sBindMaps.keySet()) {
				newURI = newURI.replace("${" + key + "}",
						getMapValues(sBindMaps, key));
			}
		}
		return newURI;
	}

	/**
	 * A missing or null value becomes an empty string. Otherwise the value's toString() is used,
	 * e.g. Integer 42 gives "42".
	 */
	private String getMapValues(Map<String, Object> map, String key) {
		Object obj = map.get(key);
		return obj == null ? EMPTY_STRING : map.get(key).toString();
	}

	/**
	 * 进行 GET 调用
	 * 
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	public final String get() throws ResourceException {
		// get passes method code 0. There is no body to build, but any body already set on
		// mNetworkRequest is left as it is.
		return handleRequestString(0);
	}

	/**
	 * @param converter
	 *            转换器
	 * @return 用户自定义对象
	 * @throws ResourceException
	 */
	public final <T> T get(IJsonConverter converter) throws ResourceException {
		// An empty or null body returns null without calling the converter.
		String result = handleRequestString(0);
		if (ClientResourceUtils.isEmptyString(result)) {
			return null;
		}
		return ClientResourceUtils.stringToObj(result, converter);
	}

	/**
	 * 返回json string 转换为自定义对象
	 */
	@SuppressWarnings("unchecked")
	public final <T> T get(Class<T> _Class) throws ResourceException {
		// Requesting String.class returns the body unchanged. Other classes go through
		// stringToObj, and an empty body gives null.
		String String = handleRequestString(0);

		T returnObj = null;

		if (ClientResourceUtils.isEmptyString(String)) {
			returnObj = null;

		} else if (_Class.getName().equals(STRING_TYPE)) {
			returnObj = (T) String;
		} else {
			returnObj = ClientResourceUtils.stringToObj(String, _Class);
		}
		return returnObj;
	}

	/**
	 * 将对象以PUT方式提交远程服务
	 * 
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String put(Object obj) throws ResourceException {
		// The object is kept in mParamsObj after this call, so later body-sending calls on this
		// instance reuse it unless it is replaced.
		this.addField(obj);
		return put();
	}

	/**
	 * 将对象以PUT方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            自定义转换器
	 * @return 自定义返回对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T put(Object obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return put(converter);
	}

	/**
	 * 将对象以PUT方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            返回对象类型Class
	 * @return 自定义类型对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T put(Object obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return put(_Class);
	}

	/**
	 * 将String以PUT方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String put(String obj) throws ResourceException {
		// String arguments go to mParamsString through addField(String), not to mParamsObj.
		this.addField(obj);
		return put();
	}

	/**
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            自定义转换器
	 * @return 自定义对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T put(String obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return put(converter);
	}

	/**
	 * 将String以PUT方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            返回对象类型Class
	 * @return 自定义类型对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T put(String obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return put(_Class);
	}

	public final String put() throws ResourceException {
		// change is cleared only once genTypedOutput returns. Each of the three reflection
		// exceptions is logged and then reported as IllegalArgumentException with
		// CHANGE_TYPE_ERROR. Any other exception propagates unchanged, and nothing is sent.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG, "String put() NoSuchMethodException" + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"String put() IllegalAccessException" + e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"String put() InvocationTargetException" + e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		// The body is attached before handleRequest sets the method and URL, so it is in place
		// when the before-send hooks run.
		mNetworkRequest.output(typedOutput);
		// put passes method code 2; post uses 1 and patch uses 7.
		return handleRequestString(2);
	}

	/**
	 * 将对象以PUT方式提交远程服务
	 * 
	 * @param <T>
	 *            自定义返回对象
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	public final <T> T put(IJsonConverter converter) throws ResourceException {
		// Same body-building and failure handling as put(); the converter is applied only to a
		// non-empty response.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG, "put NoSuchMethodException" + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG, "put IllegalAccessException" + e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG, "put InvocationTargetException" + e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(2);
		if (ClientResourceUtils.isEmptyString(result)) {
			return null;
		}
		return ClientResourceUtils.stringToObj(result, converter);
	}

	/**
	 * @param _Class
	 *            返回类对象Class
	 * @return 自定义Class对象
	 * @throws ResourceException
	 */
	@SuppressWarnings("unchecked")
	public final <T> T put(Class<T> _Class) throws ResourceException {
		// Same body-building as put(). String.class returns the raw response, an empty response
		// gives null, and any other class is parsed with stringToObj.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG, "<T> T put(Class<T> resultClass) NoSuchMethodException"
					+ e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"<T> T put(Class<T> resultClass) IllegalAccessException"
							+ e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"<T> T put(Class<T> resultClass) InvocationTargetException"
							+ e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(2);
		T returnObj = null;
		if (ClientResourceUtils.isEmptyString(result)) {
			returnObj = null;

		} else if (_Class.getName().equals(STRING_TYPE)) {
			returnObj = (T) result;
		} else {
			returnObj = ClientResourceUtils.stringToObj(result, _Class);
		}
		return returnObj;
	}

	/**
	 * 将 Object以POST方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String post(Object obj) throws ResourceException {
		// Stores obj as the body object and delegates, so mParamsObj keeps it for later requests
		// from this instance.
		this.addField(obj);
		return post();
	}

	/**
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            自定义转换器
	 * @return 自定义Class对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T post(Object obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return post(converter);
	}

	/**
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            返回对象类型Class
	 * @return 自定义类型对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T post(Object obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return post(_Class);
	}

	/**
	 * 将String 以POST方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String post(String obj) throws ResourceException {
		this.addField(obj);
		return post();
	}

	/**
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            转换器
	 * @return 自定义Class对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T post(String obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return post(converter);
	}

	/**
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            返回对象类型Class
	 * @return 自定义Class类型对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T post(String obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return post(_Class);
	}

	public final String post() throws ResourceException {
		// Body-building is identical to put(); only the method code passed on differs (1).
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG, " String post() NoSuchMethodException" + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					" String post() IllegalAccessException" + e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					" String post() InvocationTargetException" + e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		return handleRequestString(1);
	}

	/**
	 * 将 Object 以POST方式提交远程服务
	 * 
	 * @param converter
	 *            转换器
	 * @return T 自定义类型
	 * @throws ResourceException
	 */
	public final <T> T post(IJsonConverter converter) throws ResourceException {
		// A reflection failure while building the body throws IllegalArgumentException before any
		// network call.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG,
					"  <T> T post(IJsonConverter jsonConverter) NoSuchMethodException"
							+ e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.e(TAG,
					"  <T> T post(IJsonConverter jsonConverter) IllegalAccessException"
							+ e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"  <T> T post(IJsonConverter jsonConverter) InvocationTargetException"
							+ e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(1);
		if (ClientResourceUtils.isEmptyString(result)) {
			return null;
		}
		return ClientResourceUtils.stringToObj(result, converter);
	}

	/**
	 * 将 Object 以POST方式提交远程服务
	 * 
	 * @param _Class
	 *            Class
	 * @return 自定义Class 对象
	 * @throws ResourceException
	 */
	@SuppressWarnings("unchecked")
	public final <T> T post(Class<T> _Class) throws ResourceException {
		// Builds the body, sends with method code 1 and converts the response by the requested
		// class, exactly as put(Class) does.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG, "  <T> T post(Class<T> resultClass) NoSuchMethodException"
					+ e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"  <T> T post(Class<T> resultClass) IllegalAccessException"
							+ e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"  <T> T post(Class<T> resultClass) InvocationTargetException"
							+ e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(1);
		T returnObj = null;
		if (ClientResourceUtils.isEmptyString(result)) {
			returnObj = null;

		} else if (_Class.getName().equals(STRING_TYPE)) {
			returnObj = (T) result;
		} else {
			returnObj = ClientResourceUtils.stringToObj(result, _Class);
		}
		return returnObj;
	}

	/**
	 * 将对象以PATCH方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @return String 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String patch(Object obj) throws ResourceException {
		// Stores obj as the body object and delegates to patch().
		this.addField(obj);
		return patch();
	}

	/**
	 * PATCH
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            转换器
	 * @return T 自定义类型
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T patch(Object obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return patch(converter);
	}

	/**
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            自定义类型Class
	 * @return 自定义类型对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T patch(Object obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return patch(_Class);
	}

	/**
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @return String 字符串
	 * @throws ResourceException
	 */
	@Deprecated
	public final String patch(String obj) throws ResourceException {
		this.addField(obj);
		return patch();
	}

	
	/**
	 * 将String以PATCH方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param converter
	 *            转换器
	 * @return T 对象名
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T patch(String obj, IJsonConverter converter)
			throws ResourceException {
		this.addField(obj);
		return patch(converter);
	}

	/**
	 * 将String以PATCH方式提交远程服务
	 * 
	 * @param obj
	 *            自定义提交对象
	 * @param _Class
	 *            返回对象类型Class
	 * @return 自定义Class对象
	 * @throws ResourceException
	 */
	@Deprecated
	public final <T> T patch(String obj, Class<T> _Class)
			throws ResourceException {
		this.addField(obj);
		return patch(_Class);
	}

	/**
	 * 将Object以PATCH方式提交远程服务
	 * 
	 * @return String 字符串
	 * @throws ResourceException
	 */
	public final String patch() throws ResourceException {
		// Identical body-building to put() and post(); the request goes out with method code 7.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG,
					"String patch() NoSuchMethodException" + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"String patch() IllegalAccessException" + e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"String patch() InvocationTargetException" + e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		return handleRequestString(7);
	}

	/**
	 * 将Object以PATCH方式提交远程服务
	 * 
	 * @param converter
	 *            转换器
	 * @return 自定义Class类型对象
	 * @throws ResourceException
	 */
	public final <T> T patch(IJsonConverter converter)
			throws ResourceException {
		// An empty response returns null; otherwise the converter decides the returned object.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG,
					"<T> T patch(IJsonConverter jsonConverter) NoSuchMethodException"
							+ e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"<T> T patch(IJsonConverter jsonConverter) IllegalAccessException"
							+ e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"<T> T patch(IJsonConverter jsonConverter) InvocationTargetException"
							+ e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(7);
		if (ClientResourceUtils.isEmptyString(result)) {
			return null;
		}
		return ClientResourceUtils.stringToObj(result, converter);
	}

	/**
	 * 将Object以PATCH方式提交远程服务
	 * 
	 * @param _Class
	 *            Class对象
	 * @return 自定义Class类型对象
	 * @throws ResourceException
	 */
	@SuppressWarnings("unchecked")
	public final <T> T patch(Class<T> _Class) throws ResourceException {
		// String.class returns the raw response, an empty response gives null, and any other class
		// is parsed with stringToObj.
		boolean change = true;
		TypedOutput typedOutput = null;
		try {
			typedOutput = ClientResourceUtils.genTypedOutput(mParamsType,
					mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
			change = false;
		} catch (NoSuchMethodException e) {
			Logger.w(TAG,
					"<T> T patch(Class<T> resultClass) NoSuchMethodException"
							+ e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.w(TAG,
					"<T> T patch(Class<T> resultClass) IllegalAccessException"
							+ e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.w(TAG,
					"<T> T patch(Class<T> resultClass) InvocationTargetException"
							+ e.getMessage());
		}
		if (change) {
			throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
		}
		mNetworkRequest.output(typedOutput);
		String result = handleRequestString(7);
		T returnObj = null;
		if (ClientResourceUtils.isEmptyString(result)) {
			returnObj = null;
		} else if (_Class.getName().equals(STRING_TYPE)) {
			returnObj = (T) result;
		} else {
			returnObj = ClientResourceUtils.stringToObj(result, _Class);
		}
		return returnObj;
	}

	/**
	 * 以DELETE方式请求远程服务
	 * 
	 * @return 请求返回JSON 字符串
	 * @throws ResourceException
	 */
	public final String delete() throws ResourceException {
		// delete passes method code 3 and builds no body of its own.
		return handleRequestString(3);
	}

	/**
	 * @param converter
	 * @return 返回JSON 自定义对象
	 * @throws ResourceException
	 * 
	 */
	public final <T> T delete(IJsonConverter converter)
			throws ResourceException {
		// An empty or null body returns null without calling the converter.
		String result = handleRequestString(3);
		if (ClientResourceUtils.isEmptyString(result)) {
			return null;
		}
		return ClientResourceUtils.stringToObj(result, converter);
	}

	/**
	 * DELETE
	 * 
	 * @param _Class
	 *            自定义Class对象
	 * @return 返回自定义对象Object
	 * @throws ResourceException
	 */
	@SuppressWarnings("unchecked")
	public final <T> T delete(Class<T> _Class) throws ResourceException {
		// String.class returns the raw body; other classes are parsed with stringToObj.
		String String = handleRequestString(3);

		T returnObj = null;

		if (ClientResourceUtils.isEmptyString(String)) {
			returnObj = null;

		} else if (_Class.getName().equals(STRING_TYPE)) {
			returnObj = (T) String;
		} else {
			returnObj = ClientResourceUtils.stringToObj(String, _Class);
		}
		return returnObj;

	}

	/**
	 * 请求HttpReponse
	 * 
	 * @param method
	 *            请求类型
	 */
	protected final HttpResponse handleRequest(final int method)
			throws ResourceException {
		// Uses the instance flag set through setUseBeforeSend, true unless changed.
		return handleRequest(method, mIsUseBeforeSend);
	}

	protected final HttpResponse handleRequest(final int method, final boolean isUseBeforeSend)
			throws ResourceException {
		final SecurityDelegate securityDelegate = SecurityDelegate.getInstance();
		// 劫持拦截
		securityDelegate.doIntercept();
		// Placeholders are resolved at send time, so bindings changed after construction still
		// take effect. Unbound ones are stripped by getURI.
		String url = getURI();
		mNetworkRequest.resetUrl(url);
		boolean cleanAuth = false;
		// cleanAuth is true only when the option's toString() equals "true" ignoring case, e.g.
		// "TRUE" or Boolean.TRUE. "yes" or 1 leave it false.
		if (mOptions != null) {
			Object obj = mOptions.get("_maf_no_authorization");
			if (obj != null) {
				cleanAuth = "true".equalsIgnoreCase(obj.toString());
			}
		}

		// One delegate is built per handleRequest call and reused by every retry, so hooks see the
		// same method and cleanAuth flag throughout.
		final IExtendedRequestDelegate requestDelegate = new RequestDelegateImpl(
				this, method, cleanAuth);
		// 处理Trace 信息
		handleTraceInfo(mOptions);

		///////  设置Cookie  //////////
		String cookiestr = ClientResourceUtils.turnCookieListToString(mCookies);
		// The Cookie header is added on every send from the cookies gathered so far.
		if (!ClientResourceUtils.isEmptyString(cookiestr)) {
			mNetworkRequest.addHeader("Cookie", cookiestr);
		}

		///////  获取用户自定义header并添加到Header里面 //////////
		handleUserHeader(mOptions);

		// 设置请求方法
		mNetworkRequest.method(method);
		// Subclasses decide through isOptimizeDns; the base class always answers true.
		boolean optimizeDns = isOptimizeDns();
		mNetworkRequest.optimizeDns(optimizeDns);
		Logger.i(TAG, "反劫持状态 url=[" + url + "] isOptimizeDns  " + optimizeDns
				+ " 清除校验权限 cleanAuth " + cleanAuth);
		// Authorization is removed once, before the loop; the before-send hooks run afterwards on
		// each attempt.
		if (cleanAuth) {
			mNetworkRequest.removeHeader("Authorization");
		}
		// count counts retries, not attempts. With MAX_RETRY_TIME 5, a sixth consecutive failure
		// raises count to 6 and is thrown, so at most six attempts are made.
		int count = 0;
		while (true) {
			try {
				// 请求前对请求内容做处理
				if (isUseBeforeSend) {
					// Runs on every attempt, including retries, when isUseBeforeSend is true.
					securityDelegate.handleBeforeSend(requestDelegate);
				}
				// Runs on every attempt regardless of isUseBeforeSend.
				securityDelegate.finalHandleBeforeSend(requestDelegate);
				HttpResponse response = performRequest(mNetworkClient, mNetworkRequest);
				return response;
			} catch (PerformException pe) {

				// 将请求异常转换为 ResourceException
				ResourceException resourceException = ClientResourceUtils
						.toResourceException(pe);

				// 出现错误后，对出错信息处理, 判断是否进行请求重试
				int ssoResult = securityDelegate.handleError(requestDelegate,
						resourceException);
				// Only a handleError result of 1 allows another attempt. For any other result the
				// || short-circuits, count is not incremented, and the converted exception is
				// thrown at once.
				if (ssoResult != 1
						|| ++count > MAX_RETRY_TIME) {
					throw resourceException;
				}
			}
		}
	}

	/**
	 * Subclasses can override this to change how the prepared request is executed; the base
	 * version delegates to the client.
	 */
	protected HttpResponse performRequest(NetworkClientOkImpl client, NetworkRequest request) throws PerformException {
		return client.performRequest(request);
	}

	protected final String handleRequestString(int method)
			throws ResourceException {
		// Resolved here only for the log lines; handleRequest resolves the URI again for the
		// actual send.
		String uri = getURI();

		long duration;
		long startTime = System.currentTimeMillis();
		Logger.i(TAG, "handleRequest start, uri=" + uri);
		String result;
		try {
			HttpResponse response = handleRequest(method);
			// The measured duration covers the whole handleRequest retry loop plus reading the
			// response body.
			result = ClientResourceUtils.readFromInputStream(response);
			duration = System.currentTimeMillis() - startTime;
		}
		catch (ResourceException e) {
			// On failure the elapsed time is logged as a warning and the same ResourceException is
			// rethrown unchanged.
			duration = System.currentTimeMillis() - startTime;
			Logger.w(TAG, "handleRequest end, time=" + duration + "ms, uri=" + uri);
			throw e;
		}
		Logger.i(TAG, "handleRequest end, time=" + duration + "ms, uri=" + uri);
		return result;
	}

	/**
	 * @param name
	 * @param msg
	 */
	private void mLog(String name, String msg) {
		Log.d(name, msg);
	}

	/**
	 * 子类进行重载，决定本次rest调用是否进行dns优化, 默认开启
	 */
	protected boolean isOptimizeDns() {
		// Default is true. handleRequest calls this on every send, so an override can vary per
		// call.
		return true;
	}

	protected final Map<String, File> getUploadFileMap() {
		return mUploadFileMap;
	}

	protected final Map<String, Object> getBindMaps() {
		return mBindMaps;
	}

	/**
	 * Returns the live global map, so changes through it affect every instance.
	 */
	protected final static ConcurrentHashMap<String, Object> getsBindMaps() {
		return sBindMaps;
	}

	protected final String getResourceURI() {
		return mResourceURI;
	}

	protected final ParamsType getParamsType() {
		return mParamsType;
	}

	protected final Map<String, String> getParamsMap() {
		return mParamsMap;
	}

	protected final String getParamsString() {
		return mParamsString;
	}

	protected final Object getParamsObj() {
		return mParamsObj;
	}

	protected final List<NameValuePair> getCookies() {
		return mCookies;
	}

    /**
     * 设置默认UA
     * @param userAgent
     */
	public static void setDefaultUserAgent(String userAgent) {
        // Static and unsynchronised. It affects instances constructed afterwards and the
        // User-Agent merge in handleUserHeader.
        mDefaultUserAgent = userAgent;
	}

    public static void setAppLanguage(String lang) {
        ClientResourceUtils.setAppLanguage(lang);
    }

	public final void setSampled(boolean sampled) {
		// true stores 1 and false stores 0. For example, setSampled(false) followed by
		// getTraceInfo() yields X-B3-Sampled "0".
		mSampled = sampled ? 1 : 0;
	}

	public final boolean getSampled() {
		return  mSampled == 1;
	}
	
	public final String getTraceId() {
		// Created lazily once: a 36-character UUID minus its four hyphens gives 32 hex characters,
		// kept for the instance's lifetime.
		if(mTraceId == null) {
			mTraceId = UUID.randomUUID().toString();
			mTraceId = mTraceId.replace("-", "");
		}
		
		return mTraceId;
	}
	
	public final String getSpanId() {
		// The span id is the first 16 of those 32 characters, so it is always a prefix of the
		// trace id.
		return getTraceId().substring(0, 16);
	}
	
	protected final List<Header> getTraceInfo() {
		List<Header> list = new ArrayList<Header>();
		
		// Builds a fresh list each call, using mSampled as it is at that moment.
		BasicHeader header = new BasicHeader("X-B3-Sampled", String.valueOf(mSampled));
		list.add(header);
		
		header = new BasicHeader("X-B3-TraceId", getTraceId());
		list.add(header);
		
		header = new BasicHeader("X-B3-SpanId", getSpanId());
		list.add(header);
		
		return list;
	}

	// 处理扩张参数中Trace的信息
	private boolean handleTraceInfo(Map<String, Object> options) {
		// Adds a header only for each X-B3 key present in the options. Values go through
		// String.valueOf, e.g. Integer 0 gives "0". Empty strings are then dropped by addHeader.
		boolean hasTrace = false;
		if (options != null) {

			Object obj = mOptions.get("X-B3-Sampled");
			String val;
			if (obj != null) {
				val = String.valueOf(obj);
				addHeader("X-B3-Sampled", val);
				hasTrace = true;
			}

			obj = mOptions.get("X-B3-TraceId");
			if (obj != null) {
				val = String.valueOf(obj);
				addHeader("X-B3-TraceId", val);
				hasTrace = true;
			}

			obj = mOptions.get("X-B3-SpanId");
			if (obj != null) {
				val = String.valueOf(obj);
				addHeader("X-B3-SpanId", val);
				hasTrace = true;
			}
		}
		Logger.i(TAG, "扩张参数中是否包含trace相关信息, hasTraceInfo = " + hasTrace);
		return hasTrace;
	}

	public void handleUserHeader(Map<String, Object> options) {
		// Returns before any header work when options are null or empty, so neither the User-Agent
		// nor "_maf_header" handling runs.
		if (options == null || options.isEmpty()) {
			Logger.i(TAG, "Options is null or empty");
			return;
		}
		// Used as the allow set for Uri.encode: characters in it are kept, others are
		// percent-encoded as UTF-8.
		String charsInASCII20To126 = ClientResourceUtils
				.getCharsInASCII20To126();
        Object object = options.get("_maf_user_agent");
        // Only a String value is used. ClientResourceUtils.appendUserAgent combines it with the
        // static default before it is added.
        if (object != null && object instanceof String) {
			String userAgent = (String) object;
            userAgent = ClientResourceUtils.appendUserAgent(mDefaultUserAgent, userAgent);
            String key = Uri.encode("User-Agent", charsInASCII20To126);
            addHeader(key, userAgent);
		}

		object = options.get("_maf_header");
		// "_maf_header" must be a JSONObject; a JSON string or a Map under that key is ignored.
		if (object == null || !(object instanceof JSONObject)) {
			return;
		}
		Json2Std json2Std = new Json2Std(object.toString());
		// JSON that does not convert to a map is ignored.
		if (!json2Std.isMap()) {
			return;
		}
		Map<String, Object> otherHeads = json2Std.getResultMap();
		List<Header> headers = getHeader();
		// Names already on the request win. For example, "Accept" in "_maf_header" is dropped
		// because the constructor already set Accept.
		for (Header head : headers) {
			String headKey = head.getName();
			if (otherHeads.containsKey(headKey)) {
				Logger.i(TAG, "Extra Headed is duplicated. Ignored!!! Key="
						+ headKey + " value=" + otherHeads.get(headKey));
				otherHeads.remove(headKey);
			}
		}
		Set<Entry<String, Object>> entrySet = otherHeads.entrySet();
		for (Entry<String, Object> head : entrySet) {
			String key = head.getKey();
			Object value = head.getValue();
			// Non-string values such as numbers or nested objects are skipped with a log line.
			if (value == null || !(value instanceof String)) {
				Logger.i(TAG, "key or value is not String");
				continue;
			}
			// Header names that ClientResourceUtils recognises as RFC-defined are skipped. All
			// others are added with both name and value passed through Uri.encode.
			if (!ClientResourceUtils.isRfcDefinedHeadField(key)) {
				String value2 = (String) value;
				value2 = Uri.encode(value2, charsInASCII20To126);
				addHeader(Uri.encode(key, charsInASCII20To126), value2);
				Logger.i(TAG, "new extra header added, " + key + ":" + value);
			}
		}

	}
}
