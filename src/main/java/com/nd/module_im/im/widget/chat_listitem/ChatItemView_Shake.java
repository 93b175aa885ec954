/*
 * Shake bubble that reuses the text item's behaviour but supplies its own send or receive layout
 * through createHelper, and shows the multi-select check box.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抖一抖
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Shake extends ChatItemView_Text {
    public ChatItemView_Shake(Context context, boolean isSend) {
        super(context, isSend);
        helper.setMultiCheckVisibility(android.view.View.VISIBLE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overrides the parent's helper factory so this item uses the shake layouts, chosen by isSend.
     */
    @NonNull @Override
    public BaseChatItemViewHelper createHelper(Context context, boolean isSend) {
        return new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_shake_send : R.layout.im_chat_list_item_shake_receive, this);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template){
        // Menus come from the template's shake set for the bound message.
        return template.createShakeMenus(getData());
    }
}
