package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;
import android.text.TextUtils;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 数字输入框的监听器.
 */
class NumberTextWatcher extends ParamTextWatcher {
    final ParamNumberView view;

    NumberTextWatcher(ParamNumberView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text takes the first branch, so clearing the box snaps it back to
        // minValue and shows the minimum error instead of leaving it blank.
        int value = StringUtils.getInt(s.toString());
        if (TextUtils.isEmpty(s.toString())) {
            value = view.minValue;
            // Setting text here re-enters this watcher; the rewritten value is in range, so the
            // second pass takes the else branch and stops.
            view.numberInput.setText(String.valueOf(value));

            view.showMinError();
        } else if (value < view.minValue) {
            // The typed value is kept as the amount, so validate() refuses it if it stays below
            // minValue.
            view.showMinError();
        } else if (value > view.maxValue) {
            value = view.maxValue;
            view.numberInput.setText(String.valueOf(value));
            view.showMaxError();
        } else {
            view.plusButton.setEnabled(true);
            view.minusButton.setEnabled(true);
        }

        view.paramNumber.setAmount(value);
    }
}
