/*
 * Builds a Material-style prompt that asks to clear one conversation's messages, and runs the
 * deletion when the user confirms. ClearHistoryCallback calls startClear, which shows a progress
 * dialog and subscribes ClearHistoryOnSubscribe on an IO thread, with ClearHistorySubscriber
 * observing on the main thread. The package-level fields are shared with those helpers: the worker
 * reads conversation, and the subscriber reads progressDialog, context and subscription.
 */
package com.nd.module_im.im.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClearHistoryDialog extends MaterialDialog.Builder {
    ProgressDialog progressDialog;
    Context context;
    IConversation conversation;
    Subscription subscription;

    public ClearHistoryDialog (Context context, String uri, IConversation conv) {
        super(context);

        this.context = context;
        this.conversation = conv;

        this.title(R.string.im_chat_clear_history);
        this.content(R.string.im_chat_confirm_clear);
        setupButtons();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupButtons() {
        this.positiveText(R.string.im_chat_ok);
        this.negativeText(R.string.im_chat_cancel);
        this.callback(new ClearHistoryCallback(this));
    }

    /**
     * A non-null subscription means a delete is still running, so a repeat call does nothing until
     * the subscriber clears it.
     */
    final void startClear() {
        if (subscription == null) {
            progressDialog =
                    ProgressDialog.show(
                            context,
                            "",
                            context.getString(R.string.im_chat_clearing_history),
                            true);

            subscription = Observable
                    .create(new ClearHistoryOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClearHistorySubscriber(this));
        }
    }
}
