/*
 * Raw Observable transformer that subscribes the upstream on RxJava's IO scheduler and delivers
 * its items on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class IoToMainSchedulerTransformer implements Observable.Transformer{

    final MemberManagePresenterImpl presenter;

    IoToMainSchedulerTransformer(MemberManagePresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // The upstream arrives typed as Object, and anything that is not an Observable throws
        // ClassCastException here.
        return applySchedulers((Observable) o);
    }

    public Observable applySchedulers(Observable observable) {
        // subscribeOn moves the source's work off the main thread, while observeOn makes
        // subscriber callbacks, and so view updates, run on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
