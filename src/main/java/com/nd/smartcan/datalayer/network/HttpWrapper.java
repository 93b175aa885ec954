/*
 * Wraps one HTTP request. The caller first sets the URL, headers, query fields, a JSON or form
 * body or upload files, and ${name} template bindings, then runs get, post, delete or sendRequest.
 * exec calls getHttpRequest, which substitutes the bindings into the URL, appends the encoded
 * query string and attaches the body through makeHttpEntity. exec then sends the request and
 * records the status, the raw response and any ResourceException. getResponseString caches the
 * decoded body text and getJson2Std parses that cached text once, so sendRequest clears both
 * caches before it executes. uniqueIdentifier derives an MD5 key from the same URL, the sorted
 * body fields and the given headers.
 */
package com.nd.smartcan.datalayer.network;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpWrapper implements IHttpClientInterface {
	/**
	 * Http Request 请求方法
	 *
	 */
	public static enum HTTP_Method {
		/**
		 * exec passes each constant's integer to ClientResource.handelRequest, and forValue maps
		 * an integer back to its constant.
		 */
		DEPRECATED_GET_OR_POST(-1), GET(0), POST(1), PUT(2), DELETE(3), HEAD(4), OPTIONS(
				5), TRACE(6), PATCH(7);

		private int intValue;
		private static SparseArray<HTTP_Method> mappings;

		/**
		 * Created lazily because enum constants are constructed before any static field
		 * initializer runs. A direct initializer on mappings would run after the constants
		 * registered themselves and would replace the filled array.
		 */
		private static synchronized SparseArray<HTTP_Method> getMappings() {
			if (mappings == null) {
				mappings = new SparseArray<HTTP_Method>();
			}
			return mappings;
		}

		private HTTP_Method(int value) {
			intValue = value;
			getMappings().put(value, this);
			// Boolean.FALSE unboxes to false, so the print never executes; the block only
			// references the Hack class.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public int getValue() {
			return intValue;
		}

		/**
		 * Returns null for a value no constant registered, for example 8.
		 */
		public static HTTP_Method forValue(int value) {
			return getMappings().get(value);
		}
	}

	private static final String HTTP_CONTENT_TYPE_JSON = "application/json; charset=utf-8";
	private static final String HTTP_CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=utf-8";
	static final String TAG = HttpWrapper.class.getSimpleName();
	public interface WrapperCallback {
		public void callBack(HttpWrapper req);
	}

	/**
	 * Rebuilt by every exec call; prepareHeader needs it to be set.
	 */
	private ClientResource mClientResource;
	private HashMap<String, String> mHeaders = new HashMap<String, String>();
	private HttpEntity mEntity = null;
	/**
	 * -1 means exec has not run yet. exec sets 0 before sending, so 0 remains when handelRequest
	 * throws before any status is read.
	 */
	private int mHttpStatus = -1;
	/**
	 * Parallel to mUploadFileKey: the entry at index i pairs with the key at index i.
	 */
	private List<Object> mUploadFile = null;
	private List<String> mUploadFileKey = null;
	/**
	 * Cache filled by getResponseString; sendRequest resets it to null.
	 */
	private String mContentString = null;
	/**
	 * Milliseconds; passed to ClientResource as the read timeout.
	 */
	private int mTimeDelay = 60 * 1000;
	private WrapperCallback mCompleteBlock;
	/**
	 * Keys are stored in their wrapped form, e.g. "${id}", so replaceStringWithArg can replace
	 * them literally.
	 */
	private HashMap<String, Object> mBindMaps = null;
	/**
	 * Body fields used for JSON or form bodies, as multipart fields with uploads, and in
	 * uniqueIdentifier.
	 */
	private JSONObject mPostJson = new JSONObject();
	/**
	 * Raw body text; when no upload files are queued, makeHttpEntity uses it in preference to
	 * mPostJson.
	 */
	private String mPostBodyString = null;
	private String mUrl = "";
	/**
	 * Chooses ParamsType.JSON when true and ParamsType.FORM when false for the ClientResource.
	 */
	private boolean mJsonPost = true;
	/**
	 * Used by sendRequest; getHttpRequest overwrites it with each executed method.
	 */
	private HTTP_Method mHTTPMethod = HTTP_Method.GET;
    Map<String, Object> mOptions = null; // 设置参数

	private Json2Std mJson2Std = null;
	private HttpResponse mRawResponse;
	/**
	 * Set by exec: true for a non-2xx status or a thrown ResourceException.
	 */
	private boolean mErrorFlag = false;
	private ResourceException mLastResourceException;
	/**
	 * URL actually sent, after bindings and query parameters; built in getHttpRequest.
	 */
	private String mFinalUrl;
	private Map<String, String> mGetParam;
	private HashMap<String, String> mMimeMaps;

	public HttpWrapper(String url, boolean isPostJson) {
		this.mUrl = url;
		this.mJsonPost = isPostJson;
	}

	public HttpWrapper(String url) {
		this(url, true);
	}

	public HttpWrapper(URI uri, boolean isPostJson) {
		// Only scheme, raw authority, raw path and raw query are used. The query, when present, is
		// preceded by "?".
		this.mUrl = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath()
				+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		Logger.d(HttpWrapper.class, mUrl);
		this.mJsonPost = isPostJson;
	}

	public HttpWrapper(URI uri) {
		this(uri, true);
	}

	/**
	 * Reads the "url" and "param" entries; "param" must be a Map, or the cast fails.
	 */
	public HttpWrapper(Map<String, Object> obj, boolean isPostJson) {
		this.mUrl = (String) obj.get("url");
		setPostJSONObject((Map<String, Object>) obj.get("param"));
		this.mJsonPost = isPostJson;
	}

	public HttpWrapper(Map<String, Object> obj) {
		this(obj, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	public void setJsonPost(boolean ifJson) {
		mJsonPost = ifJson;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Converts seconds to milliseconds, e.g. 30 becomes 30000; values above 2147483 overflow int.
	 */
	public void setTimeOut(int second) {
		mTimeDelay = second * 1000;
	}

	/**
	 * A later value for the same key replaces the earlier one.
	 */
	public void addHeader(String key, String value) {
		mHeaders.put(key, value);
	}

	public void addHeader(Map<String, String> headers) {
		mHeaders.putAll(headers);
	}
	
	/**
	 * Valid only after exec has received a response; mRawResponse is null before that.
	 */
	public Header[] getResponseHeader(String key) {
		return mRawResponse.getHeaders(key);
	}
	/**
	 * 替换${}标签
	 * 
	 * @param arg
	 *            模板参数
	 * @param value
	 *            替换后内容Object, 可以是String, Map, List
	 */
	public void bindArgument(String arg, Object value) {
		// Created on first use, so replaceStringWithArg must accept a null map.
		if (mBindMaps == null) {
			mBindMaps = new HashMap<String, Object>();
		}
		// 构建替换参数的子串，例如${1}
		mBindMaps.put("${" + arg + "}", value);
	}
	/**
	 * Removes by the same wrapped key that bindArgument stored.
	 */
	public void delBindArgument(String arg) {
		if (mBindMaps != null) {
			// 构建替换参数的子串，例如${1}
			mBindMaps.remove("${" + arg + "}");
		}
	}


	/**
	 * bingArgument时候使用，替换其中的${}
	 * 
	 * @param postObj
	 * @return
	 */
	private String replaceStringWithArg(Object postObj) {
		// A Map or List is serialised to JSON text first, and any other value uses toString, so
		// postObj must not be null.
		String postString = null;
		if (postObj instanceof Map) {
			JSONObject obj = new JSONObject((Map<String, Object>) postObj);
			postString = obj.toString();
		} else if (postObj instanceof List) {
			JSONArray obj = new JSONArray((List<Object>) postObj);
			postString = obj.toString();
		} else {
			postString = postObj.toString();
		}
		// Skips the scan when no bindings exist or the text holds no placeholder.
		if ((mBindMaps != null && mBindMaps.size() != 0)
				&& postString.contains("${")) { // 如果替换内容中不包括"${"则不进入
			Iterator<String> iter = mBindMaps.keySet().iterator();
			while (iter.hasNext()) {
				String arg = iter.next();
				Object value = mBindMaps.get(arg);
				// Strings and numbers are inserted as is; binding "id" to 5 turns "/users/${id}"
				// into "/users/5".
				if (value instanceof String) {
					postString = postString.replace(arg, (String) value);
				} else if (value instanceof Number) {
					Number v = (Number) value;

					postString = postString.replace(arg, v.toString());
				} else if (value instanceof Map) {
					try {
						String str = JsonUtils
								.map2jsonStr((Map<String, Object>) value);

						postString = postString
								.replace("\"" + arg + "\"", str)
								.replace(arg, str);
					} catch (Exception e) {
						Logger.w(HttpWrapper.class,
								"convert bind map value to string failed for "
										+ arg);
					}
				} else if (value instanceof List) {
					try {
						String str = JsonUtils.list2jsonStr((List<Object>) value);
						postString = postString
								.replace("\"" + arg + "\"", str)
								.replace(arg, str);
					} catch (Exception e) {
						Logger.w(HttpWrapper.class,
								"convert bind list value to string failed for "
										+ arg);
					}
				} else {
					// A value of any other type leaves its placeholder untouched in the text.
					Logger.w(HttpWrapper.class,
							"unsupport bind value type for " + arg);
				}
			}
		}
		return postString;
	}

    /**
     * 设置网络请求参数设置
     */
    public void setOptions(Map<String, Object> options) {
        if (null != options) {
            Log.d(TAG, "[setOptions] options[_maf_no_authorization]=" + options.get("_maf_no_authorization"));
        } else {
            Log.d(TAG, "[setOptions] options is null");
        }
        // Merges into the existing options; a null argument changes nothing, and a repeated key
        // takes the new value.
        if (options != null) {
            if (mOptions == null) {
                mOptions = new HashMap<String, Object>();
            }
            mOptions.putAll(options);
        }
    }

    /**
     * Returns a shallow copy, or null if setOptions never received a map, so callers cannot alter
     * mOptions through it.
     */
    public Map<String, Object> getOptions() {
        Map<String, Object> options = null;
        if (mOptions != null) {
            options = new HashMap<>();
            options.putAll(mOptions);
        }
        return options;
    }


	/**
	 * Returns null when method is null or when building the body throws. Otherwise it returns a
	 * configured ClientResource and records the method and the final URL.
	 */
	protected ClientResource getHttpRequest(HTTP_Method method) {
		if (method == null) {
			Logger.w(HttpWrapper.class, "HTTPMethod can not be null ");
			return null;
		}

		mHTTPMethod = method;

		// Bindings are substituted into the base URL here; query values are substituted separately
		// inside makeGetString.
		String url = replaceStringWithArg(mUrl);
		String getStr = makeGetString();
		if (!StringUtils.isEmpty(getStr)) {
			if (!url.contains("?")) {
				url += "?" + getStr;
			} else {
				url += "&" + getStr;
			}
		}
		mFinalUrl = url;
		ClientResource clientResource = new ClientResource(mFinalUrl);
		clientResource.setParamsType(mJsonPost ? ParamsType.JSON
				: ParamsType.FORM);

        // mOptions may still be null here if setOptions never received a map.
        clientResource.setOptions(mOptions);
		// 使用bind bindArgument替换模板参数
		clientResource.bindArgument(mBindMaps);
		for (String k : mHeaders.keySet()) {
			String v = mHeaders.get(k);
			clientResource.addHeader(k, v);
		}
		clientResource.setReadTimeout(mTimeDelay);
		// A body is attached only for POST, PUT and PATCH, and only when JSON fields, a body
		// string or upload files exist; GET and DELETE drop any body fields.
		try {
			// 托管POST JSON以及文件
			if ((method == HTTP_Method.POST || method == HTTP_Method.PUT
					|| method == HTTP_Method.PATCH)
					&& (mPostJson.length() > 0
							|| !StringUtils.isEmpty(mPostBodyString) 
							|| (mUploadFile != null && mUploadFile.size() > 0))) {
				Logger.i(HttpWrapper.class, "url:post request ");
				makeHttpEntity(clientResource);
			}
		} catch (Exception e) {
			Logger.w(HttpWrapper.class, "getHttpRequest " + e.getMessage());
			return null;
		}
		return clientResource;
	}

	public HTTP_Method getMethod() {
		return mHTTPMethod;
	}

	/**
	 * Methods without a branch here, such as HEAD, OPTIONS and TRACE, are reported as "POST".
	 */
	@Override
	public String getMethodString() {
		String method = "POST";
		if (mHTTPMethod == HTTP_Method.GET) {
			method = "GET";
		} else if (mHTTPMethod == HTTP_Method.POST) {
			method = "POST";
		} else if (mHTTPMethod == HTTP_Method.PUT) {
			method = "PUT";
		} else if (mHTTPMethod == HTTP_Method.PATCH) {
			method = "PATCH";
		} else if (mHTTPMethod == HTTP_Method.DELETE) {
			method = "DELETE";
		}
		return method;
	}

	@Override
	public String getFinalUrl() {
		return mFinalUrl;
	}

	/**
	 * Needs mClientResource to be set; exec calls it right after getHttpRequest.
	 */
	protected void prepareHeader() {
		for (String key : mHeaders.keySet()) {
			mClientResource.addHeader(key, mHeaders.get(key));
		}
	}

	/**
	 * Queues a file path; the key goes into mUploadFileKey at the same index.
	 */
	public void uploadFile(String path, String key) {
		if (mUploadFile == null) {
			mUploadFile = new ArrayList<Object>();
		}
		mUploadFile.add(path);

		if (mUploadFileKey == null) {
			mUploadFileKey = new ArrayList<String>();
		}
		mUploadFileKey.add(key);
	}

	/**
	 * Queues a Bitmap; makeUploadRequest writes it to a file before adding it.
	 */
	public void uploadFile(Bitmap f, String key) {
		if (mUploadFile == null) {
			mUploadFile = new ArrayList<Object>();
		}
		mUploadFile.add(f);

		if (mUploadFileKey == null) {
			mUploadFileKey = new ArrayList<String>();
		}
		mUploadFileKey.add(key);
	}

	/**
	 * Each shortcut goes through exec, and getHttpRequest stores the method in mHTTPMethod, so a
	 * later sendRequest repeats it.
	 */
	public boolean get() {
		return exec(HTTP_Method.GET);
	}

	public boolean delete() {
		return exec(HTTP_Method.DELETE);
	}

	public boolean post() {
		return exec(HTTP_Method.POST);
	}

	/**
	 * Both -1 (never executed) and 0 (exception before a status) count as failure.
	 */
	public boolean success() {
		return mHttpStatus >= 200 && mHttpStatus < 299;
	}

	public int getStatusCode() {
		return mHttpStatus;
	}

	/**
	 * 根据POST的JSON数据生成请求体
	 * 
	 * @return
	 */
	protected StringEntity getPostJsonEntity() {
		StringEntity entity = null;
		if (mPostJson.length() != 0) {
			String value = replaceStringWithArg(mPostJson.toString());
			Logger.i(HttpWrapper.class, "post body=" + value);
			try {
				entity = new StringEntity(value, "UTF-8");
			} catch (Exception e) {
				Logger.w(HttpWrapper.class, "UnsupportedEncodingException thows:"
						+ e.getMessage());
			}
		}
		return entity;

	}

	/**
	 * 表单post
	 */
	protected UrlEncodedFormEntity getPostFormEntity() throws JSONException {

		// Each top-level field becomes one name/value pair; a nested object or array is sent as
		// its JSON text, because replaceStringWithArg calls toString on it.
		UrlEncodedFormEntity entity = null;
		if (mPostJson.length() != 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Iterator<String> it = mPostJson.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = replaceStringWithArg(mPostJson.get(key));
				params.add(new BasicNameValuePair(key, value));
			}
			try {
				entity = new UrlEncodedFormEntity(params, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.w(HttpWrapper.class,
						"UnsupportedEncodingException thows:" + e.getMessage());
			}
		}
		return entity;
	}


	/**
	 * Precedence is upload files, then the raw body string, then JSON fields. With uploads, the
	 * JSON fields travel as a multipart field and any body string is left out.
	 */
	private void makeHttpEntity(ClientResource request) {
		if (mUploadFile != null) {
			//提交文件
			makeUploadRequest(request);
		} else if (!StringUtils.isEmpty(mPostBodyString)) {
			String value = replaceStringWithArg(mPostBodyString);
			Logger.i(HttpWrapper.class, "post body=" + value);
			request.addField(value);
		} else if (mPostJson.length() != 0) {
			request.addField(replaceStringWithArg(mPostJson.toString()));
		}
	}

	/**
	 * 执行http请求
	 * 
	 * @param HTTPMethod
	 * @return
	 */
	protected boolean exec(HTTP_Method HTTPMethod) {
		Logger.d(getClass(), "exec start");

		mClientResource = getHttpRequest(HTTPMethod);
		if (mClientResource == null) {
			return false;
		}

		prepareHeader();
		mHttpStatus = 0;

		try {
			mClientResource.addHeader("Accept", "application/json");
			mRawResponse = mClientResource
					.handelRequest(HTTPMethod.getValue());
			mHttpStatus = mRawResponse.getStatusLine().getStatusCode();
			// A non-2xx status also builds an exception; toResourceException may read the body
			// through getResponseString, which caches it.
			if (mHttpStatus < 200 || mHttpStatus >= 300) {
				mLastResourceException = toResourceException(mHttpStatus, null);
				mErrorFlag = true;
			} else {
				mErrorFlag = false;
			}
		} catch (ResourceException e) {
			mLastResourceException = e;
			mErrorFlag = true;
			Logger.w(getClass(), "exec end, e=" + e.getMessage());
		}

		Logger.d(getClass(), "exec end");

		if (mErrorFlag) {
			return false;
		}
		return true;
	}

	/**
	 * Parses the body into ExtraErrorInfo only for 400–498 and 500–598 responses that have an
	 * entity. For example, a 404 with a JSON body gets extra info, while a 302 gets null. exec
	 * passes a null cause.
	 */
	private ResourceException toResourceException(int httpStatus, Exception e) {
		Status mafStatus = new Status(httpStatus);
		ExtraErrorInfo extraErrorInfo = null;
		if ((httpStatus >= 400 && httpStatus < 499)
				|| (httpStatus >= 500 && httpStatus < 599)) {
			if (mRawResponse != null && mRawResponse.getEntity() != null) {
				extraErrorInfo = ExtraErrorInfo.toObject(getResponseString());
			}
		}

		ResourceException mafException = new ResourceException(mafStatus);
		mafException.setExtraErrorInfo(extraErrorInfo);
		mafException.initCause(e);
		return mafException;
	}

	public ResourceException getLastException() {
		return mLastResourceException;
	}

	/**
	 * 根据文件扩展名返回mime类型
	 * 
	 * @param fileName
	 * @return
	 */
	protected String mimeTypeForFileName(String fileName) {
		String mime = "";
		if (mMimeMaps == null) {
			mMimeMaps = new HashMap<String, String>();
			mMimeMaps.put("png", "image/png");
			mMimeMaps.put("jpg", "image/jpeg");
			mMimeMaps.put("jpeg", "image/jpeg");
			mMimeMaps.put("bmp", "image/bmp");
			mMimeMaps.put("gif", "image/gif");
			mMimeMaps.put("ico", "image/ico");
			mMimeMaps.put("tif", "image/tiff");
			mMimeMaps.put("tiff", "image/tiff");
			mMimeMaps.put("cur", "image/ico");
			mMimeMaps.put("txt", "text/plain");
			mMimeMaps.put("html", "text/html");
			mMimeMaps.put("htm", "text/html");
			mMimeMaps.put("doc", "application/msword");
			mMimeMaps.put("docx", "application/msword");
			mMimeMaps.put("pdf", "application/pdf");
		}
		int idxExtension = fileName.lastIndexOf(".");
		if (idxExtension == -1) {
			mime = "application/octet-stream";
		} else {
			mime = mMimeMaps.get(fileName.substring(idxExtension + 1));
			if (null == mime) {
				mime = "application/octet-stream";
			}
		}
		return mime;
	}

	/**
	 * 创建上传请求
	 */
	protected void makeUploadRequest(ClientResource request) {
		String BOUNDARY = "--www.boundary.example--"
				+ UUID.randomUUID().toString();

		request.addHeader("Connection", "Keep-Alive");
		request.addHeader("Content-Type", "multipart/form-data;boundary="
				+ BOUNDARY);
		if (mPostJson.length() != 0) {
			request.addField(mPostJson);
		}

		// write real file data
		if (mUploadFile != null) {
			File file;
			for (int i = 0; i < mUploadFile.size(); i++) {
				String fileName;
				Object uploadfile = mUploadFile.get(i);
				// The Bitmap is compressed as JPEG at quality 100 into a file named after the
				// current milliseconds plus ".png".
				if (uploadfile instanceof Bitmap) {
					fileName = String.valueOf(System.currentTimeMillis())
							+ ".png";
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					file = new File(fileName);
					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file));
						((Bitmap) uploadfile).compress(
								Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
					} catch (FileNotFoundException e) {
						Logger.w(getClass(), "" + e.getMessage());
						file = null;
					} catch (IOException e) {
						Logger.w(getClass(), "" + e.getMessage());
						file = null;
					}

				} else {
					// A path entry keeps its own last path segment as the field name.
					file = new File(uploadfile.toString());
					fileName = file.getName();
				}
				if (null != file) {
					request.addField(fileName, file);
				}
			}
		}
	}

	/**
	 * True after a non-2xx status as well as after a thrown ResourceException.
	 */
	@Override
	/**
	 * 内部错误，未执行则返回false
	 */
	public boolean isError() {
		return mErrorFlag;
	}

	public int getHttpStatus() {
		return mHttpStatus;
	}

	public HttpResponse getHttpResponse() {
		return mRawResponse;
	}

	/**
	 * Returns the cached text if it is present. Otherwise it decodes the entity once and caches
	 * the result; an empty string is cached when decoding fails. sendRequest calls it straight
	 * after exec, so the body has already been read by the time other accessors run.
	 */
	public String getResponseString() {
		Logger.d(getClass(), "getResponseString start");

		if (mContentString != null) {
			return mContentString;
		}

		if (mRawResponse == null) {
			return null;
		}

		try {
			String charset = EntityUtils.getContentCharSet(mRawResponse
					.getEntity());

			// A Content-Type of "text/html; charset=GBK" gives GBK. Without a charset, the option
			// default_decode_charset or ISO-8859-1 is used.
			if (StringUtils.isEmpty(charset)) {
				charset = getDefaultCharset();
			}

			Logger.d(getClass(), "EntityUtils.getContentCharSet, charset =" + charset);

			mContentString = EntityUtils.toString(mRawResponse.getEntity(), charset);

			Logger.d(HttpWrapper.class, "EntityUtils.toString, content="
					+ mContentString);
		} catch (Exception e) {
			Logger.w(HttpWrapper.class, "getResponseString, e=" + e.getMessage());
			mContentString = "";
		}

		Logger.d(getClass(), "getResponseString end");
		return mContentString;
	}

	/**
	 * Returns null before any response exists or when getting the content throws.
	 */
	public InputStream getResponseInputStream() {
		if (mRawResponse == null) {
			return null;
		}

		InputStream is = null;
		try {
			is = mRawResponse.getEntity().getContent();
		} catch (IllegalStateException e) {
			Logger.w(getClass(), "" + e.getMessage());
		} catch (IOException e) {
			Logger.w(getClass(), "" + e.getMessage());
		}
		return is;
	}

	/**
	 * Copies the stream one byte at a time until read returns -1; returns null when the stream
	 * cannot be read.
	 */
	public byte[] getResponseByte() {
		if (mRawResponse == null) {
			return null;
		}

		byte[] result = null;
		try {
			InputStream is = mRawResponse.getEntity().getContent();
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			result = bytestream.toByteArray();
			bytestream.close();
		} catch (IllegalStateException e) {
			Logger.w(getClass(), "" + e.getMessage());
		} catch (IOException e) {
			Logger.w(getClass(), "" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same key with nothing excluded and no headers.
	 */
	public String uniqueIdentifier() {
		return uniqueIdentifier(null, null);
	}

	/**
	 * 返回根据url get post params header生成一个md5串
	 */
	public String uniqueIdentifier(List<String> params,
			Map<String, String> header) {

		String url = replaceStringWithArg(mUrl);
		String getStr = makeGetString();
		if (!StringUtils.isEmpty(getStr)) {
			if (!url.contains("?")) { 
				url += "?" + getStr;
			} else {
				url += "&" + getStr;
			}
		}

		if (params != null) {
			for (String s : params) {
				// The name is compiled as a regex and only "name=value" is cut. With "t" excluded,
				// "h?a=1&t=9" becomes "h?a=1&", and "h?at=2" becomes "h?a".
				String regEx = s + "=[^&]*";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(url);
				while (m.find()) {
					String temp = m.group(0);
					url = url.replace(temp, "");
				}
			}
		}
		String identifierString = url;
		if (mPostJson.length() != 0) {
			String[] keys = new String[mPostJson.length()];
			Iterator<String> it = mPostJson.keys();
			int i = 0;
			while (it.hasNext()) {
				String key = it.next();
				keys[i++] = key;
			}
			Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
			try {
				for (int j = 0; j < keys.length; j++) {
					// Names listed in params are excluded from body fields and headers as well as
					// from the URL.
					if (params == null || !params.contains(keys[j])) {
						if (mPostJson.get(keys[j]) == null) {
							continue;
						}
						identifierString = identifierString + "&" + keys[j]
								+ "=" + replaceStringWithArg(mPostJson.get(keys[j]));
					}
				}
			} catch (JSONException e) {
				Logger.w(HttpWrapper.class,
						"uniqueIdentifier encounter json error: "
								+ e.getMessage());
			}
		}
		if (!StringUtils.isEmpty(mPostBodyString)) {
			identifierString = identifierString + "&"
					+ replaceStringWithArg(mPostBodyString);
		}

		// Uses the header map passed in, not the headers set through addHeader.
		if (header != null && header.size() > 0) {
			Set<String> keyset = header.keySet();

			String[] keys = keyset.toArray(new String[0]);
			Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

			for (int j = 0; j < keys.length; j++) {
				if (params == null || !params.contains(keys[j])) {
					if (header.get(keys[j]) == null) {
						continue;
					}
					identifierString = identifierString + "&" + keys[j] + "="
							+ header.get(keys[j]);
				}
			}
		}

		Logger.d(HttpWrapper.class, "uniqueIdentifier:" + identifierString);
		// Hashes the bytes of the string in the platform default charset.
		return StringUtils.getMD5(identifierString.getBytes());
	}

	/**
	 * 将请求处理后解析成MAP
	 * 
	 * @return
	 */
	public Map<String, Object> getRetrievedJson() {

		return getJson2Std().getResultMap();
	}

	/**
	 * 将请求处理后解析成List
	 * 
	 * @return
	 */
	public List<Object> getlRetrievedJson() {

		return getJson2Std().getResultArray();
	}

	/**
	 * Parses the response text once and reuses it until sendRequest resets mJson2Std.
	 */
	public Json2Std getJson2Std() {
		if (mJson2Std == null) {
			String response = getResponseString();
			mJson2Std = new Json2Std(response);
		}
		return mJson2Std;
	}

	/**
	 * Resets both caches so repeated sends reparse. It runs with mHTTPMethod, reads the body
	 * eagerly and returns success() instead of exec's result.
	 */
	@Override
	public boolean sendRequest() {
		mContentString = null;
		mJson2Std = null;

		String uri = mUrl;
		long now = System.currentTimeMillis();
		Logger.d(getClass(), "handleRequest start, uri=" + uri);

		exec(mHTTPMethod);
		getResponseString();

		long time = System.currentTimeMillis() - now;
		Logger.d(getClass(), "handleRequest end, time=" + time + "ms, uri=" + uri);
		return success();
	}

	/**
	 * Matching ignores case; any other name, such as "head", leaves the method unchanged. method
	 * must not be null.
	 */
	@Override
	public void setMethod(String method) {
		if (method.equalsIgnoreCase("get")) {
			mHTTPMethod = HTTP_Method.GET;
		} else if (method.equalsIgnoreCase("post")) {
			mHTTPMethod = HTTP_Method.POST;
		} else if (method.equalsIgnoreCase("put")) {
			mHTTPMethod = HTTP_Method.PUT;
		} else if (method.equalsIgnoreCase("patch")) {
			mHTTPMethod = HTTP_Method.PATCH;
		} else if (method.equalsIgnoreCase("delete")) {
			mHTTPMethod = HTTP_Method.DELETE;
		}
	}

	public void setMethod(HTTP_Method HTTPMethod) {
		if (HTTPMethod == null) {
			Logger.w(HttpWrapper.class, "setMethod HTTPMethod can not be null ");
			return;
		}
		mHTTPMethod = HTTPMethod;
	}

	public WrapperCallback getCompleteBlock() {
		return mCompleteBlock;
	}

	public void setCompleteBlock(WrapperCallback completeBlock) {
		this.mCompleteBlock = completeBlock;
	}

	public void setPostEntity(HttpEntity e) {
		mEntity = e;
	}

	/**
	 * Replaces the whole body object, dropping fields added earlier.
	 */
	public void setPostJSONObject(JSONObject jo) {
		mPostJson = jo;
	}

	public void setPostJsonArray(JSONArray ja) {

	}

	/**
	 * The put calls replace an existing value for the same key.
	 */
	public void addPostField(String key, JSONObject value) throws JSONException {
		mPostJson.put(key, value);
	}


	public void addPostField(String key, JSONArray value) throws JSONException {
		mPostJson.put(key, value);
	}

	public void addPostField(String key, String value) throws JSONException {
		mPostJson.put(key, value);
	}

	/**
	 * When no files are queued, this text takes precedence over JSON fields in makeHttpEntity.
	 */
	public void setPostString(String postString) throws JSONException {
		mPostBodyString = postString;
	}

	/**
	 * Stored in a HashMap, so a repeated key replaces its value and the query order is not
	 * defined.
	 */
	public void addGetField(String key, String value) throws JSONException {
		if (mGetParam == null) {
			mGetParam = new HashMap<String, String>();
		}
		mGetParam.put(key, value);
	}

	/**
	 * Bindings are substituted into each value before encoding, so bound text is encoded too. For
	 * example, key "q" with value "a b" gives "q=a%20b".
	 */
	private String makeGetString() {
		String getString = "";
		if(mGetParam != null && mGetParam.size() != 0) {
			
			Set<String> keys = mGetParam.keySet();
			for (String k : keys) {
				String _param = Uri.encode(k, "UTF-8")
						+ "="
						+ Uri.encode(replaceStringWithArg(mGetParam.get(k)),
								"UTF-8");
				if (!StringUtils.isEmpty(_param)) {
					if (StringUtils.isEmpty(getString)) {
						getString = _param;
					} else {
						getString += "&" + _param;
					}
				}
			}
		}
		return getString;
	}

	public void addPostField(String key, long value) throws JSONException {
		mPostJson.put(key, value);
	}

	public void addPostField(String key, int value) throws JSONException {
		mPostJson.put(key, value);
	}

	/**
	 * The list is wrapped in a JSONArray before it is stored.
	 */
	public void addPostField(String key, List<?> value) throws JSONException {
		JSONArray jsonArray = new JSONArray(value);
		mPostJson.put(key, jsonArray);
	}

	public void setPostJSONObject(Map<String, Object> value) {
		mPostJson = new JSONObject(value);
	}

	/**
	 * Merges into the current body; keys already present are overwritten.
	 */
	public void addPostDictionary(Map<String, Object> value)
			throws JSONException {
		JSONObject temp = new JSONObject(value);
		Iterator<String> ite = temp.keys();
		while (ite.hasNext()) {
			String key = ite.next();
			mPostJson.put(key, temp.get(key));
		}
	}

	/**
	 * A null or empty string adds nothing; otherwise the text is parsed and its top-level map
	 * merged.
	 */
	public void addPostJsonMap(String jsonObject) throws JSONException {
		if(StringUtils.isEmpty(jsonObject)) {
			return;
		}
		Json2Std param = new Json2Std(jsonObject);

		addPostDictionary(param.getResultMap());
	}
	/**
	 * Returns the JSON fields with bindings substituted; the raw body string is not included.
	 */
	@Override
	public String getPostFields() {
		return replaceStringWithArg(mPostJson.toString());
	}


    /**
     * Uses the option default_decode_charset, turned into text with String.valueOf, and otherwise
     * ISO-8859-1.
     */
    private String getDefaultCharset() {
        if (null != mOptions) {
            Object ob = mOptions.get("default_decode_charset");
            if (null != ob) {
                return String.valueOf(ob);
            }
        }
        return "ISO-8859-1";
    }
}
