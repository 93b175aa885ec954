/*
 * Holds an IActAsyncTaskCallback passed in at construction, and recycle drops that reference so
 * this object no longer keeps the callback reachable.
 */
package com.nd.sdf.activityui.business.jsInterface.activity;

import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;

public class ActActivityJsInterfaceDao {
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActActivityJsInterfaceDao(IActAsyncTaskCallback uiCallback) {
        mIAsyncTaskCallback = uiCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void recycle() {
        mIAsyncTaskCallback = null;
    }
}
