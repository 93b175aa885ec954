/*
 * Contract for a bottom-bar function: it is told the conversation once that is set up, supplies a
 * label and a resource id, adds its view to the given layouts and handles clicks.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.widget.RelativeLayout;

public interface IBottomFunction {
    void onConversationInited(String conversationID, String conversationType);

    String getLabel(Context context);

    void addSelfToParentView(Context context, RelativeLayout rl, RelativeLayout container);

    int getAppResId();

    void onClick(Context context);
}
