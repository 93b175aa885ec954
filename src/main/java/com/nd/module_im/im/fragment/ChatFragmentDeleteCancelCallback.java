/*
 * Cancel path of the multi-delete confirmation built by ChatFragmentMultiDeleteClickListener. The
 * checked messages and multi-check mode stay as they were, so the user can keep selecting.
 */
package com.nd.module_im.im.fragment;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Negative button of the delete confirmation; it only closes the dialog and deletes nothing.
 */
class ChatFragmentDeleteCancelCallback implements MaterialDialog.SingleButtonCallback {
   final ChatFragmentMultiDeleteClickListener listener;

   ChatFragmentDeleteCancelCallback(ChatFragmentMultiDeleteClickListener listener) {
      this.listener = listener;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
   }
}
