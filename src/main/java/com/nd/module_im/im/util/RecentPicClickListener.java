/*
 * Handles clicks on the recent-picture popup. It opens the photo preview screen for the file of
 * the RecentPicInfo stored in the clicked view's tag, then dismisses the popup. Dismissing
 * triggers the popup's dismiss listener, which records the picture as shown.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.sdp.android.common.res.StyleUtils;

final class RecentPicClickListener implements View.OnClickListener {

    final Context context;
    final PopupWindow window;

    RecentPicClickListener(Context _context, PopupWindow _window) {
        context = _context;
        window = _window;
    }

    @Override
    public void onClick(View v) {
        // The cast expects the tag that createRecentPicPopup sets on the content view before
        // attaching this listener.
        RecentPicUtils.RecentPicInfo info = (RecentPicUtils.RecentPicInfo) v.getTag();
        PreviewActivity.start(StyleUtils.contextThemeWrapperToActivity(context),
                info.file.getAbsolutePath(), 19);
        window.dismiss();
    }
}
