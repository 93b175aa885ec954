/*
 * AsyncTask base for account calls. A progress dialog shows while the subclass's run() executes on
 * the shared network executor. The result comes back wrapped, or the exception that was thrown
 * comes back as is. On the main thread the dialog is closed and, if the Activity is still alive,
 * onSuccess gets the value or an error toast is shown. Each instance can be started once, as with
 * any AsyncTask.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 在网络线程执行帐户操作，期间显示进度框；失败时按错误码提示，成功时回到主线程处理结果
 */
abstract class UcTask<T> extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "UcTask";

    /**
     * Hosts the dialog and toast. It is checked before any callback, so nothing runs against a
     * finishing page.
     */
    private final Activity mActivity;
    private final int mFailMessageId;
    /**
     * Set in onPreExecute, which runs on the main thread before doInBackground.
     */
    private ProgressDialog mDialog;

    UcTask(Activity activity, int failMessageId) {
        mActivity = activity;
        mFailMessageId = failMessageId;
    }

    /** 网络线程中执行 */
    protected abstract T run() throws Exception;

    /** 主线程中处理成功结果 */
    protected abstract void onSuccess(T result);

    /**
     * Uses the network executor, not the default serial one, so tasks from other pages share its
     * threads.
     */
    void start() {
        executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onPreExecute() {
        mDialog = UcViews.progress(mActivity);
        mDialog.show();
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            // Wrapping tells success apart from failure even when run() returns null, since
            // exceptions come back unwrapped.
            return new Result(run());
        } catch (Exception e) {
            Logger.w(TAG, "run:" + e.getMessage());
            // Every exception is caught here and handed to onPostExecute as the result.
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object o) {
        // Dismissed before the finishing check, so the dialog does not linger past the page.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A closing page gets neither onSuccess nor an error toast.
        if (mActivity.isFinishing()) {
            return;
        }
        if (o instanceof Result) {
            onSuccess((T) ((Result) o).value);
            return;
        }
        // re stays null for any other exception type, such as a runtime error.
        ResourceException re = null;
        if (o instanceof ResourceException) {
            re = (ResourceException) o;
        } else if (o instanceof AccountException) {
            AccountException ae = (AccountException) o;
            // AccountException is turned into a ResourceException with the same status and extra
            // info, so one lookup covers both kinds.
            re = new ResourceException(ae.getStatus(), ae.getExtraErrorInfo());
        }
        // UcErrorCodeUtil chooses the message id from re, with mFailMessageId passed alongside.
        GlobalToast.showToast(mActivity, UcErrorCodeUtil.getMessageId(re, mFailMessageId), Toast.LENGTH_SHORT);
    }

    private static final class Result {
        final Object value;

        Result(Object value) {
            this.value = value;
        }
    }
}
