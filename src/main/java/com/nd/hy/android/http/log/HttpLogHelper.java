/*
 * Fills an HttpMessage from a Retrofit exchange. buildRequestMessage records the url, method,
 * headers and body text. buildResponseMessage adds the elapsed time, status, a timestamp, the body
 * text and any error entry parsed from that body. A Throwable becomes an ErrorMessage through
 * buildRequestErrorMessage. Bodies are decoded with the charset from their mime type, falling back
 * to UTF-8.
 */
package com.nd.hy.android.http.log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.hy.androd.cache.log.model.ErrorMessage;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.modle.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class HttpLogHelper {

    public HttpLogHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HttpMessage buildRequestMessage(Request request) {
        HttpMessage httpMessage = new HttpMessage();
        httpMessage.url = request.getUrl();
        httpMessage.method = request.getMethod();
        httpMessage.requestHeader = request.getHeaders().toString();
        try {
            // On an IOException, requestBody stays null and the message is still returned.
            httpMessage.requestBody = readBodyToString(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpMessage;
    }

    public static Response buildResponseMessage(HttpMessage message, Response response, long elapsedTime) {

        // For example, an elapsedTime of 42 gives "42ms".
        message.responseTime = String.valueOf(elapsedTime) + "ms";
        message.stateCode = String.valueOf(response.getStatus());
        // Wall-clock milliseconds at the moment the response is logged, stored as text.
        message.time = String.valueOf(System.currentTimeMillis());

        try {
            // Callers must use the returned Response: if the body was not a TypedByteArray, it
            // comes from the response that readBodyToBytesIfNecessary returned.
            response = readBodyToString(response, message);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static ErrorMessage buildRequestErrorMessage(Throwable t) {
        // A null Throwable gives a null error, which clears the message's errorMessage in
        // SmartClient.
        if (t == null) {
            return null;
        }
        ErrorMessage error = new ErrorMessage();
        error.message = t.getMessage();
        error.strackMessage = ExceptionUtil.getAllExceptionMessage(t);
        return error;
    }

    /**
     * Returns null when the request has no body; for a mime type such as "application/json;
     * charset=GBK", the bytes are decoded as GBK.
     */
    private static String readBodyToString(Request request) throws IOException {
        TypedOutput body = request.getBody();
        String bodyString = null;
        if (body != null) {
            if (!(body instanceof TypedByteArray)) {
                // Reassigning the parameter here does not change the Request that the caller
                // holds.
                request = HttpUtils.readBodyToBytesIfNecessary(request);
                body = request.getBody();
            }
            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String encoding = MimeUtil.parseCharset(body.mimeType(), "UTF-8");
            bodyString = new String(bodyBytes, encoding);
        }
        return bodyString;
    }

    private static Response readBodyToString(Response response, HttpMessage message) throws IOException {
        TypedInput body = response.getBody();
        if (body != null) {
            if (!(body instanceof TypedByteArray)) {
                response = HttpUtils.readBodyToBytesIfNecessary(response);
                body = response.getBody();
            }
            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String encoding = MimeUtil.parseCharset(body.mimeType(), "UTF-8");
            message.responseBody = new String(bodyBytes, encoding);
            // The error check runs only when a body was read.
            checkException(message);
        }
        return response;
    }

    private static void checkException(HttpMessage message) {
        // For URLs containing "accessToken", only a 200 body is examined; for example,
        // {"Code":5,"Message":"x"} attaches code "5" and message "x". A Code of 0 attaches
        // nothing, and a missing key throws JSONException, which is printed.
        if (message.url.contains("accessToken")) {
            int code = -1;
            if ("200".equals(message.stateCode)) {
                try {
                    JSONObject jsonObject = new JSONObject(message.responseBody);
                    code = jsonObject.getInt("Code");
                    if (code != 0) {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.message = jsonObject.getString("Message");
                        errorMessage.code = String.valueOf(code);
                        message.errorMessage = errorMessage;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (!"200".equals(message.stateCode)) {
            Gson gson = new Gson();
            // Gson returns null for an empty body, so no error entry is attached then; malformed
            // JSON is logged and likewise attaches no error entry.
            ErrorEntry error = null;
            try {
                error = gson.fromJson(message.responseBody, ErrorEntry.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            if (error != null) {
                ErrorMessage errorMessage = new ErrorMessage();
                errorMessage.message = error.getMessage();
                errorMessage.code = String.valueOf(error.getCode());
                message.errorMessage = errorMessage;
            }
        }
    }
}
