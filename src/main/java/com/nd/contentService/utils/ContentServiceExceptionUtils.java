/*
 * Turns a content-service error carried by a DaoException or ResourceException into a display
 * text. The error code's last slash-separated part gets the CS_ prefix and is looked up by
 * reflection as a string resource name, then read through the context. A null argument, another
 * throwable type, an empty code or an unknown resource all give null.
 */
package com.nd.contentService.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.Field;

/**
 * <b>说明：</b>把内容服务返回的错误码（如 "CS/SESSION_EXPIRED"）翻译成可展示的文字（字符串资源 CS_SESSION_EXPIRED）
 */
public final class ContentServiceExceptionUtils {

    private static final String CODE_PREFIX = "CS_";

    private ContentServiceExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return 内容服务错误码对应的文字；不是内容服务的错误，或错误码未知时为null
     */
    public static String getDisplayMessage(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return null;
        }
        ExtraErrorInfo info = null;
        // Only these two exception types carry ExtraErrorInfo here; any other throwable leaves
        // info null and ends at the next check.
        if (throwable instanceof DaoException) {
            info = ((DaoException) throwable).getExtraErrorInfo();
        } else if (throwable instanceof ResourceException) {
            info = ((ResourceException) throwable).getExtraErrorInfo();
        }
        if (info == null || TextUtils.isEmpty(info.getCode())) {
            return null;
        }
        String code = info.getCode();
        // For a code "A/B/TIMEOUT" the last slash is taken, so the name is CS_TIMEOUT; a code
        // without a slash is prefixed whole.
        int slash = code.lastIndexOf('/');
        String name = CODE_PREFIX + (slash >= 0 ? code.substring(slash + 1) : code);
        try {
            // getField sees only public fields of R.string, and getInt(null) works because those
            // ids are static ints.
            Field field = R.string.class.getField(name);
            return context.getString(field.getInt(null));
        } catch (NoSuchFieldException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
