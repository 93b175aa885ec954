/*
 * Click handler for the new-message popup. It scrolls the chat list back to the first of the new
 * messages counted by the popup and then hides the popup. The index is the presenter's message
 * count minus the popup's count.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentNewMessageClickListener implements View.OnClickListener {
   final ChatFragment fragment;

   ChatFragmentNewMessageClickListener(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(View v) {
      // Index of the first new message, e.g. 20 messages with 3 new gives 17; it is clamped to 0
      // when the count exceeds the list size.
      int smoothScrollIndex = this.fragment.mChatPresenter.getSdpMessages().size() - this.fragment.mChatPopNewMessage.getCount();
      if(smoothScrollIndex < 0) {
         smoothScrollIndex = 0;
      }

      // The target is offset by one relative to the index in the message list.
      this.fragment.mRvMessages.smoothScrollToPosition(smoothScrollIndex + 1);
      this.fragment.mChatPopNewMessage.setVisibility(View.GONE);
   }
}
