package com.nd.hy.android.elearning.compulsorynew.data.common;

import android.util.Log;

import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;

import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Turns a RetrofitError into a BizException keeping its kind; the message is the server's
 * "message" field when the body has one, else the Retrofit message.
 */
public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        // Starts from Retrofit's message, so a null or unreadable body still gives the exception
        // some text.
        String message = cause.getMessage();
        // Only HTTP errors with a response can carry a server body; network and conversion errors
        // keep Retrofit's message.
        if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
            try {
                Object body = cause.getBodyAs(Map.class);
                if (body instanceof Map && ((Map) body).get("message") != null) {
                    message = String.valueOf(((Map) body).get("message"));
                }
            } catch (Exception e) {
                // An unreadable or non-JSON body does not fail here: the Retrofit message is kept
                // and the cause is only logged.
                Log.d("BasicErrorHandler", "error body unreadable: " + e.getMessage());
            }
        }
        return new BizException(message, cause.getKind(), cause);
    }
}
