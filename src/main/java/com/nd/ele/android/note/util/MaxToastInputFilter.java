/*
 * Input filter that caps text length at mMaxLength and shows a toast with the limit whenever an
 * edit has to be shortened or dropped.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

public class MaxToastInputFilter implements InputFilter {

    private Context mContext;
    private int mMaxLength;

    public MaxToastInputFilter(Context context, int maxLength) {
        this.mContext = context;
        this.mMaxLength = maxLength;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed: with a maximum of 10, a dest
        // length of 8 and nothing replaced, keep is 2, so pasting 5 characters inserts the first 2
        // and shows the toast.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < (end - start) && mContext != null) {
            ToastUtils.display(mContext, mContext.getString(R.string.ele_note_input_limit, mMaxLength));
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
