/*
 * Static helpers for inspecting retrofit requests and for reading code and message out of a JSON
 * error body.
 */
package com.nd.sdp.android.uc.client.util;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

public class HttpUtil {

    public HttpUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断当前请求是否需要请求body
     * @param request 请求
     * @return 返回是否需要，如果需要则返回true
     */
    public static boolean isNeedBodyMethod(Request request) {

        // The decision uses only the method name and ignores whether a body is set. isEmptyBody
        // checks that separately.
        return HttpMethod.requiresRequestBody(request.getMethod());
    }

    public static boolean isEmptyBody(Request request) {
        return request.getBody() == null;
    }

    public static com.nd.sdp.android.uc.client.model.Error getResponseCode(String body) {
        String code = "";
        String message = "";
        // Null, empty or non-JSON bodies give an Error with empty code and message. A key missing
        // from valid JSON gives "" because optString defaults to empty. For example,
        // {"code":"A","message":"b"} gives Error("A","b").
        if (!TextUtils.isEmpty(body)) {
            JSONObject bodyJson;
            try {
                bodyJson = new JSONObject(body);
                code = bodyJson.optString("code");
                message = bodyJson.optString("message");
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        return new com.nd.sdp.android.uc.client.model.Error(code, message);
    }
}
