package com.nd.module_im.viewInterface.chat.effecttext;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 特效文字View
 * <p>
 * 解决问题：
 * 1、是否允许显示特效文字
 * 2、获取应该显示特效文字的消息
 */

public interface EffectTextView {
    /**
     * 监听应该显示特效的消息
     *
     * @return  Observable<ISDPMessage> 监听应该现实特效文字消息的Observable
     */
    Observable<ISDPMessage> getNeedEffectTextMessage();

    /**
     * 是否支持特效文字
     */
    boolean isEffectTextEnable();

    /**
     * 清除特效状态，将状态还原
     */
    void clearEffectText();

    /**
     * 更新特效文字消息
     */
    void updateEffectText(ISDPMessage iSdpMessage);
}
