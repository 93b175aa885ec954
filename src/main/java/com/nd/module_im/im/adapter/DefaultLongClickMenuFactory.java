/*
 * Long-click menu factory for ChatMessageListAdapter that hands out the default menu template; it
 * keeps a reference to the adapter it serves.
 */
package com.nd.module_im.im.adapter;

import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认的长按消息菜单提供工厂
 */
class DefaultLongClickMenuFactory implements IMessageLongClickMenuTemplate.Factory{
    /**
     * 会话窗口适配器
     */
    final ChatMessageListAdapter chatAdapter;

    /**
     * 默认的长按菜单工厂
     *
     * @param chatAdapter 聊天适配器
     */
    DefaultLongClickMenuFactory(ChatMessageListAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        // Each call builds a new template, so no menu state is shared between long clicks.
        return new DefaultMessageLongClickMenuTemplate();
    }
}
