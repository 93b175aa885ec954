/*
 * On a back-key press, decrements the mDataLoadLock counter of the stored LoadDataProgressDialog
 * and dismisses the dialog. Returning false leaves the key event unconsumed, so other key handling
 * still runs.
 */
package com.nd.android.store.view.commonView;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final LoadDataProgressDialog dialog;

    DialogKeyListener(LoadDataProgressDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // this.dialog is the stored LoadDataProgressDialog; the bare dialog parameter is the
            // DialogInterface that dismiss is called on.
            this.dialog.mDataLoadLock--;
            dialog.dismiss();
        }
        return false;
    }
}
