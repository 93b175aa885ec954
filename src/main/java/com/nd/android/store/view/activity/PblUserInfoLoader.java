/*
 * Background request for the goods detail screen. It fetches the current user's info through the
 * PBL user service and returns it from request() unchanged.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class PblUserInfoLoader extends ContextRequestCommand {
    final NewStoreGoodsDetailActivity activity;
    PblUserInfoLoader(NewStoreGoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return loadPblUserInfo();
    }

    public PBLUserInfo loadPblUserInfo() throws Exception {
        // Only the field named vip is listed in the request sent to the service.
        String[] fileds = {"vip"};
        return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(fileds);
    }
}
