package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentGetMoreScrollListener extends RecyclerView.OnScrollListener {
   final ChatFragment this$0;

   ChatFragmentGetMoreScrollListener(ChatFragment fragment) {
      super();
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Scroll state is passed to the presenter, which handles loading more history.
      this.this$0.mChatPresenter.doOnGetMoreScrollStateChanged(newState);
   }
}
