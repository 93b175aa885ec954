/*
 * Shared base for the built-in bottom-panel items. It gives empty implementations of the
 * view-attachment and conversation-init hooks, so subclasses only supply the label, the icon and
 * the click behaviour.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseBottomFunction implements IBottomFunction {
    public BaseBottomFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addSelfToParentView(Context context, RelativeLayout relativeLayout, RelativeLayout relativeLayout1) {

    }

    @Override
    public void onConversationInited(String s, String s1) {

    }
}
