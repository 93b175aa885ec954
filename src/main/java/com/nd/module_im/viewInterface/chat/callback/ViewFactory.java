/*
 * Creates a message row view, varying by sender side, time display and inflation mode.
 */
package com.nd.module_im.viewInterface.chat.callback;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createView(Context context, boolean isUserSend, boolean isShowTime, boolean inflateInBuild);
}
