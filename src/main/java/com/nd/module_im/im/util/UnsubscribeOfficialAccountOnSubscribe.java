/*
 * OnSubscribe that runs a blocking unsubscribe (SUB) or cancel-collect (ENT) call for one official
 * account and emits the returned detail. A ResourceException becomes onError with a display
 * message derived from the exception. When no message is derived, it uses the unsubscribe or
 * uncollect failure text from getResultMessage. Any other action string emits nothing and only
 * completes.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

final class UnsubscribeOfficialAccountOnSubscribe implements Observable.OnSubscribe<OfficialAccountDetail> {

    final String action;
    final long officialAccountId;

    UnsubscribeOfficialAccountOnSubscribe(String type, long pspId) {
        this.action = type;
        this.officialAccountId = pspId;
    }

    @Override
    public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
        try {
            // A null action throws NullPointerException here. The ResourceException catch does not
            // handle it, but finally still calls onCompleted.
            switch (action) {
                case "SUB":
                    OfficialAccountDetail officialAccountDetail = MyOfficialAccounts.INSTANCE.unsubscribeOfficialAccount(officialAccountId);
                    subscriber.onNext(officialAccountDetail);
                    break;
                case "ENT":
                    OfficialAccountDetail cancelCollectOfficialAccountDetail = MyOfficialAccounts.INSTANCE.cancelCollectOfficialAccount(officialAccountId);
                    subscriber.onNext(cancelCollectOfficialAccountDetail);
                    break;
            }


        } catch (ResourceException e) {
            String message = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), e);
            if (TextUtils.isEmpty(message)) {
                // Passing false selects the unsubscribe wording, so ENT yields the
                // uncollect-failure text and anything else yields the unsubscribe-failure text.
                message = OfficialAccountUtils.getResultMessage(false, action, false);
            }

            // Wrapping the text in a plain Throwable makes the message the only detail observers
            // receive.
            subscriber.onError(new Throwable(message));
            Logger.e(OfficialAccountUtils.class, "unSubscribePsp exception");
        } finally {
            // This runs on every path, including after onError. A subscriber wrapped by
            // Observable.subscribe ignores a completion that follows an error.
            subscriber.onCompleted();
        }
    }
}
