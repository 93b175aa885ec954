/*
 * Creates the chat-list row for audio messages. It picks the burn-after-reading variant when
 * isBurnType is set.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class AudioViewFactory implements ViewFactory {

    public AudioViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isEffectMessage is ignored. isSender is passed on to either view type.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return isBurnType ? new ChatItemViewBurn_Audio(context, isSender) : new ChatItemView_Audio(context, isSender);
    }
}
