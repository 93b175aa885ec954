/*
 * Creates the chat-list row for text messages. It chooses among the effect, burn-after-reading and
 * plain text views.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_EffectText;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Text;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class TextViewFactory implements ViewFactory {

    public TextViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The effect check comes first. A message flagged as both effect and burn gets
     * ChatItemView_EffectText; only burn messages without an effect get ChatItemViewBurn_Text.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return isEffectMessage ? new ChatItemView_EffectText(context, isSender) :
                isBurnType ? new ChatItemViewBurn_Text(context, isSender) : new ChatItemView_Text(context, isSender);
    }
}
