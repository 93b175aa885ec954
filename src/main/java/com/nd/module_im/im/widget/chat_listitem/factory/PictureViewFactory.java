/*
 * Creates the chat-list row for picture messages. It picks the burn-after-reading variant when
 * isBurnType is set.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Picture;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class PictureViewFactory implements ViewFactory {

    public PictureViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isEffectMessage is ignored. For example, isBurnType true with isSender false gives a
     * received-side ChatItemViewBurn_Picture.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return isBurnType ? new ChatItemViewBurn_Picture(context, isSender)
                : new ChatItemView_Picture(context, isSender);
    }
}
