/*
 * Installed by SendGiftDialog.bindListeners as the dialog's key listener; it consumes the back key
 * while a recording is in progress, so the dialog stays open until recording ends.
 */
package com.nd.android.backpacksystem.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SendGiftDialog dialog;

    BackKeyListener(SendGiftDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the key as handled. Any other key, or back while isRecording is
        // false, falls through to the dialog's own handling, including onBackPressed.
        return keyCode == KeyEvent.KEYCODE_BACK && this.dialog.isRecording;
    }
}
