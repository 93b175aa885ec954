package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentNewMessageClickListener implements View.OnClickListener {
   final ChatFragment this$0;

   ChatFragmentNewMessageClickListener(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onClick(View v) {
      // Index of the first new message, e.g. 20 messages with 3 new gives 17; it is clamped to 0
      // when the count exceeds the list size.
      int smoothScrollIndex = this.this$0.mChatPresenter.getSdpMessages().size() - this.this$0.mChatPopNewMessage.getCount();
      if(smoothScrollIndex < 0) {
         smoothScrollIndex = 0;
      }

      // The target is offset by one relative to the index in the message list.
      this.this$0.mRvMessages.smoothScrollToPosition(smoothScrollIndex + 1);
      this.this$0.mChatPopNewMessage.setVisibility(8);
   }
}
