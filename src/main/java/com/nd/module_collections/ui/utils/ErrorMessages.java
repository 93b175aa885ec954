/*
 * Builds a user-facing error text for an exception, using the application context from AppFactory
 * to resolve strings.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 把异常转成给用户看的提示：服务端给出的提示优先，否则用给定的默认文字
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getErrorMessage(Throwable e, int defaultResId) {
        Context context = AppFactory.instance().getApplicationContext();
        String message = e == null ? null : ContentServiceExceptionUtils.getDisplayMessage(context, e);
        // Falls back to the given string resource when the exception is null or yields no display
        // message.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(defaultResId);
        }
        return message;
    }
}
