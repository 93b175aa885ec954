/*
 * Callback that receives the dialog instance when it has been closed.
 */
package com.nd.hy.android.ele.evaluation.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {

    /**
     * 监听dialog关闭
     */
    void onDismiss(DialogInterface dialog);

}
