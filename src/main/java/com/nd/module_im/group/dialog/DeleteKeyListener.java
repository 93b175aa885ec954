/*
 * Key listener that consumes every delete-key event, press and release alike, by returning true,
 * so the view's own handling never sees it; any other key passes through.
 */
package com.nd.module_im.group.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除键事件处理
 */
class DeleteKeyListener implements View.OnKeyListener {

    final PasswordTextWatcher watcher;

    DeleteKeyListener(PasswordTextWatcher watcher) {
        this.watcher = watcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DEL;
    }
}
