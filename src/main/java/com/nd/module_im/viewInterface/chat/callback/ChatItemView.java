/*
 * Contract for one message row in the chat list. A row binds a message, can be reset for reuse,
 * takes listeners for long presses and for clicks on the sender's head, and supplies its
 * long-press menu entries from a template.
 */
package com.nd.module_im.viewInterface.chat.callback;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface ChatItemView{

    void setLongClickListener(View.OnLongClickListener longClickListener);

    void setChatItemHeadLongClick(TextCallback headClickListener);

    void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener);

    void reset();

    ISDPMessage getData();

    void setData(@NonNull ISDPMessage message);

    /**
     * The entries returned depend on the template passed in.
     */
    List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate iMessageLongClickMenuTemplate);
}
