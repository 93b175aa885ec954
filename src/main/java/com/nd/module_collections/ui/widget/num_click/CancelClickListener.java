/*
 * Cancel-row click handler that dismisses the dialog currently stored in the given menu click
 * object.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AbstractMsgNumClick click;

    CancelClickListener(final AbstractMsgNumClick msgNumClick) {
        click = msgNumClick;
    }

    @Override
    public void onClick(View v) {
        click.dialog.dismiss();
    }
}
