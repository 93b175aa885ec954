/*
 * TextWatcher that does all its work in afterTextChanged. It cuts the text to the maximum length,
 * updates the count label and passes the text to the listener. The maximum defaults to
 * Integer.MAX_VALUE and the format to "%d/%d".
 */
package com.nd.sdf.activityui.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限长输入框：超过最大字数时截断，计数显示为“已输入/最大”（按格式），并通知变化
 */
public class EditViewTextWatch implements TextWatcher {

    /** 内容变化 */
    public interface ChangeListener {
        void onChange(String content);
    }

    private final EditText mEditText;
    private final TextView mCountTip;
    private int mMaxSize = Integer.MAX_VALUE;
    private String mTipFormat = "%d/%d";
    private ChangeListener mChangeListener;

    public EditViewTextWatch(EditText editText, TextView countTip) {
        mEditText = editText;
        mCountTip = countTip;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setTipFormat(String format) {
        mTipFormat = format;
    }

    public void setChangeListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxSize) {
            // Deleting from the Editable calls afterTextChanged again. The nested call finds the
            // length within bounds, so the tip and the listener run for it and then again for this
            // call.
            s.delete(mMaxSize, s.length());
            // Puts the cursor at the end, because the deleted tail may have held it.
            mEditText.setSelection(s.length());
        }
        if (mCountTip != null && mTipFormat != null) {
            // The format gets the length, then the maximum; 12 characters with maximum 50 gives
            // "12/50".
            mCountTip.setText(String.format(mTipFormat, s.length(), mMaxSize));
        }
        if (mChangeListener != null) {
            mChangeListener.onChange(s.toString());
        }
    }
}
