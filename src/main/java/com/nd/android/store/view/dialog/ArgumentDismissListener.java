/*
 * Restores the host activity window to full opacity whenever the argument popup is dismissed,
 * undoing the 0.5 alpha set in ArgumentDialog.show.
 */
package com.nd.android.store.view.dialog;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class ArgumentDismissListener implements PopupWindow.OnDismissListener {

    final ArgumentDialog argDialog;

    ArgumentDismissListener(ArgumentDialog dialog) {
        this.argDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        argDialog.setWindowAlpha(1.0f);
    }
}
