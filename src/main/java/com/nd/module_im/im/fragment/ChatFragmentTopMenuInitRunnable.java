/*
 * Deferred task that lets plugins fill the chat top menu. It reads the top menu services from the
 * ChatFragmentManager singleton and calls onInit on each one. The fragment's mTopMenu and the
 * presenter's conversation are read at run time, while the popup layout is the one given at
 * construction.
 */
package com.nd.module_im.im.fragment;

import android.widget.LinearLayout;

import com.nd.module_im.plugin.ChatFragmentManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

class ChatFragmentTopMenuInitRunnable implements Runnable {
   final ChatFragment fragment;
   final LinearLayout llPop;

   ChatFragmentTopMenuInitRunnable(ChatFragment fragment, LinearLayout llPop) {
      this.fragment = fragment;
      this.llPop = llPop;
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
         service.onInit(this.fragment.mTopMenu, this.llPop, this.fragment.mChatPresenter.getConversation());
      }

   }
}
