/*
 * Opens the dialer with click.text filled in as a tel: URI; ACTION_DIAL does not place the call
 * itself.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打号码：打开拨号界面并填入号码
 */
class CallItemListener implements View.OnClickListener {

    final MsgNumClick_Phone click;

    CallItemListener(MsgNumClick_Phone msgNumClick) {
        this.click = msgNumClick;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + click.text));
        // NEW_TASK lets the start succeed from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        click.context.startActivity(intent);
    }
}
