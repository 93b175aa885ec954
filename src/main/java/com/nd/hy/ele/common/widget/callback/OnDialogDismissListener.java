/*
 * Callback that receives the dialog once it has been dismissed.
 */
package com.nd.hy.ele.common.widget.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
