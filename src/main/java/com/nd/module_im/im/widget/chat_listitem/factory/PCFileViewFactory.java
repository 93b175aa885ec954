/*
 * Creates the chat-list row for PCFile messages. Each call returns a new ChatItemView_PCFile.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_PCFile;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class PCFileViewFactory implements ViewFactory {

    public PCFileViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only context and isSender are used. The burn and effect flags never change the view type.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatItemView_PCFile(context, isSender);
    }
}
