/*
 * Creates the chat-list row for box messages. The layout resource is chosen by message direction.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Box;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class BoxViewFactory implements ViewFactory {

    public BoxViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The burn and effect flags are ignored. isSender picks the send or receive layout and is also
     * passed to the view.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatItemView_Box(context, isSender ? R.layout.im_chat_list_item_box_send : R.layout.im_chat_list_item_box_receive, isSender);
    }
}
