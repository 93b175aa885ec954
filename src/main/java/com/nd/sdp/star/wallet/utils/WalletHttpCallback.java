package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;

/**
 * 钱包请求的回调：成功或失败时先关掉等待框，再交给 onHttpSuccess / onHttpFail。
 */
public abstract class WalletHttpCallback<T> extends StarCallBack<T> {

    private WalletDialog dialog;

    /** Returns this for chaining; the dialog is dismissed when the request ends either way. */
    public WalletHttpCallback<T> initDialog(WalletDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Swallowing the exception keeps onHttpSuccess / onHttpFail running after the page has
            // closed.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window of the page is already gone
            }
        }
    }

    @Override
    public void onSuccess(T data) {
        // Dismissing first means the page's handler runs with the dialog already gone, even if the
        // handler then throws.
        dismissDialog();
        onHttpSuccess(data);
    }

    @Override
    public void onFail(Exception ex) {
        dismissDialog();
        onHttpFail(ex);
    }

    public abstract void onHttpSuccess(T data);

    public abstract void onHttpFail(Exception ex);
}
