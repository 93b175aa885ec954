/*
 * Caps an edit field at mMaxLength characters, trimming each insertion to the room left and
 * showing a toast with the limit whenever an insertion does not fit.
 */
package com.nd.hy.android.course.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Toast形式提示的最大长度输入过滤器
 * <p>
 * @see ToastUtil
 * </p>
 */
public class MaxToastInputFilter implements InputFilter {

    private int mMaxLength;

    public MaxToastInputFilter(int maxLength){
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed; e.g. max 10, dest length 8, nothing
        // replaced, pasting 5 chars gives keep 2, so a toast and only the first 2 chars.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < (end - start)) {
            ToastUtil.showSignToast(AppContextUtil.getString(R.string.ele_course_note_limit, mMaxLength));
        }
        if (keep <= 0){
            return "";
        }else if (keep >= end - start){
            return null;
        }else {
            return source.subSequence(start,start + keep);
        }
    }
}
