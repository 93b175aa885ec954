/*
 * Implements TextWatcher so that each applied edit of the request message makes the owning
 * verification activity rebuild its options menu; the before and during callbacks do nothing.
 */
package com.nd.module_im.group.verification.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The request message changed: the screen's actions are refreshed (sending needs a message).
 */
class MessageTextWatcher implements TextWatcher {
    final GroupVerificationBaseActivity activity;

    MessageTextWatcher(GroupVerificationBaseActivity activity) {
        this.activity = activity;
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
        // supportInvalidateOptionsMenu only marks the menu stale; the activity's menu callbacks
        // run again later, not inside this call.
        activity.supportInvalidateOptionsMenu();
    }
}
