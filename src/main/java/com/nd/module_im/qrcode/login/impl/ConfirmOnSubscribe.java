/*
 * Runs the confirmation request when the confirm observable is subscribed. It patches the scanned
 * channel with the token parameters that the login step stored in the presenter. It then emits the
 * server's reply string and completes, or reports an I/O or JSON failure through onError.
 * LoginPresenterImpl.confirm subscribes it on the io scheduler.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.qrcode.api.QrcodeApiClient;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

class ConfirmOnSubscribe implements Observable.OnSubscribe {
    final LoginPresenterImpl presenter;
    final String scanUrl;

    ConfirmOnSubscribe(LoginPresenterImpl presenter, String scanUrl) {
        this.presenter = presenter;
        this.scanUrl = scanUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        doConfirm((Subscriber<? super String>) t);
    }

    public void doConfirm(Subscriber<? super String> subscriber) {
        // If the login step never stored params, or stored an empty map, nothing is emitted, so no
        // callback reaches the view.
        if (!subscriber.isUnsubscribed() && presenter.params != null && presenter.params.size() > 0) {
            try {
                String result = new QrcodeApiClient().patchChannel(scanUrl, presenter.params);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }
}
