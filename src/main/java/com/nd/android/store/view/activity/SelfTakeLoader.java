/*
 * Background request for the order confirm screen that fetches the last self-take info from the
 * store self-take service. request() delegates to loadSelfTakeLastInfo.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.sdp.imapp.fix.Hack;

class SelfTakeLoader extends ContextRequestCommand {
    final NewStoreOrderConfirmActivity activity;
    SelfTakeLoader(NewStoreOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return loadSelfTakeLastInfo();
    }

    public SelfTakesLastInfo loadSelfTakeLastInfo() throws Exception {
        // Nothing from the activity is passed along: the service call takes no arguments.
        return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeLastInfo();
    }
}
