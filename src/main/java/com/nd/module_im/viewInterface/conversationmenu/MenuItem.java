/*
 * Two-method contract: a label built from a Context, and a click handler that receives a View.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;
import android.view.View;

/**
 * One entry of the conversation long-press menu; the title is resolved per call from the given
 * Context.
 */
public interface MenuItem {
    String getTitle(Context context);

    void onClick(View v);
}
