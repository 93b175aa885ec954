/*
 * Scroll listener for the chat list that dismisses the new-message popup once the new messages are
 * scrolled into view. Only onScrolled does any work; the state-change callback just defers to the
 * base class.
 */
package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentNewMessageScrollListener extends RecyclerView.OnScrollListener {
   final ChatFragment fragment;

   ChatFragmentNewMessageScrollListener(ChatFragment fragment) {
      super();
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   /**
    * Hides the new message popup once the new messages are in view, e.g. 20 messages, 3 new and
    * last visible position 18 gives 18 + 3 > 20.
    */
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Nothing happens while the popup is hidden. With 20 messages, 3 new and last visible
      // position 17, 17 + 3 = 20 is not greater than 20, so the popup stays.
      if(this.fragment.mChatPopNewMessage.getVisibility() == View.VISIBLE && this.fragment.mLayoutManager.findLastVisibleItemPosition() + this.fragment.mChatPopNewMessage.getCount() > this.fragment.mChatPresenter.getSdpMessages().size()) {
         this.fragment.mChatPopNewMessage.setVisibility(View.GONE);
      }

   }
}
