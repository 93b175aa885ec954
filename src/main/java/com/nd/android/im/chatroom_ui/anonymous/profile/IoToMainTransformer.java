/*
 * Same scheduler pairing for the anonymous presenters: upstream work runs on the IO scheduler and
 * results come back on the Android main thread.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class IoToMainTransformer implements Observable.Transformer {

    final BaseAnonymousPresenter presenter;

    IoToMainTransformer(BaseAnonymousPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return applySchedulers((Observable) o);
    }

    public Observable applySchedulers(Observable observable) {
        // observeOn is applied last, so every downstream callback, including the subscriber's,
        // runs on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
