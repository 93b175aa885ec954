/*
 * Creates the chat-list row for P2P system messages. Each call returns a new
 * ChatListItemView_System_P2P.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class SystemP2PViewFactory  implements ViewFactory {

    public SystemP2PViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only context is used. The view takes no side, burn or effect flag.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatListItemView_System_P2P(context);
    }
}
