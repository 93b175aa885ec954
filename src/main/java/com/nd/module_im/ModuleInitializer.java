/*
 * Enum singleton whose init checks the context with ParamUtils.checkNotNull and stores it, then
 * initializes the group, friend and public-account managers in that order, passing the same
 * context to each. Calling init again repeats all three initializations.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.module_im.friend.FriendModule;
import com.nd.module_im.group.GroupManager2;
import com.nd.module_im.psp.PspManager;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Module initialize
 */
public enum  ModuleInitializer {
    instance;

    private Context context = null;

    ModuleInitializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context) {
        this.context = ParamUtils.checkNotNull(context, "Context can not be null");

        GroupManager2.instance.init(this.context);
        FriendModule.instance.init(this.context);
        PspManager.instance.init(this.context);
    }
}
