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
        // Empty text falls into the first branch too, so clearing the box snaps it back to
        // minValue and shows the minimum error instead of leaving it blank.
        int value = StringUtils.getInt(s.toString());
        if (value < view.minValue || TextUtils.isEmpty(s.toString())) {
            value = view.minValue;
            // Setting text here re-enters this watcher; the rewritten value is in range, so the
            // second pass takes the else branch and stops.
            view.numberInput.setText(String.valueOf(value));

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
