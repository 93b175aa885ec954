/*
 * Builds the alert that asks whether to blacklist a user, and runs the request when the user
 * confirms. The constructor fills in the message, buttons and title. The confirm listener calls
 * addToBlacklist, which shows a progress dialog and subscribes a background observable. The
 * on-subscribe object reads userId on an IO thread, and the subscriber, on the main thread, reads
 * context, progressDialog and handler and clears subscription. These package-level fields are the
 * state the helper classes share.
 */
package com.nd.module_im.im.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 *--------------------------------------------------------------------
 *
 * AddBlacklist 将好友加入黑名单时,弹出警示框
 *
 *--------------------------------------------------------------------
 */
public class AddBlacklistDialog extends AlertDialog.Builder {

    private String userName;
    Context context;
    String userId;
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * Non-null while a request is in flight; the subscriber sets it back to null on completion or
     * error so the next confirm can start a new one.
     */
    Subscription subscription;

    public AddBlacklistDialog(Context context, String userId, String userName, Handler handler) {
        super(context);
        this.userName = userName;
        this.context = context;
        this.userId = userId;
        this.handler = handler;

        updateMessage();
        setButtons();
        setTitle(R.string.im_chat_add_blacklist);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateMessage() {

        setMessage(String.format(
                context.getResources().getString(R.string.im_chat_sure_add_to_blacklist),
                userName));

    }

    public void setButtons() {

        String cancel = context.getResources().getString(R.string.im_chat_cancel);
        String str_ok = context.getResources().getString(R.string.im_chat_ok);
        setNegativeButton(cancel, new AddBlacklistCancelListener(this));

        setPositiveButton(str_ok, new AddBlacklistConfirmListener(this));
    }

    protected void addToBlacklist() {

        // Ignores a repeated confirm while a request is still running.
        if (subscription == null) {
            progressDialog =
                    ProgressDialog.show(
                            context,
                            "",
                            context.getResources().getString(R.string.im_chat_adding_blacklist),
                            true);

            subscription = Observable
                    .create(new AddBlacklistOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddBlacklistSubscriber(this));
        }
    }

}
