/*
 * Helpers for filling text views and web views with a fallback empty-data string, left-padding
 * strings with spaces to a width, and formatting decimals to at most two places.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

/**
 * 文本辅助类
 */
public class TextUtil {

    public TextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when there is no view to fill or no text. The literal text "null" counts as text here,
     * unlike in the setters below.
     */
    public static boolean isNullOrEmpty(TextView textView, String txt) {
        return textView == null || TextUtils.isEmpty(txt);
    }

    /**
     * 填充内容
     */
    public static void setWebView(Context context, WebView webView, String txt) {
        if (webView != null) {
            if (!TextUtils.isEmpty(txt) && !"null".equals(txt))// null会有null字符串
            {
                // The HTML is passed straight in as data, with the UTF-8 charset given in the MIME
                // type string.
                webView.loadData(txt, "text/html; charset=UTF-8", null);
            } else {
                webView.loadData(context.getResources().getString(R.string.ele_etc_empty_data), "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * 设置Text 若为空设置无数据
     */
    public static void setTextView(Context context, TextView textView, String txt) {
        if (textView != null) {
            // Null, empty and the literal text "null" all show the empty-data string instead.
            if (!TextUtils.isEmpty(txt) && !"null".equals(txt)) {
                textView.setText(txt);
            } else {
                textView.setText(context.getResources().getString(R.string.ele_etc_empty_data));
            }
        }
    }

    public static String replaceString(int max, String str) {
        // Empty input becomes "0", so max 3 yields "  0". Strings already max characters long or
        // longer come back unchanged.
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        int length = str.length();
        if (length < max) {
            StringBuffer sb = new StringBuffer(max);
            for (int i = 0; i < max - length; i++) {
                // Appends max-length spaces, so "7" with max 3 gives two spaces then "7".
                sb.append(" ");
            }
            sb.append(str);
            str = sb.toString();
        }
        return str;
    }

    /**
     * 格式化小数
     */
    public static String formatDecimal(double value) {
        // Keeps at most two decimals and drops trailing zeros: 3.14159 gives "3.14", 2.50 gives
        // "2.5" and 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }

}
