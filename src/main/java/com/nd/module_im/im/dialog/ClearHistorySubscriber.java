/*
 * Reports the outcome of a clear-history job on the main thread. onNext closes the progress dialog
 * and shows a success or failure toast for the returned Boolean, then onCompleted frees the dialog
 * to start another job. onError closes the progress dialog, frees the dialog and shows the failure
 * toast.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ClearHistorySubscriber extends Subscriber {
    final ClearHistoryDialog dialog;

    ClearHistorySubscriber(ClearHistoryDialog dialog) {
        this.dialog = dialog;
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

        dialog.subscription = null;
    }

    @Override
    public void onError(Throwable e) {

        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }

        dialog.subscription = null;

        // Unlike the blacklist subscribers, no exception text is shown; an error and a false
        // result get the same message.
        ToastUtils.display(dialog.context,
                R.string.im_chat_clear_chat_recorder_faild);
    }

    public void handleResult(Boolean result) {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }

        if (result) {
            ToastUtils.display(dialog.context,
                    R.string.im_chat_clear_chat_recorder_sucs);

        } else {

            ToastUtils.display(dialog.context,
                    R.string.im_chat_clear_chat_recorder_faild);
        }
    }
}
