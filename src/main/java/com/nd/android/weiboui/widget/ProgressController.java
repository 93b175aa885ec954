/*
 * Keeps one progress dialog per controller, made on first show and reused afterwards with a new
 * message. Both show and dismiss do nothing while the activity is null or finishing.
 */
package com.nd.android.weiboui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog that blocks the screen while a task runs.
 */
public class ProgressController {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressController(Activity activity) {
        this.activity = activity;
    }

    public void showBlockingProgress(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Made once; back presses and outside taps cannot close it, so only
        // dismissBlockingProgress does.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismissBlockingProgress() {
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
