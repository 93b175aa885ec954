package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentTopMenuItemClickListener implements View.OnClickListener {
   final ChatFragment this$0;
   final IChatTopMenu val$item;

   ChatFragmentTopMenuItemClickListener(ChatFragment fragment, IChatTopMenu item) {
      this.this$0 = fragment;
      this.val$item = item;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * The presenter handles the item before the menu closes.
    */
   public void onClick(View view) {
      this.this$0.mChatPresenter.doOnTopMenuItemClicked(this.val$item);
      this.this$0.mTopMenu.dismiss();
   }
}
