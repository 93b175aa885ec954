/*
 * Deferred task that refreshes the chat screen's tip state and then notifies every registered
 * after-check listener in list order. The listeners run only after the tip operator's checkTip has
 * returned, so they see the tip already checked.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

class ChatFragmentCheckTipRunnable implements Runnable {
   final ChatFragment fragment;

   ChatFragmentCheckTipRunnable(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Runs later, so the fragment may be detached or without an activity by then; in that case no
    * tip check runs and no listener is called.
    */
   public void run() {
      if(!this.fragment.isDetached() && this.fragment.getActivity() != null) {
         this.fragment.mTipOperator.checkTip();
         // The list is walked as it stands when the task runs, not when it was posted.
         Iterator iterator = this.fragment.mAfterCheckTipListeners.iterator();

         while(iterator.hasNext()) {
            ChatFragment.AfterCheckTipListener listener = (ChatFragment.AfterCheckTipListener)iterator.next();
            // Null entries in the listener list are skipped rather than called.
            if(listener != null) {
               listener.afterCheckTip();
            }
         }
      }

   }
}
