/*
 * Singleton refresh signal. refresh emits an empty string to every current subscriber of
 * observeRefresh, and that value carries no data.
 */
package com.nd.android.im.chatroom_ui.event;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum RefreshBus {
    INSTANCE;

    private PublishSubject<String> refreshSubject = PublishSubject.create();

    RefreshBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void refresh() {
        refreshSubject.onNext("");
    }

    public Observable<String> observeRefresh() {
        return refreshSubject.asObservable();
    }
}
