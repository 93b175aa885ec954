/*
 * Emits the group as it is currently stored locally, looked up by the builder's id, and then
 * completes. This lets a label appear before any change notification arrives.
 */
package com.nd.module_im.group.level;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class LocalGroupSubscribe implements Observable.OnSubscribe {
    final LevelLabelBuilder builder;

    LocalGroupSubscribe(LevelLabelBuilder builder) {
        this.builder = builder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitLocalGroup((Subscriber<? super Group>) o);
    }

    public void emitLocalGroup(Subscriber<? super Group> subscriber) {
        // 先使用本地团队信息
        Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(builder.groupIdStr));
        // The lookup result is passed on unchecked.
        subscriber.onNext(localGroup);
        subscriber.onCompleted();
    }
}
