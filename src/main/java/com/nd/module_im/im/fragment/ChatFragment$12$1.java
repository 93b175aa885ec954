package com.nd.module_im.im.fragment;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Negative button of the delete confirmation; it only closes the dialog and deletes nothing.
 */
class ChatFragment$12$1 implements MaterialDialog.SingleButtonCallback {
   final ChatFragmentClosure12 this$1;

   ChatFragment$12$1(ChatFragmentClosure12 outer) {
      this.this$1 = outer;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
   }
}
