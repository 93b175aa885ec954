/*
 * Creates the chat-list row for shake messages. Each call returns a new ChatItemView_Shake.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Shake;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class ShakeViewFactory implements ViewFactory {

    public ShakeViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only context and isSender are used. The burn and effect flags never change the view type.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatItemView_Shake(context, isSender);
    }
}
