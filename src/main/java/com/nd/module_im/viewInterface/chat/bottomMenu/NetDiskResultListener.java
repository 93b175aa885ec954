/*
 * Result listener for the net disk page. It reports request code 26 and the activity that should
 * receive the chosen file.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class NetDiskResultListener implements ICallBackListener {
    /**
     * Kept so the result can be traced back to the item that opened the page.
     */
    final NetDiskMenuItem owner;
    final Activity activity;

    NetDiskResultListener(NetDiskMenuItem owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRequestCode() {
        return 26;
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }
}
