/*
 * Input callback handed to MaterialDialog's input() that ignores every change. The note dialog's
 * text is read only when its positive button is pressed.
 */
package com.nd.module_im.friend.utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class EmptyInputCallback implements MaterialDialog.InputCallback {
    EmptyInputCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
    }
}
