/*
 * Click listener bound to one top menu item. It hands that item to the chat presenter and then
 * dismisses the fragment's top menu.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

class ChatFragmentTopMenuItemClickListener implements View.OnClickListener {
   final ChatFragment fragment;
   final IChatTopMenu item;

   ChatFragmentTopMenuItemClickListener(ChatFragment fragment, IChatTopMenu item) {
      this.fragment = fragment;
      this.item = item;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * The presenter handles the item before the menu closes.
    */
   public void onClick(View view) {
      this.fragment.mChatPresenter.doOnTopMenuItemClicked(this.item);
      this.fragment.mTopMenu.dismiss();
   }
}
