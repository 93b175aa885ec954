/*
 * Stores the burn-after-reading switch per user and per burn key in Remember preferences;
 * isBurnEnabled reads it, and the action returned here writes it.
 */
package com.nd.module_im.viewInterface.chatbottom;

import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.Locale;

import rx.functions.Action0;

/**
 * 阅后即焚开启/关闭的工具类
 *
 */

public class BurnToggle implements BurnOption {
    @NonNull
    String burnKey;
    ActivityResetListener resetListener;

    public BurnToggle(@NonNull String burnKey, ActivityResetListener listener){
        this.burnKey = burnKey;
        this.resetListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前是否已开启阅后即焚
     * @return
     */
    @Override
    public boolean isBurnEnabled(){
        // Both conditions must hold: the chat component must support burn messages and the stored
        // flag must be true, with a missing key reading as false.
        return CompPage_Chat.isSupportMsgBurn() && Remember.getBoolean(buildKey(burnKey), false);
    }

    @Override
    public Action0 createToggleAction(){
        return new BurnToggleAction(this);
    }

    /**
     * Example: current uid 1001 and suffix "abc" give "burn_1001_abc"; the fixed locale keeps the
     * digits the same on any device.
     */
    final String buildKey(String suffix){
        return String.format(Locale.CHINA, "burn_%d_%s", Long.valueOf(IMGlobalVariable.getCurrentUid()),
                suffix);
    }
}
