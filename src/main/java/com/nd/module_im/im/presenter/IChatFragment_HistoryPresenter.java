/*
 * Contract for paging through chat history: the presenter fetches older messages before a send
 * time, and the view supplies the conversation and receives each query result.
 */
package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天记录界面业务逻辑部分
 */
public interface IChatFragment_HistoryPresenter {
    //获取更多历史消息
    void getMoreMessages(long oldestSendTime, int count, boolean showDialog);

    void quit();

    interface IView {
        //获取Conversation
        IConversation getConversation();

        void onMessageGet(IConversation.QueryHistoryResult result);
    }
}
