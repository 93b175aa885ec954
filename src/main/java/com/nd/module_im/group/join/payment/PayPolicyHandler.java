/*
 * Handles the pay join policy by showing a reminder dialog whose OK button goes to
 * PositiveClickCallback. processPayment zips the group's extended info stream with a
 * CreateJoinOrderOnSubscribe stream through BuildPayParamsFunc on the io scheduler. The outcome is
 * delivered to PayCertificateSubscriber on the main thread.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPolicyHandler extends BaseJoinPolicyHandler {
    /**
     * Held so processPayment can refuse a second run while one is active. JoinResultDispatcher
     * creates a fresh handler per result, so this only guards repeated calls on the same instance.
     */
    Subscription subscription;

    public PayPolicyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleJoin(Context context, long gid, GroupJoiner.JoinCallback callback) {
        MaterialDialog.ButtonCallback buttonCallback =
                new PositiveClickCallback(this, context, gid, callback);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_pay)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(buttonCallback).show();
    }

    private Observable<Map<String, Object>> buildExtInfoObservable(long gid) {
        return Observable.create(new GroupExtInfoOnSubscribe(this, gid));
    }

    final void processPayment(Context context, long gid, GroupJoiner.JoinCallback callback) {
        // While a payment stream is unfinished, repeat calls return at once without touching the
        // callback's pending state.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        callback.pending();
        // zip waits for one item from each source before calling the combiner, and an error in
        // either source ends the whole stream.
        subscription = Observable.zip(buildExtInfoObservable(gid),
                Observable.create(new CreateJoinOrderOnSubscribe(this, gid)),
                new BuildPayParamsFunc(this, gid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayCertificateSubscriber(this, callback, context));
    }
}
