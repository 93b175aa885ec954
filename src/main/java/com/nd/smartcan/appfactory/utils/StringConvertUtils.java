/*
 * Builds an event handler address by filling ${name} placeholders in the HandlerEventInfo's
 * address with URL-encoded values from the event parameters.
 */
package com.nd.smartcan.appfactory.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 事件处理地址的转换
 */
public final class StringConvertUtils {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    private StringConvertUtils() {
    }

    /**
     * 事件处理地址中的 ${参数名} 替换为事件参数中的值（URL 编码）；没有的参数替换为空串
     *
     * @return 处理地址，没有地址时为 null
     */
    public static String parseHandlerUrl(HandlerEventInfo handlerEventInfo, MapScriptable param) {
        if (handlerEventInfo == null) {
            return null;
        }
        String url = handlerEventInfo.getHandlerEventDealWithMethod();
        // Addresses without "${" are returned untouched, including null and empty ones.
        if (TextUtils.isEmpty(url) || url.indexOf("${") < 0) {
            return url;
        }
        Matcher matcher = PLACEHOLDER.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            Object value = param != null ? param.get(matcher.group(1)) : null;
            String replacement = value == null ? "" : Uri.encode(String.valueOf(value));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
