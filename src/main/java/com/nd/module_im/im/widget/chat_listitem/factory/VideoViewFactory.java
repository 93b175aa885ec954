/*
 * Creates the chat-list row for video messages. It picks the burn-after-reading variant when
 * isBurnType is set.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Video;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class VideoViewFactory implements ViewFactory {

    public VideoViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isEffectMessage is ignored. isSender is passed on to either view type.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return isBurnType ? new ChatItemViewBurn_Video(context, isSender) : new ChatItemView_Video(context, isSender);
    }
}
