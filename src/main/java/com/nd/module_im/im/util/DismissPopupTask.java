/*
 * Runs as a delayed task that closes a popup window. It acts only when its context is an Activity
 * that is not finishing; with any other context it leaves the window open.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

final class DismissPopupTask implements Runnable {

    final Context context;
    final PopupWindow window;

    DismissPopupTask(Context _context, PopupWindow _window) {
        context = _context;
        window = _window;
    }

    @Override
    public void run() {
        if (context instanceof Activity) {
            if (!((Activity)context).isFinishing()) {
                window.dismiss();
            }
        }
    }
}
