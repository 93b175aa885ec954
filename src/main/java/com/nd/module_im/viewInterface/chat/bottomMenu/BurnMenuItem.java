/*
 * Toggle item for burn mode. A click runs a caller-supplied action, and the label depends on
 * whether the chat is already in that mode.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

public class BurnMenuItem extends BaseBottomFunction {
    @NonNull
    private Action0 action;

    /**
     * True when the item should offer leaving burn mode instead of entering it.
     */
    private boolean exitMode;

    public BurnMenuItem(@NonNull Action0 action, boolean isExitBurn) {
        this.action = action;
        exitMode = isExitBurn;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return exitMode ? context.getString(R.string.im_chat_attach_burn_exit) :
                context.getString(R.string.im_chat_attach_burn);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_burn;
    }

    @Override
    public void onClick(Context context) {
        // The item holds no mode state of its own; switching modes is left entirely to the action.
        action.call();
    }
}
