/*
 * Mutable, chainable description of one HTTP request: URL, method code, timeouts, DNS flag,
 * headers, retry policy and body. Setters return this so calls can be chained after url(), while
 * output() returns the body object itself. The body defaults to a form-url-encoded one created on
 * first access through getOutput or outputParams.
 */
package com.nd.android.smartcan.network;

import android.net.Uri;

import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 此类包含数据请求相关的参数设定
 * 
 */
public class NetworkRequest {
	private String url;
	private int method = 0;
	private boolean optimizeDns = true;

	private static final int DEFAULT_CONNECT_TIMEOUT_MS = 15000;
	private static final int DEFAULT_READ_TIMEOUT_MS = 20000;
	private int readTimeoutMs = DEFAULT_READ_TIMEOUT_MS;
	private int timeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;

	// 默认Header
	private List<Header> headers = new ArrayList<Header>();

	// 默认的重试策略
	private RetryPolicy retryPolicy = RetryPolicy.NONE.clone();

	// 默认Body
	private TypedOutput output;

	public NetworkRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static NetworkRequest url(String url) {
		NetworkRequest req = new NetworkRequest();
		req.url = url;
		return req;
	}

	public String getUrl() {
		return url;
	}

	public int getMethod() {
		return method;
	}

	public List<Header> getHeaders() {
		return headers;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public int getReadTimeoutMs() {
		return readTimeoutMs;
	}

	public NetworkRequest method(int method) {
		this.method = method;
		return this;
	}

	public NetworkRequest optimizeDns(boolean isOptimize) {
		this.optimizeDns = isOptimize;
		return this;
	}

	/**
	 * Returns the body rather than this, so the caller can keep filling the typed body after
	 * setting it.
	 */
	public <T extends TypedOutput> T output(T data) {
		output = data;
		return data;
	}

	/**
	 * Creates a form body when none is set, and throws if a body of another type was set through
	 * output.
	 */
	public TypedFormUrlEncoded outputParams() {
		TypedOutput out = getOutput();
		if (!(out instanceof TypedFormUrlEncoded)) {
			throw new IllegalArgumentException("TypedOutput Type Error");
		}
		return (TypedFormUrlEncoded) out;
	}

	public NetworkRequest resetUrl(String url) {
		this.url = url;
		return this;
	}

	public NetworkRequest addHeader(String key, String value) {
		if ((key != null) && (value != null)) {
			addHeader(new BasicHeader(key, value));
		}
		return this;
	}

	/**
	 * Removes headers of the same name first, so the new one replaces them; a header with a null
	 * value only removes that name.
	 */
	public NetworkRequest addHeader(Header header) {
		if ((header != null) && (header.getName() != null)
				&& !header.getName().isEmpty()) {
			removeHeader(header.getName());
			if (null != header.getValue()) {
				headers.add(header);
			}
		}
		return this;
	}

	/**
	 * A null element in the list throws NullPointerException at getName.
	 */
	public NetworkRequest addHeaders(List<Header> headers) {
		if (headers != null) {
			for (Header header : headers) {
				removeHeader(header.getName());
				addHeader(header);
			}
		}
		return this;
	}

	public NetworkRequest removeHeader(String key) {
		if (key != null && !key.isEmpty()) {
			// Walks backwards so that removing an entry does not shift the indices still to be
			// visited.
			for (int i = headers.size() - 1; i >= 0; i--) {
				Header header = headers.get(i);
				if (key.equals(header.getName())) {
					headers.remove(header);
				}
			}
		}
		return this;
	}

	public NetworkRequest timeoutMs(int timeoutMs) {
		this.timeoutMs = timeoutMs;
		return this;
	}

	public NetworkRequest readTimeoutMs(int timeoutMs) {
		readTimeoutMs = timeoutMs;
		return this;
	}

	public NetworkRequest retryPolicy(RetryPolicy policy) {
		retryPolicy = policy;
		return this;
	}

	public TypedOutput getOutput() {
		if (this.output == null) {
			this.output = new TypedFormUrlEncoded();
		}
		return output;
	}

	/**
	 * Reads the field directly, so it throws NullPointerException if no body was set or created
	 * through getOutput.
	 */
	public String getBodyContentType() {
		return output.mimeType();
	}

	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public boolean isOptimizeDns() {
		return optimizeDns;
	}

	/**
	 * Joins entries as key=value pairs separated by '&', encoding each side with Uri.encode and
	 * the result as bytes in paramsEncoding; for example {a=1, b=2} yields "a=1&b=2" in the map's
	 * iteration order, and an empty map yields an empty array.
	 */
	private byte[] encodeParameters(Map<String, String> params,
			String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(Uri.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(Uri.encode(entry.getValue(),
						paramsEncoding));
				encodedParams.append('&');
			}
			// 去掉末尾多余的'&'
			if (encodedParams.length() > 0) {
				encodedParams.deleteCharAt(encodedParams.length() - 1);
			}
			// An unknown charset name is rethrown as an unchecked RuntimeException wrapping the
			// original.
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

}
