/*
 * Layout listener attached to the dialog's root in bindGift. After each layout pass it compares
 * the visible window frame with the root view's height, and it collapses the smiley/record panel
 * whenever the visible area is shorter.
 */
package com.nd.android.backpacksystem.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 键盘监听。
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SendGiftDialog dialog;
    final View anchorView;

    KeyboardVisibilityListener(SendGiftDialog dailog, View view) {
        this.dialog = dailog;
        this.anchorView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        anchorView.getWindowVisibleDisplayFrame(r);
        int heightDiff = r.bottom - r.top;
        int rootHeight = anchorView.getRootView().getHeight();
        // E.g. a visible frame from 0 to 1200 against a 1920-high root gives -720, so the panel is
        // hidden; equal heights leave it alone.
        if ((heightDiff - rootHeight) < 0) {
            // 可见区域小于根视图高度时，收起表情面板。
            dialog.hideSmileyPanel();
        }
    }
}
