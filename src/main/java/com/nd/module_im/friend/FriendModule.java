/*
 * Holds the contacts module's context and, on init, registers the friend notification receiver
 * with FriendNotifyRegistry.
 */
package com.nd.module_im.friend;

import android.content.Context;

import com.nd.module_im.friend.sysmsg.FriendNotifyRegistry;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通讯录模块入口类
 */
public enum  FriendModule {
    /**
     * The only enum constant, so the whole module shares one context and one receiver
     * registration.
     */
    instance;

    /**
     * Set only by init and stays null until it has run.
     */
    private Context context = null;

    FriendModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the context and then registers the friend notify receiver; throws through ParamUtils
     * if context is null.
     */
    public void init(Context context) {
        // The receiver is registered only after the null check passes, so a null context leaves it
        // unregistered and the old context unchanged.
        this.context = ParamUtils.checkNotNull(context,"Context can not be null");

        //register notify receiver
        FriendNotifyRegistry.getInstance().register();
    }
}
