/*
 * Watches the password field. Once it holds at least the dialog's password length, it waits 200 ms
 * and then runs ConfirmPasswordAction on the main thread.
 */
package com.nd.module_im.group.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * When the whole password is typed, it is confirmed a moment later (so the last digit shows).
 */
class PasswordTextWatcher implements TextWatcher {
    final JoinPasswordDialog dialog;

    PasswordTextWatcher(JoinPasswordDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change that leaves the text at or past the expected length schedules its own timer.
        // A null editable never does.
        if (s != null && s.length() >= dialog.passwordInput.getPasswordLength()) {
            // The timer fires on a background scheduler; observeOn moves the confirm step to the
            // main thread, where views can be touched.
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConfirmPasswordAction(this));
        }
    }
}
