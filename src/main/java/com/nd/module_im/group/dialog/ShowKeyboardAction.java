/*
 * Raises the soft keyboard for the join-password dialog's input view; the dialog's show runs it
 * once, when its 300 ms timer emits.
 */
package com.nd.module_im.group.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 显示键盘 Action
 */
class ShowKeyboardAction implements Action1 {

    final JoinPasswordDialog dialog;

    ShowKeyboardAction(JoinPasswordDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        showKeyboard((Long) o);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(Long tick) {
        InputMethodManager inputManager =
                (InputMethodManager)dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The Long tick from the timer is not used; SHOW_FORCED keeps the keyboard open until it
        // is explicitly hidden, as JoinPasswordDialog.cancel does.
        inputManager.showSoftInput(dialog.passwordInput, InputMethodManager.SHOW_FORCED);
    }
}
