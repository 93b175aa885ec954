/*
 * Dismiss listener for the chat fragment's top menu popup window. It holds the fragment and
 * forwards every dismissal to its onUserInteraction.
 */
package com.nd.module_im.im.fragment;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentTopMenuDismissListener implements PopupWindow.OnDismissListener {
   final ChatFragment fragment;

   ChatFragmentTopMenuDismissListener(ChatFragment fragment) {
      this.fragment = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Dismissing the popup counts as user interaction for the fragment.
    */
   public void onDismiss() {
      this.fragment.onUserInteraction();
   }
}
