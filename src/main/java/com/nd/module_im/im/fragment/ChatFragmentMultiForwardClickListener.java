/*
 * Click handler for the forward button in multi-check mode. It holds the chat fragment and passes
 * the click straight to that fragment's presenter, with no checks of its own.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentMultiForwardClickListener implements View.OnClickListener {
   final ChatFragment fragment;

   ChatFragmentMultiForwardClickListener(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(View v) {
      // Forwarding of the checked messages is left to the presenter.
      this.fragment.mChatPresenter.doOnMultiForwardClicked();
   }
}
