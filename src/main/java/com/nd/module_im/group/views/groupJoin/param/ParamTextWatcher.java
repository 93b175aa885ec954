package com.nd.module_im.group.views.groupJoin.param;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A watcher of a join-parameter input that only cares about the text once it changed.
 */
public abstract class ParamTextWatcher implements TextWatcher {

    public ParamTextWatcher() {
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

    /**
     * Subclasses handle only the finished change; the other two callbacks stay empty.
     */
    @Override
    public abstract void afterTextChanged(Editable s);
}
