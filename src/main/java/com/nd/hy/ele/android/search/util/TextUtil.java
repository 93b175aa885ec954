package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;

/**
 * 和文字相关的帮助类
 */
public class TextUtil {
    /**
     * 判断TextView中的文字是否为空
     *
     * @param textView
     * @param txt
     * @return
     */
    public static boolean isNullOrEmpty(TextView textView, String txt) {
        // True when the view is missing as well as when the text is null or "".
        return textView == null || isEmpty(txt);
    }

    /**
     * 判断字符串是否为空
     *
     * @param content
     * @return true:为空;false：不为空
     */
    public static boolean isEmpty(String content) {
        return content == null || content.isEmpty();
    }

    /**
     * 设置TextView显示的文字
     *
     * @param context
     * @param textView
     * @param txt
     */
    public static void setTextView(Context context, TextView textView, String txt) {
        if (textView != null) {
            // The literal "null" text, as produced by string concatenation of a null, is treated
            // as empty too.
            if (!TextUtils.isEmpty(txt) && !"null".equals(txt)) {
                textView.setText(txt);
            } else {
                textView.setText(context.getResources().getString(R.string.ele_mysearch_empty_data));
            }
        }
    }


    /**
     * Pads on the left to exactly size characters: size 4 with "7" gives "   7" and with "12"
     * gives "  12". The loop appends a space for each index below size minus the string's length.
     * Strings at least size long are returned unchanged; null or "" becomes "0" first.
     */
    public static String replaceString(int size, String intString) {
        if (isEmpty(intString)) {
            intString = "0";
        }
        int intStringLength = intString.length();

        if (intStringLength < size) {
            StringBuffer tempStringBuffer = new StringBuffer(size);
            for (int i = 0; i < size; i++) {
                if (size - intStringLength <= i) {
                    continue;
                } else {
                    tempStringBuffer.append(" ");
                }
            }
            tempStringBuffer.append(intString);
            intString = tempStringBuffer.toString();
        }
        return intString;
    }
}
