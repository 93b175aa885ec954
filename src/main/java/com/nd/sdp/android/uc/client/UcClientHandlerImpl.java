/*
 * Gives Retrofit clients the UC handling. convertToMafRequest copies the headers and, when a user
 * is logged in, adds a MAC Authorization header computed from the method, host, path and query;
 * the optional request interceptor may then replace the result. checkResponse acts only on 401: it
 * buffers the body so it can be parsed and still returned, reads the error code, and on an expired
 * token refreshes and sends a freshly signed copy through the client. isNewRequest relies on that
 * same header, so a request that is already signed counts as not new.
 */
package com.nd.sdp.android.uc.client;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.model.Error;
import com.nd.sdp.android.uc.client.util.EmptyOutput;
import com.nd.sdp.android.uc.client.util.HttpUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Signs requests with the logged-in user's MAC token (header Authorization: MAC id="..",
 * nonce="..",mac="..") and, when the server answers 401 UC/AUTH_TOKEN_EXPIRED, refreshes the
 * token once and sends the request again. UC/AUTH_INVALID_TOKEN goes to the error interceptor.
 */
public class UcClientHandlerImpl implements UcClientHandler {

    /**
     * Matched case-insensitively by findHeader and removeHeader.
     */
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String CODE_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
    private static final String CODE_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
    private static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Both interceptors are optional; a null one means its step is skipped.
     */
    private final UcRequestInterceptor mRequestInterceptor;
    private final UcResponseErrorInterceptor mErrorInterceptor;

