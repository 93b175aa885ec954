/*
 * Does the login step's network work when subscribed, on the io scheduler chosen by
 * LoginPresenterImpl. It fetches the apps behind the scan code into the presenter's appResult. If
 * the server flags an error, that message is emitted. Otherwise it stores a cloned token in
 * presenter.params, patches the channel with the user fields and emits that reply. The three
 * caught exception kinds become onError.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.qrcode.api.QrcodeApiClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

class LoginOnSubscribe implements Observable.OnSubscribe {
    final LoginPresenterImpl presenter;
    final String scanUrl;
    final HashMap params;

    LoginOnSubscribe(LoginPresenterImpl presenter, String scanUrl, HashMap param) {
        this.presenter = presenter;
        this.scanUrl = scanUrl;
        this.params = param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        doLogin((Subscriber<? super String>) t);
    }

    public void doLogin(Subscriber<? super String> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            try {
                String result;
                // appResult is written here on the io thread and read by LoginSubscriber on the
                // main thread after onNext.
                presenter.appResult = new QrcodeApiClient().getChannelApps(scanUrl);
                if (presenter.appResult.isErrno()) {
                    // The error message is emitted as a normal value, so LoginSubscriber handles
                    // it like any other non-OK reply.
                    result = presenter.appResult.getMessage();
                }else{
                    // Stored for ConfirmOnSubscribe, which sends these token parameters when the
                    // user confirms.
                    presenter.params = new QrcodeApiClient().cloneToken();
                    // This patch sends the nick_name and user_id map built in login, not the
                    // cloned token.
                    result = new QrcodeApiClient().patchChannel(scanUrl, params);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (IOException | JSONException | ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }
}
