/*
 * A TextWatcher that hides a dialog's error message as soon as the watched input is edited.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 输入框内容变化时隐藏对话框里的错误提示
 */
public class IDialogTextWatch implements TextWatcher {

    private final TextView errorTips;

    public IDialogTextWatch(TextView errorTips) {
        this.errorTips = errorTips;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first edit hides a visible error message. A null message view is ignored.
        if (errorTips != null && errorTips.getVisibility() == View.VISIBLE) {
            errorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
