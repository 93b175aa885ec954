/*
 * Observer for do-not-disturb changes that updates the open chat screen. It compares the event's
 * conversation id with the presenter's current conversation and passes the new flag to the
 * fragment's resetNoDisturb.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;

class ChatFragmentNoDisturbObserver implements INoDisturbObserver {
   final ChatFragment fragment;

   ChatFragmentNoDisturbObserver(ChatFragment fragment) {
      this.fragment = fragment;
      // The branch never runs; it only makes the class refer to Hack, and removing it changes
      // nothing at runtime.
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Events arrive for every conversation, so only ones whose id matches the open conversation
    * reset this screen; a null conversation or id is ignored.
    */
   public void onNoDisturbStatusChanged(String conversationId, boolean isDisturb) {
      if(this.fragment.mChatPresenter.getConversation() != null && this.fragment.mChatPresenter.getConversation().getConversationId() != null && this.fragment.mChatPresenter.getConversation().getConversationId().equals(conversationId)) {
         // The flag is passed through unchanged, so the fragment decides how to show it.
         this.fragment.resetNoDisturb(isDisturb);
      }

   }
}
