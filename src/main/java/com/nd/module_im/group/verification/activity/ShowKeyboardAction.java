/*
 * Rx action that focusInput subscribes after its 100 ms timer on the main thread. It asks the
 * input method manager to show the keyboard for the activity's message input.
 */
package com.nd.module_im.group.verification.activity;

import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ShowKeyboardAction implements Action1 {

    final GroupVerificationReqMsgFileActivity activity;

    ShowKeyboardAction(GroupVerificationReqMsgFileActivity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The timer emits Long values; showKeyboard does not use the value.
        showKeyboard((Long) o);
    }

    public void showKeyboard(Long aLong)
    {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.messageInput, 2);
    }
}
