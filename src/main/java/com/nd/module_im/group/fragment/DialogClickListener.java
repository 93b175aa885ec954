/*
 * Forwards a list-dialog item tap to the hosting MessageConfigDialogFragment's listener, passing
 * the dialog and the tapped index unchanged; that listener is assigned in the fragment's onCreate,
 * before the dialog is built.
 */
package com.nd.module_im.group.fragment;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DialogClickListener implements DialogInterface.OnClickListener {
    final MessageConfigDialogFragment fragment;

    DialogClickListener(MessageConfigDialogFragment f){
        fragment = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.listener.onItemSelected(dialog,which);
    }
}
