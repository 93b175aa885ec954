package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

class ChatFragmentCheckTipRunnable implements Runnable {
   final ChatFragment this$0;

   ChatFragmentCheckTipRunnable(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Runs later, so the fragment may be detached or without an activity by then; in that case no
    * tip check runs and no listener is called.
    */
   public void run() {
      if(!this.this$0.isDetached() && this.this$0.getActivity() != null) {
         this.this$0.mTipOperator.checkTip();
         Iterator iterator = this.this$0.mAfterCheckTipListeners.iterator();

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
