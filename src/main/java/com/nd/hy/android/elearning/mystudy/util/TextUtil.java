/*
 * Fills TextViews with a placeholder for empty input and left-pads short strings with spaces up to
 * a fixed width.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

public class TextUtil {

    /**
     * Returns true when there is no view to write into or no text to write; the view itself is not
     * changed.
     */
    public static boolean isNullOrEmpty(TextView mTextView, String txt) {
        boolean ret = false;
        if (mTextView == null || TextUtils.isEmpty(txt)) {
            ret = true;
        }
        return ret;
    }

    public static void setTextView(Context context, TextView mTextView, String txt) {
        if (mTextView == null) return;

        if (TextUtils.isEmpty(txt)
                || "null".equals(txt)) {
            mTextView.setText(context.getResources().getString(R.string.ele_mystudy_empty_data));
        } else {
            mTextView.setText(txt);
        }
    }

    /**
     * 字符长度不够，左边填补一个字符串指定的次数
     * @param numBig  字符串数
     * @param str     字符串
     * @return String 符合规定的字符串
     */
    public static String replaceString(int numBig,String str){
        // Null or empty input becomes "0" first, so numBig 3 gives "  0".
        if(TextUtils.isEmpty(str)){
            str = "0";
        }
        int numLittle = str.length();
        // Strings already at or over numBig come back unchanged and are never cut.
        if(numLittle<numBig){
            StringBuffer buffer = new StringBuffer(numBig);
            // Puts as many spaces as the shortfall: for numBig 4 and "7" it appends 3 spaces,
            // then "7", giving "   7", of length 4.
            for (int i = 0; i < numBig - numLittle; i++) {
                buffer.append(" ");
            }
            buffer.append(str);
            str = buffer.toString();
        }
        return str;
    }
}
