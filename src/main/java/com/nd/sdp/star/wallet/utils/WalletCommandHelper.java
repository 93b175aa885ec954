package com.nd.sdp.star.wallet.utils;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;

/**
 * Runs wallet requests through StarCommandHelper, binding the service addresses first and
 * showing a loading dialog while a request runs when asked to.
 */
public class WalletCommandHelper {

    private final Context context;
    private boolean showLoadingDialog;
    private WalletDialog dialog;

    public WalletCommandHelper(Context context) {
        this(context, true);
    }

    public WalletCommandHelper(Context context, boolean showLoadingDialog) {
        this.context = context;
        this.showLoadingDialog = showLoadingDialog;
        // A dialog needs an activity window; an application context never shows one.
        if (context instanceof Activity) {
            dialog = new WalletDialog(context);
        }
    }

    /**
     * Returns null whenever loading dialogs are turned off, even if a dialog was built.
     */
    public WalletDialog getDialog() {
        return showLoadingDialog ? dialog : null;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    @SuppressWarnings("unchecked")
    public <T> void doHttpCommand(StarRequest req, WalletHttpCallback<T> callback) {
        URLConstants.setServiceUrl(context);
        // The Activity cast only runs once dialog is non-null, and the constructor builds a dialog
        // only for an Activity. No dialog is shown over a finishing page.
        if (showLoadingDialog && dialog != null && !dialog.isShowing()
                && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // The callback gets the dialog even when it is null or was not shown. WalletHttpCallback
        // dismisses it only if it is showing.
        if (callback != null && showLoadingDialog) {
            callback.initDialog(dialog);
        }
        StarCommandHelper.doHttpCommand(req, callback);
    }
}
