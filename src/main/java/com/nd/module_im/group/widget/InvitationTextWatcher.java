package com.nd.module_im.group.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The invitation message changed: the preview below it is laid out again for the new text.
 */
class InvitationTextWatcher implements TextWatcher {
    final ChatGroupInvitationCommonView view;

    InvitationTextWatcher(ChatGroupInvitationCommonView view) {
        this.view = view;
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
        // Runs on every edit; only a new layout of the preview is requested.
        view.getPlatter().requestLayout();
    }
}
