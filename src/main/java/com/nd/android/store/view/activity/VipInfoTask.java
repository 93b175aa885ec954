/*
 * Requests the current user's info from the PBL SDK's user service, limited to the vip column. The
 * request method only delegates to fetchVipInfo, and it returns the PBLUserInfo that
 * VipInfoCallback reads.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class VipInfoTask extends ContextRequestCommand {
    final NewStoreOrderConfirmActivity activity;

    VipInfoTask(NewStoreOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
                return fetchVipInfo();
            }

            public PBLUserInfo fetchVipInfo() throws Exception {
                // The single vip column covers what VipInfoCallback uses, since it reads only
                // getVip.
                String[] selectColumns = new String[]{"vip"};
                return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(selectColumns);
            }
}
