package com.nd.module_im.im.fragment;

import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentTopMenuDismissListener implements PopupWindow.OnDismissListener {
   final ChatFragment this$0;

   ChatFragmentTopMenuDismissListener(ChatFragment fragment) {
      this.this$0 = fragment;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Dismissing the popup counts as user interaction for the fragment.
    */
   public void onDismiss() {
      this.this$0.onUserInteraction();
   }
}
