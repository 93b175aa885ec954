/*
 * Receives the remove-from-blacklist result on the main thread. For a Boolean from onNext, it
 * closes the progress dialog and shows a success or failure toast. On success it also sends
 * message 1 to the dialog's handler, if one exists. onCompleted then clears the dialog's
 * subscription. onError closes the progress dialog, clears the subscription and shows a message
 * built from the exception.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DelBlacklistSubscriber extends Subscriber {
    final DelBlacklistDialog DelBlacklistDialog;

    DelBlacklistSubscriber(DelBlacklistDialog dialog) {
        this.DelBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object t) {
        handleResult((Boolean) t);
    }

    @Override
    public void onCompleted() {
        DelBlacklistDialog.subscription = null;

    }

    @Override
    public void onError(Throwable e) {
        // Clearing the field lets a later confirm start a new removal even after a failure.
        DelBlacklistDialog.subscription = null;

        if (DelBlacklistDialog.progressDialog != null) {
            DelBlacklistDialog.progressDialog.dismiss();
        }
        String errorDisplayMessage = ExceptionUtils.getDisplayMessage(
                DelBlacklistDialog.context,
                e);

        ToastUtils.display(DelBlacklistDialog.context, errorDisplayMessage);
    }

    public void handleResult(Boolean result) {
        if (DelBlacklistDialog.progressDialog != null) {
            DelBlacklistDialog.progressDialog.dismiss();
        }

        if (result) {
            if (DelBlacklistDialog.handler != null) {
                // Message code 1 tells the caller's handler that the blacklist changed; with no
                // handler, only the toast follows.
                DelBlacklistDialog.handler.sendEmptyMessage(1);
            }

            ToastUtils.display(
                    DelBlacklistDialog.context,
                    R.string.im_chat_del_blacklist_sucs);

        } else {

            ToastUtils.display(
                    DelBlacklistDialog.context,
                    R.string.im_chat_del_blacklist_faild);
        }
    }
}
