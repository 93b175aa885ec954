/*
 * Sends the quick reply picked from the popup into the current conversation, then collapses the
 * menus. Nothing happens when there is no conversation.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

class QuickReplyListener implements QuickReplyPopup.OnReplySelectedListener {

    final ChatBottomView chatBottomView;

    QuickReplyListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReplySelected(int position, String text) {
        if (this.chatBottomView.conversation != null) {
            // Records an input event tagged as a quick reply before sending.
            EventAspect.triggerEvent("IM_talk_input", "快捷回复");
            ISDPMessage message;
            // The first entry reuses the prepared quickReplyMessage only when it exists and the
            // picked text still equals quickReplies[0]. Otherwise a new text message is built,
            // with burn set from the chat session.
            if(position == 0 && this.chatBottomView.quickReplyMessage != null && text.equals(this.chatBottomView.quickReplies[0])) {
                message = this.chatBottomView.quickReplyMessage;
            } else {
                boolean isShanliao = this.chatBottomView.chatSession.isBurnEnabled();
                message = MessageFactory.createTextMessage(text).setIsBurn(isShanliao).create();
            }

            this.chatBottomView.conversation.sendMessage(message);
            this.chatBottomView.collapseMenus();
        }

    }
}
