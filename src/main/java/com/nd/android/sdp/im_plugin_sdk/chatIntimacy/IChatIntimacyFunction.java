/*
 * Contract for chat-intimacy features of a conversation: the preferences path for its settings,
 * the current level icon with a bonus flag, and marking the bonus as shown.
 */
package com.nd.android.sdp.im_plugin_sdk.chatIntimacy;

import android.support.v4.util.Pair;

import rx.Observable;

public interface IChatIntimacyFunction {

    /**
     * 私聊亲密度设置SharedPreferences路径
     */
    String getChatIntimacySetting();

    /**
     * 获取当前聊天等级,以及是否显示点赞奖励
     *
     * @param conversationId
     */
    Observable<Pair<String, Boolean>> getChatLevelIcon(String conversationId);

    /**
     * 调用后,下一次不在显示点赞奖励
     *
     * @param conversationId
     */
    void setBonusPlayed(String conversationId);
}
