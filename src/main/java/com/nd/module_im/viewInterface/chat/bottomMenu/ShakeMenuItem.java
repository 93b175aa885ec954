/*
 * Bottom-menu entry for the shake action. The behaviour itself is the Action0 given by the caller;
 * this class adds only the label, the icon and a network check before running it.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.functions.Action0;

public class ShakeMenuItem extends BaseBottomFunction {
    @NonNull
    private Action0 action;

    public ShakeMenuItem(@NonNull Action0 action) {
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_shake);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shake;
    }

    @Override
    public void onClick(Context context) {
        // Without a network connection the action is not called, and a toast is shown instead.
        if(!NetWorkUtils.isNetworkAvaiable(context)){
            ToastUtils.display(context, R.string.im_chat_shake_network_error);
        }else{
            action.call();
        }
    }

    @Override
    public boolean equals(Object other) {
        return (other != null && other instanceof ShakeMenuItem) || super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
