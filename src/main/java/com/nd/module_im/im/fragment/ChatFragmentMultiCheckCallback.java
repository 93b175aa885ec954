package com.nd.module_im.im.fragment;

import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatFragmentMultiCheckCallback implements MultiCheckView {
   final ChatFragment this$0;

   ChatFragmentMultiCheckCallback(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Creates the checked list lazily; a message already in it is not added twice, so the list
    * stays free of duplicates.
    */
   public void check(ISDPMessage message) {
      if(this.this$0.mChatPresenter.getMultiCheckList() == null) {
         this.this$0.mChatPresenter.setMultiCheckList(new ArrayList());
      }

      if(!this.this$0.mChatPresenter.getMultiCheckList().contains(message)) {
         this.this$0.mChatPresenter.getMultiCheckList().add(message);
         // Any checked message enables both forward and delete.
         this.this$0.mBtnMultiForward.setEnabled(true);
         this.this$0.mBtnMultiDelete.setEnabled(true);
      }

   }

   /**
    * Buttons are disabled only when the list becomes empty; with a null list nothing happens.
    */
   public void unCheck(ISDPMessage message) {
      if(this.this$0.mChatPresenter.getMultiCheckList() != null) {
         if(this.this$0.mChatPresenter.getMultiCheckList().contains(message)) {
            this.this$0.mChatPresenter.getMultiCheckList().remove(message);
         }

         if(this.this$0.mChatPresenter.getMultiCheckList().isEmpty()) {
            this.this$0.setBtnUnEnable();
         }

      }
   }

   public void openMultiCheck() {
      this.this$0.setMultiCheckOpenView();
   }
}
