/*
 * Positive-button callback of the multi-delete confirmation. It reaches the chat fragment through
 * the click listener that built the dialog and removes every checked message from the presenter's
 * conversation. Deletion, adapter refresh and leaving multi-check mode happen in that order, so
 * the list is redrawn before the check views are cancelled.
 */
package com.nd.module_im.im.fragment;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatFragmentDeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {
   final ChatFragmentMultiDeleteClickListener listener;

   ChatFragmentDeleteConfirmCallback(ChatFragmentMultiDeleteClickListener listener) {
      this.listener = listener;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Deletes each checked message from the current conversation, then refreshes the list and
    * leaves multi-check mode.
    */
   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
      // Iterates the presenter's checked list as it stands when OK is pressed.
      Iterator iterator = this.listener.fragment.mChatPresenter.getMultiCheckList().iterator();

      while(iterator.hasNext()) {
         ISDPMessage message = (ISDPMessage)iterator.next();
         // The conversation is not null-checked here; the click handler only shows this dialog
         // when a conversation exists.
         this.listener.fragment.mChatPresenter.getConversation().deleteMessage(message);
      }

      this.listener.fragment.mAdapter.notifyDataSetChanged();
      this.listener.fragment.cancelMultiCheckView();
   }
}
