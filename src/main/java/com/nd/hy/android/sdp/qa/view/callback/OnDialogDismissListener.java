/*
 * Callback that receives the DialogInterface passed on a dismiss event.
 */
package com.nd.hy.android.sdp.qa.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialogInterface);
}
