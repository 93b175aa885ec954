/*
 * Observable source that asks the SDK to quit the item's group and reports the boolean result.
 * True is emitted as a value, and false becomes an error that carries a bare Throwable with no
 * message.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class QuitGroupOnSubscribe implements Observable.OnSubscribe {
    final QuitGroupItem item;

    QuitGroupOnSubscribe(QuitGroupItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        doQuitGroup((Subscriber<? super Boolean>) subscriber);
    }

    public void doQuitGroup(Subscriber<? super Boolean> subscriber) {
        if (_IMManager.instance.getMyGroups().quitGroup(item.groupId)) {
            subscriber.onNext(true);
        } else {
            subscriber.onError(new Throwable());
        }
        subscriber.onCompleted();
    }
}
