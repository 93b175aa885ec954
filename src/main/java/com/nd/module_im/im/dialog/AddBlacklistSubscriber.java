/*
 * Receives the add-to-blacklist result on the main thread and reports it. A Boolean from onNext
 * closes the progress dialog, shows a success or failure toast, and notifies the dialog's handler
 * on success. onCompleted then clears the dialog's subscription. An exception goes to onError,
 * which does both steps itself and shows a message derived from the exception.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddBlacklistSubscriber extends Subscriber {
    final AddBlacklistDialog AddBlacklistDialog;

    AddBlacklistSubscriber(AddBlacklistDialog dialog) {
        this.AddBlacklistDialog = dialog;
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

        // Runs after onNext on the success path, so the progress dialog is already closed here;
        // clearing the field lets a new request start.
        AddBlacklistDialog.subscription = null;
    }

    @Override
    public void onError(Throwable e) {

        if (AddBlacklistDialog.progressDialog != null) {
            AddBlacklistDialog.progressDialog.dismiss();
        }

        AddBlacklistDialog.subscription = null;

        String errorDisplayMessage = ExceptionUtils.getDisplayMessage(
                AddBlacklistDialog.context, e);

        ToastUtils.display(AddBlacklistDialog.context, errorDisplayMessage);
    }

    public void handleResult(Boolean result) {
        if (AddBlacklistDialog.progressDialog != null) {
            AddBlacklistDialog.progressDialog.dismiss();
        }

        if (result) {
            if (AddBlacklistDialog.handler != null) {
                // Message code 1 tells the caller's handler that the blacklist changed; without a
                // handler the toast is the only feedback.
                AddBlacklistDialog.handler.sendEmptyMessage(1);
            }

            ToastUtils.display(
                    AddBlacklistDialog.context,
                    R.string.im_chat_add_blacklist_sucs);

        } else {

            ToastUtils.display(
                    AddBlacklistDialog.context,
                    R.string.im_chat_add_blacklist_faild);
        }
    }
}
