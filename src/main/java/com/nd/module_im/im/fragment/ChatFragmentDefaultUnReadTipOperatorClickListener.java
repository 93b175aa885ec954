/*
 * Click handler for the unread-messages tip owned by the fragment's default tip operator; it
 * reaches the fragment through operator.outer(). It searches the presenter's message list from
 * index 0 upward for the divider extra and scrolls to the first hit. For example, a divider at
 * index 12 scrolls to position 13.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatFragmentDefaultUnReadTipOperatorClickListener implements View.OnClickListener {
   final ChatFragment.DefaultUnReadTipOperator operator;

   ChatFragmentDefaultUnReadTipOperatorClickListener(ChatFragment.DefaultUnReadTipOperator operator) {
      this.operator = operator;
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Hides the tip and keyboard, then scrolls to the first message marked as the new message
    * divider.
    */
   public void onClick(View view) {
      this.operator.outer().mTvTip.setVisibility(View.GONE);
      ActivityUtil.hideSoftInput(this.operator.outer().getActivity());
      // An empty message list skips the search, so the click only hides the tip and the keyboard.
      if(!this.operator.outer().mChatPresenter.getSdpMessages().isEmpty()) {
         // The size is read once before the loop, which assumes the list does not change during
         // the click.
         int size = this.operator.outer().mChatPresenter.getSdpMessages().size();

         for(int i = 0; i < size; ++i) {
            if(MessageUtils.hasExtraValue((ISDPMessage)this.operator.outer().mChatPresenter.getSdpMessages().get(i), "newMessageDivider")) {
               // Offset by one like the other scroll targets; if no divider is found, no scroll
               // happens.
               this.operator.outer().mRvMessages.smoothScrollToPosition(i + 1);
               break;
            }
         }

      }
   }
}
