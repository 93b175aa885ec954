/*
 * Callback interface through which the emotion panel reports a sent large emotion.
 */
package com.nd.android.sdp.im.common.emotion.library;

/**
 * 表情面板的事件：发送一个大表情（表情 id、宽、高、大小）。小表情直接插入输入框，不经此回调。
 */
public interface IEmotionEventV2 {

    void onEmotionSend(String emotionId, int width, int height, long size);
}
