/*
 * Hands the typed password to the join-password dialog's listener and then cancels the dialog,
 * reaching the dialog through the watcher it is built with.
 */
package com.nd.module_im.group.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 输入的密码确认.
 */
class ConfirmPasswordAction implements Action1 {

    final PasswordTextWatcher watcher;

    ConfirmPasswordAction(PasswordTextWatcher watcher) {
        this.watcher = watcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        onConfirm((Long) o);
    }

    /**
     * 输入的密码确认.
     */
    public void onConfirm(Long tick) {

        // With no listener the password is dropped but the dialog is still cancelled; the Long
        // tick passed in is not used.
        if (watcher.dialog.listener != null) {
            watcher.dialog.listener.onInput(watcher.dialog.passwordInput.getText().toString());
        }
        watcher.dialog.cancel();
    }
}
