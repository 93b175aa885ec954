/*
 * Forwards scroll-state changes of the chat message list to the fragment's presenter. The base
 * call runs first, then the presenter receives the raw RecyclerView state constant, such as idle,
 * dragging or settling.
 */
package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentGetMoreScrollListener extends RecyclerView.OnScrollListener {
   final ChatFragment fragment;

   ChatFragmentGetMoreScrollListener(ChatFragment fragment) {
      super();
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Scroll state is passed to the presenter, which handles loading more history.
      this.fragment.mChatPresenter.doOnGetMoreScrollStateChanged(newState);
   }
}
