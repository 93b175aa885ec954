/*
 * Contract for searching chat history by keyword. The presenter runs paged searches and can be
 * cancelled or queried for a running search, and the view reports success with the matched
 * messages, or failure.
 */
package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天历史记录查找
 */
public interface IChatHistoryMsgSearchPresenter {

    interface IView{

        //获取Conversation
        IConversation getConversation();

        void onSearchSuccess(List<ISDPMessage> listMsg);

        void onSearchFail();
    }

    boolean isGettingData();

    void cancel();

    /**
     * Keyword search paged by the oldest send time and a count, with sort order and message type
     * passed as strings.
     */
    void searchHistoryMsg(String keyword, long oldestSendTime, final int count, String sendTimesort, String type);

    void onDestroy();
}
