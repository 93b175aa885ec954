/*
 * Dialog button handler for forwarding. On click it reads the forward data held by its
 * ForwardConfirmDialogHandler owner and passes it to SelectContactManager.forwardMsg.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.utils.SelectContactManager;

/**
     * Dialog button callback that forwards the message through contact selection.
     */
    class ForwardContactClickListener implements MaterialDialog.SingleButtonCallback {
        final ForwardConfirmDialogHandler owner;

        ForwardContactClickListener(ForwardConfirmDialogHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Owner fields are read at click time, so values set after construction are used.
            SelectContactManager.forwardMsg(owner.bundle, owner.groupType, owner.conversationId, owner.title, owner.summary, owner.view.getContext());
        }
    }
