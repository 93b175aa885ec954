/*
 * Request command that fetches one page of the current user's after-sale records from the
 * after-sale service. request() is the entry the command framework runs, and it just delegates to
 * loadAfterSaleList.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

class AfterSaleListCommand extends ContextRequestCommand {
    final MyAfterSaleActivity myAfterSaleActivity;
    /**
     * Page number forwarded unchanged to the service, which is asked for up to 10 records per
     * page.
     */
    final int              page;

    AfterSaleListCommand(MyAfterSaleActivity myAfterSaleActivity, Context context, int page) {
        super(context);
        this.myAfterSaleActivity = myAfterSaleActivity;
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return loadAfterSaleList();
    }

    public AfterSaleList loadAfterSaleList() throws Exception {
        // Records are ordered by status ascending, then by newest creation time first, and the
        // current uid is passed as a string.
        return AfterSaleServiceFactory.INSTANCE.getAfterSaleService()
                .getAfterSaleInfo(AfterSaleConstants.BIZ_TYPE.shop2, page, 10, "status ASC and create_time DESC", "", String.valueOf(StoreUiUtils.getCurrentUid()));
    }
}
