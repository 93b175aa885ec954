/*
 * Click listener bound to one row position of an AvatarBarAdapter.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Forwards a tap to the adapter's listener with the bind-time position. The listener is read at
 * click time.
 */
class AvatarBarClickListener implements View.OnClickListener {
    final int position;
    final AvatarBarAdapter adapter;

    AvatarBarClickListener(AvatarBarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // listener is a field of AvatarBarAdapter, and it receives only the index, not the view.
        adapter.listener.onItemClick(position);
    }
}