    public UcClientHandlerImpl() {
        this(null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcClientHandlerImpl(UcRequestInterceptor requestInterceptor) {
        this(requestInterceptor, null);
    }

    public UcClientHandlerImpl(UcRequestInterceptor requestInterceptor,
                               UcResponseErrorInterceptor errorInterceptor) {
        mRequestInterceptor = requestInterceptor;
        mErrorInterceptor = errorInterceptor;
    }

    @Override
    public boolean isNewRequest(Request request) {
        // Any Authorization header, whoever set it, makes the request count as already handled.
        return findHeader(request.getHeaders(), HEADER_AUTHORIZATION) == null;
    }

    @Override
    public Request putEmptyBodyIfNecessary(Request request) {
        // The method, URL and headers are reused, and only the body is swapped.
        if (HttpUtil.isNeedBodyMethod(request) && HttpUtil.isEmptyBody(request)) {
            return new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                    EmptyOutput.INSTANCE);
        }
        return request;
    }

    @Override
    public Request convertToMafRequest(Request request) {
        // The headers go into a new list, so adding Authorization leaves the incoming request's
        // list unchanged.
        List<Header> headers = new ArrayList<>();
        if (request.getHeaders() != null) {
            headers.addAll(request.getHeaders());
        }
        String authorization = getAuthorization(request.getMethod(), request.getUrl());
        // With nobody logged in, or no MAC computed, the request goes out unsigned.
        if (!TextUtils.isEmpty(authorization)) {
            headers.add(new Header(HEADER_AUTHORIZATION, authorization));
        }
        Request result = new Request(request.getMethod(), request.getUrl(), headers,
                request.getBody());
        if (mRequestInterceptor != null) {
            Request intercepted = mRequestInterceptor.interceptUcRequest(result);
            // An interceptor that returns null keeps the signed request.
            if (intercepted != null) {
                result = intercepted;
            }
        }
        return result;
    }

    @Override
    public Response checkResponse(Client client, Response response, Request request) throws IOException {
        // Any status but 401, and a null response, passes through unchanged.
        if (response == null || response.getStatus() != STATUS_UNAUTHORIZED) {
            return response;
        }
        // Reading consumes the body stream, so it is copied into bytes; the copy is parsed here
        // and is also the body of the returned answer.
        byte[] body = readBody(response.getBody());
        Response buffered = new Response(response.getUrl(), response.getStatus(),
                response.getReason(), response.getHeaders(),
                body == null ? null : new TypedByteArray(mimeType(response.getBody()), body));
        Error error = HttpUtil.getResponseCode(body == null ? null : new String(body, "UTF-8"));
        // For an expired token whose refresh fails, and for any other 401 code, the buffered 401
        // answer is returned.
        if (CODE_TOKEN_EXPIRED.equals(error.getCode())) {
            if (refreshToken()) {
                // The new request carries the new token, so the client sends it without
                // checking it again.
                Request unsigned = new Request(request.getMethod(), request.getUrl(),
                        removeHeader(request.getHeaders(), HEADER_AUTHORIZATION), request.getBody());
                // The old Authorization header is stripped first, because convertToMafRequest
                // appends a header rather than replacing one, and the stale MAC would otherwise go
                // out too.
                return client.execute(convertToMafRequest(unsigned));
            }
        } else if (CODE_INVALID_TOKEN.equals(error.getCode())) {
            // The interceptor is only notified here; the 401 is still returned to the caller.
            onInvalidToken();
        }
        return buffered;
    }

    @Override
    public void handleResourceException(Client client, Request request, ResourceException e) {
        // Only 401 exceptions are examined; a null exception or null status is ignored.
        if (e == null || e.getStatus() == null || e.getStatus().getCode() != STATUS_UNAUTHORIZED) {
            return;
        }
        ExtraErrorInfo info = e.getExtraErrorInfo();
        // This path never refreshes a token; only the invalid-token code reaches the interceptor.
        if (info != null && CODE_INVALID_TOKEN.equals(info.getCode())) {
            onInvalidToken();
        }
    }

    private void onInvalidToken() {
        if (mErrorInterceptor != null) {
            mErrorInterceptor.onAuthInvalidToken();
        }
    }

    private boolean refreshToken() {
        try {
            // Any exception during the refresh counts as failure, so checkResponse falls back to
            // returning the 401.
            return UCManager.getInstance().refreshToken();
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Builds the MAC header for the logged-in user; "" when nobody is logged in or the token
     * cannot be computed.
     */
    private static String getAuthorization(String method, String url) {
        if (!UCManagerUtil.isUserLogin()) {
            return "";
        }
        try {
            // URI.create throws IllegalArgumentException on a malformed URL, which the catch below
            // turns into "".
            URI uri = URI.create(url);
            String host = uri.getAuthority();
            // An authority h:8080, path /a/b and query x=1 give host "h:8080" and resource
            // "/a/b?x=1"; an empty path becomes "/".
            String resource = TextUtils.isEmpty(uri.getRawPath()) ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                resource = resource + "?" + uri.getRawQuery();
            }
            String sign = SecurityDelegate.getInstance().calculateMACContent(
                    UcMethodConverter.convertToUcMethod(method), host, resource, false);
            if (TextUtils.isEmpty(sign)) {
                return "";
            }
            // The MAC result is parsed as JSON, and optString fills a missing access_token, nonce
            // or mac with "".
            JSONObject json = new JSONObject(sign);
            return "MAC id=\"" + json.optString("access_token")
                    + "\",nonce=\"" + json.optString("nonce")
                    + "\",mac=\"" + json.optString("mac") + "\"";
        } catch (IllegalArgumentException | JSONException e) {
            Logger.e(e);
            return "";
        }
    }

    /**
     * Returns the first match; a null list and null entries are skipped.
     */
    private static Header findHeader(List<Header> headers, String name) {
        if (headers != null) {
            for (Header header : headers) {
                if (header != null && name.equalsIgnoreCase(header.getName())) {
                    return header;
                }
            }
        }
        return null;
    }

    private static List<Header> removeHeader(List<Header> headers, String name) {
        List<Header> result = new ArrayList<>();
        if (headers != null) {
            for (Header header : headers) {
                // Drops every header with the name, and also drops null entries.
                if (header != null && !name.equalsIgnoreCase(header.getName())) {
                    result.add(header);
                }
            }
        }
        return result;
    }

    private static String mimeType(TypedInput input) {
        // A missing type falls back to application/json, so the buffered body still has a type.
        return input == null || input.mimeType() == null ? "application/json" : input.mimeType();
    }

    /**
     * Reads the whole stream in 4 KB chunks and closes it even when a read fails; gives null when
     * there is no body or no stream.
     */
    private static byte[] readBody(TypedInput input) throws IOException {
        if (input == null) {
            return null;
        }
        InputStream in = input.in();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
