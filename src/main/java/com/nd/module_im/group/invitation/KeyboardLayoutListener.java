/*
 * On each global layout pass, estimates whether the soft keyboard is open. It shows the edit
 * screen's bottom bar while the keyboard is open or the emotion picker is visible.
 */
package com.nd.module_im.group.invitation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupInvitationEditActivity activity;
    final View rootView;

    KeyboardLayoutListener(GroupInvitationEditActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect newKeyboardBounds = new Rect();
        rootView.getWindowVisibleDisplayFrame(newKeyboardBounds);
        // Root height minus the visible frame, navigation bar and status bar. For example, 1920 −
        // 1800 − 60 − 60 = 0 hides the bar, while 1920 − 1700 − 60 − 60 = 100 shows it.
        int heightDiff = rootView.getRootView().getHeight() - (newKeyboardBounds.bottom - newKeyboardBounds.top) - CommonUtils.getNavigationBarHeight(activity) - CommonUtils.getStatusBarHeight(activity);
        if (heightDiff <= 0 && !activity.emotionPickerVisible) {
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
