/*
 * Handles clicks on the plus button of a ParamNumberView. It reads the field's text, then either
 * writes the value back one higher or shows the maximum error. It works through the view's
 * package-private fields.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;

class NumberIncrementListener implements View.OnClickListener {

    final ParamNumberView numberView;

    NumberIncrementListener(ParamNumberView view) {
        numberView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Hiding the keyboard and moving focus to the focusable container take focus off the text
        // field before its text changes.
        ActivityUtil.hideSoftInput(numberView.getContext());
        numberView.requestFocus();
        int value = StringUtils.getInt(numberView.numberInput.getText().toString());
        // Example with maxValue 500: text 499 becomes 500. A further click at 500 shows the
        // maximum message and disables the plus button.
        if (value < numberView.maxValue) {
            numberView.numberInput.setText(String.valueOf(++value));
        } else {
            numberView.showMaxError();
        }
    }
}
