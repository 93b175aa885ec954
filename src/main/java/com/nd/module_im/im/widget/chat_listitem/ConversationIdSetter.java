/*
 * Contract for objects that take the ID of the conversation a message belongs to.
 */
package com.nd.module_im.im.widget.chat_listitem;

/**
 * 消息绑定Id设置接口
 *
 */
public interface ConversationIdSetter {

    void setConversationId(String id);
}
