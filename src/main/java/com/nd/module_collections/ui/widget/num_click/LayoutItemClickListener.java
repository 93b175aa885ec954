/*
 * Wraps one menu row's action. It dismisses the dialog held by click when there is one, then runs
 * the wrapped listener, if not null, with the clicked view.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.view.View;

/**
 * 菜单行：关闭菜单后执行该行的操作
 */
class LayoutItemClickListener implements View.OnClickListener {

    final AbstractMsgNumClick click;
    final View.OnClickListener listener;

    LayoutItemClickListener(AbstractMsgNumClick msgNumClick, View.OnClickListener listener) {
        this.click = msgNumClick;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (click.dialog != null) {
            click.dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
