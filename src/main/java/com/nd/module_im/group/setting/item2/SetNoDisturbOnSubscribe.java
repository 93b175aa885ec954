/*
 * Observable source that applies the requested no-disturb flag to the group's conversation through
 * NoDisturbManager. On success it emits that flag and completes. When no conversation exists, or
 * the manager returns false, it sends a bare Throwable to onError and returns without emitting.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

class SetNoDisturbOnSubscribe implements Observable.OnSubscribe {
    final NoDisturbSettingItem item;
    final boolean noDisturb;

    SetNoDisturbOnSubscribe(NoDisturbSettingItem item, boolean isChecked) {
        this.item = item;
        this.noDisturb = isChecked;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        doSetNoDisturb((Subscriber<? super Boolean>) subscriber);
    }

    public void doSetNoDisturb(Subscriber<? super Boolean> subscriber) {
        IConversation conv = _IMManager.instance.getConversation(String.valueOf(item.groupId), EntityGroupType.GROUP);
        if (conv == null) {
            subscriber.onError(new Throwable());
            return;
        }
        // For example, a toggle to on with a successful manager call emits true, which
        // NoDisturbResultAction then applies to the switch.
        String conversationId = conv.getConversationId();
        //执行请求操作
        if (!NoDisturbManager.INSTANCE.setNoDisturb(conversationId, noDisturb)) {
            subscriber.onError(new Throwable());
            return;
        }
        //回传数据
        subscriber.onNext(noDisturb);
        subscriber.onCompleted();
    }
}
