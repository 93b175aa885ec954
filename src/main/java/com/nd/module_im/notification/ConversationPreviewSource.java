/*
 * Contract for producing, from an Android context, an observable stream of notification preview
 * key-value maps.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import rx.Observable;

/**
 * Title: 会话通知预览配置<br>
 *
 * 根据不同的消息及其所在的会话类型，为每一个消息生成一份通知消息
 */
public interface ConversationPreviewSource {
    Observable<ArrayMap<String, Object>> buildItem(Context context);
}
