/*
 * Implements the multi-check view for the chat screen, keeping the presenter's checked-message
 * list and the forward and delete buttons in step. Checking a message adds it to the list and
 * enables both buttons. Unchecking removes it and calls the fragment's setBtnUnEnable once the
 * list is empty. openMultiCheck switches the fragment into its selection layout.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatFragmentMultiCheckCallback implements MultiCheckView {
   final ChatFragment fragment;

   ChatFragmentMultiCheckCallback(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Creates the checked list lazily; a message already in it is not added twice, so the list
    * stays free of duplicates.
    */
   public void check(ISDPMessage message) {
      // A null list is replaced before the contains check, so the first check never works on a
      // null list.
      if(this.fragment.mChatPresenter.getMultiCheckList() == null) {
         this.fragment.mChatPresenter.setMultiCheckList(new ArrayList());
      }

      if(!this.fragment.mChatPresenter.getMultiCheckList().contains(message)) {
         this.fragment.mChatPresenter.getMultiCheckList().add(message);
         // Any checked message enables both forward and delete.
         this.fragment.mBtnMultiForward.setEnabled(true);
         this.fragment.mBtnMultiDelete.setEnabled(true);
      }

   }

   /**
    * Buttons are disabled only when the list becomes empty; with a null list nothing happens.
    */
   public void unCheck(ISDPMessage message) {
      if(this.fragment.mChatPresenter.getMultiCheckList() != null) {
         if(this.fragment.mChatPresenter.getMultiCheckList().contains(message)) {
            this.fragment.mChatPresenter.getMultiCheckList().remove(message);
         }

         // This is checked even when the message was not in the list, so unchecking against an
         // already empty list disables the buttons again.
         if(this.fragment.mChatPresenter.getMultiCheckList().isEmpty()) {
            this.fragment.setBtnUnEnable();
         }

      }
   }

   public void openMultiCheck() {
      this.fragment.setMultiCheckOpenView();
   }
}
