/*
 * Callback with the same three methods and parameters as TextWatcher, so implementers can receive
 * input box text changes.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import android.text.Editable;

/**
 * 输入框内容变化的回调
 */
public interface IActEditTextChangeCallback {

    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
