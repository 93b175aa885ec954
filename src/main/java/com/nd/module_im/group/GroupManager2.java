/*
 * Holds the application Context in a single enum instance and registers all group system-message
 * handlers when init is called.
 */
package com.nd.module_im.group;

import android.content.Context;

import com.nd.module_im.group.sysmsg.GroupSysMsgRegistry;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

public enum GroupManager2 {

    instance;

    private Context context = null;

    private GroupManager2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context1) {
        context = ParamUtils.checkNotNull(context1, "Context can not be null");

        // Registration runs on each init call, so calling init twice calls registerAll twice.
        GroupSysMsgRegistry.getInstance().registerAll();
    }

}
