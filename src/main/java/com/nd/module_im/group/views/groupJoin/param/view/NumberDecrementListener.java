/*
 * Handles clicks on the minus button of a ParamNumberView. It reads the field's text, then either
 * writes the value back one lower or shows the minimum error. It works through the view's
 * package-private fields.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;

class NumberDecrementListener implements View.OnClickListener {

    final ParamNumberView numberView;

    NumberDecrementListener(ParamNumberView view) {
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
        // Example with minValue 100: text 101 becomes 100. A further click at 100 shows the
        // minimum message and disables the minus button.
        if (value > numberView.minValue) {
            numberView.numberInput.setText(String.valueOf(--value));
        } else {
            numberView.showMinError();
        }
    }
}
