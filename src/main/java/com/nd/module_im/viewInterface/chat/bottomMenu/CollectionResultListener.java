/*
 * Result listener for the collection page. It reports request code 27 and the activity that should
 * receive the result.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class CollectionResultListener implements ICallBackListener {
    /**
     * Kept so the result can be traced back to the item that opened the page.
     */
    final CollectionMenuItem owner;
    final Activity activity;

    CollectionResultListener(CollectionMenuItem owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRequestCode() {
        return 27;
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }
}
