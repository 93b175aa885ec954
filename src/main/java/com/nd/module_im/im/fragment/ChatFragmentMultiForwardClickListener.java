package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentMultiForwardClickListener implements View.OnClickListener {
   final ChatFragment this$0;

   ChatFragmentMultiForwardClickListener(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(View v) {
      // Forwarding of the checked messages is left to the presenter.
      this.this$0.mChatPresenter.doOnMultiForwardClicked();
   }
}
