package com.nd.module_im.im.fragment;

import android.widget.LinearLayout;

import com.nd.module_im.plugin.ChatFragmentManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

class ChatFragmentTopMenuInitRunnable implements Runnable {
   final ChatFragment this$0;
   final LinearLayout val$llPop;

   ChatFragmentTopMenuInitRunnable(ChatFragment fragment, LinearLayout llPop) {
      this.this$0 = fragment;
      this.val$llPop = llPop;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Every registered top menu service gets the same menu, popup layout and current conversation,
    * in the order the manager returns them.
    */
   public void run() {
      Iterator iterator = ChatFragmentManager.getInstance().getTopMenuServices().iterator();

      while(iterator.hasNext()) {
         ChatFragment.TopMenuService service = (ChatFragment.TopMenuService)iterator.next();
         service.onInit(this.this$0.mTopMenu, this.val$llPop, this.this$0.mChatPresenter.getConversation());
      }

   }
}
