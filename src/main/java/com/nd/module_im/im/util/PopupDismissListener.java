/*
 * Runs whenever the recent-picture popup closes, whether by a click, an outside touch or the
 * timer. It removes the pending auto-dismiss task from the view and saves this picture's media id
 * as the last one shown, which makes hasNewRecentPic stop reporting it.
 */
package com.nd.module_im.im.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final View view;
    final Runnable dismissAction;
    final RecentPicUtils.RecentPicInfo info;

    PopupDismissListener(View _view, Runnable _dismissAction, RecentPicUtils.RecentPicInfo _info) {
        view = _view;
        dismissAction = _dismissAction;
        info = _info;
    }

    @Override
    public void onDismiss() {
        view.removeCallbacks(dismissAction);
        RecentPicUtils.saveLastShownPic(info);
    }
}
