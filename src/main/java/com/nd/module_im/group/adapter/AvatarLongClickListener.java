/*
 * Forwards a long press on an avatar-bar row to the adapter's OnAvatarActionListener, with the
 * position captured when the row was bound.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AvatarLongClickListener implements View.OnLongClickListener {
    final int position;
    final AvatarBarAdapter adapter;

    AvatarLongClickListener(AvatarBarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Reads adapter.listener at press time; the adapter attaches this only when a listener is
        // set.
        adapter.listener.onItemLongClick(position);
        // Returning false leaves the long press unconsumed, so Android may also deliver the normal
        // click afterwards.
        return false;
    }
}
