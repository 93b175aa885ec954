/*
 * Dismisses the dialog held by click when there is one, then forwards the click to listeners[0]. A
 * null or empty array, or a null first entry, leaves only the dismissal, which always comes before
 * the action.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.view.View;

/**
 * 菜单第 1 项：关闭菜单后执行对应的操作
 */
class CallAndCopyClickListener implements View.OnClickListener {

    final AbstractMsgNumClick click;
    final View.OnClickListener[] listeners;
    final View dialogView;

    CallAndCopyClickListener(AbstractMsgNumClick msgNumClick, View.OnClickListener[] listeners, View dialogView) {
        this.click = msgNumClick;
        this.listeners = listeners;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        if (click.dialog != null) {
            click.dialog.dismiss();
        }
        if (listeners != null && listeners.length > 0 && listeners[0] != null) {
            listeners[0].onClick(v);
        }
    }
}
