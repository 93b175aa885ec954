/*
 * Creates the chat-list row for merged, forwarded message bundles. Each call returns a new
 * ChatItemView_MultiForward.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_MultiForward;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class MultiForwardViewFactory implements ViewFactory {

    public MultiForwardViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only context and isSender are used. The burn and effect flags never change the view type.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatItemView_MultiForward(context, isSender);
    }
}
