/*
 * Copies each edit of the password box into the view's paramPassword without trimming, so spaces
 * typed at either end stay part of the stored password.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

/**
 * 密码输入框的监听器.
 */
class PasswordTextWatcher extends ParamTextWatcher {
    final ParamPasswordView view;

    PasswordTextWatcher(ParamPasswordView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.paramPassword.setPassword(s.toString());
    }
}
