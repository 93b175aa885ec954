/*
 * Builds the alert that asks whether to take a user off the blacklist, and runs the removal when
 * the user confirms. It follows AddBlacklistDialog: the confirm listener calls
 * removeFromBlacklist, which shows a progress dialog and subscribes DelBlacklistOnSubscribe on an
 * IO thread. DelBlacklistSubscriber handles the result on the main thread. The package-level
 * fields are the state shared with those helpers.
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
 * DelBlacklistDialog 将好友移除黑名单时,弹出警示框
 *
 *--------------------------------------------------------------------
 */
public class DelBlacklistDialog extends AlertDialog.Builder {

    private String userName;
    Context context;
    String userId;
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * Set while a removal runs, and reset to null by the subscriber on completion or error.
     */
    Subscription subscription;
    public DelBlacklistDialog(Context context, String userId, String userName, Handler handler) {
        super(context);
        this.userName = userName;
        this.context = context;
        this.userId = userId;
        this.handler = handler;

        updateMessage();
        setButtons();
        setTitle(R.string.im_chat_del_blacklist);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateMessage() {

        // getString with an argument formats the resource string with userName, as String.format
        // does in the add dialog.
        setMessage(context.getString(R.string.im_chat_sure_del_from_blacklist, userName));
    }

    public void setButtons() {

        setNegativeButton(R.string.im_chat_cancel, new DelBlacklistCancelListener(this));

        setPositiveButton(R.string.im_chat_ok, new DelBlacklistConfirmListener(this));
    }

    protected void removeFromBlacklist() {

        // Skips the request if a previous one has not finished.
        if (subscription == null) {
            progressDialog =
                    ProgressDialog.show(
                            context,
                            "",
                            context.getResources().getString(R.string.im_chat_deling_blacklist),
                            true);
            subscription = Observable.create(new DelBlacklistOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DelBlacklistSubscriber(this));
        }
    }

}
