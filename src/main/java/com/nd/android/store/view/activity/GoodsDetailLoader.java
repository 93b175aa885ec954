/*
 * Background request that fetches the detail of the goods whose id is held in the detail
 * activity's mProductId. The command framework calls request(), which hands back the
 * GoodsDetailInfo returned by the store goods service.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

class GoodsDetailLoader extends ContextRequestCommand {
    final NewStoreGoodsDetailActivity activity;
    GoodsDetailLoader(NewStoreGoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object request() throws Exception {
        return loadGoodsDetail();
    }
    public GoodsDetailInfo loadGoodsDetail() throws Exception {
        // The id is read when the request runs, not when the loader is built, so it uses whatever
        // mProductId holds at that moment.
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(activity.mProductId);
    }
}
