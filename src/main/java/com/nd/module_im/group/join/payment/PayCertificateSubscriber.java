/*
 * Receives the assembled payment map and fires the app-wide pay-certificate event with it. On
 * completion or error, it clears the presenter's subscription reference and the callback's pending
 * state; errors are also passed on to the callback.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.nd.module_im.group.join.GroupJoiner.JoinCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

/**
 * 支付证书订阅者
 */
class PayCertificateSubscriber extends Subscriber {
    final PayPolicyHandler presenter;
    final JoinCallback callback;
    final Context context;

    PayCertificateSubscriber(PayPolicyHandler presenter, JoinCallback callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        triggerPayEvent((MapScriptable) o);
    }

    @Override
    public void onCompleted() {
        // Releases the presenter's reference to this finished stream.
        presenter.subscription = null;
        callback.clearPending();
    }

    @Override
    public void onError(Throwable e) {
        presenter.subscription = null;
        callback.clearPending();
        callback.onError(e);
    }

    public void triggerPayEvent(MapScriptable scriptable) {

        // A null map is reported to the callback instead of firing the event; the pending state is
        // cleared by the onCompleted that follows.
        if (scriptable == null) {
            callback.onError(new Exception("error in get groupinfo or orderinfo"));
        } else {
            // The event name is the contract with the component that consumes the payment; the
            // event uses the context given at construction.
            AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", scriptable);
        }
    }
}
