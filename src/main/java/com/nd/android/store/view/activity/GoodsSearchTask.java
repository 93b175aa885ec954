/*
 * Command that requests goods for a tag from the store SDK's goods service. It reads the
 * activity's mOffset, mFilter and mOrderby when request runs, not when the task is built, so their
 * current values are sent along with a fixed 20.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提交筛选条件，获取筛选结果
 */
class GoodsSearchTask extends ContextRequestCommand {
    final StoreSearchResultActivity activity;
    final long tagId;

    GoodsSearchTask(StoreSearchResultActivity activity, Context context, long tagId) {
        super(context);
         this.activity = activity;
         this.tagId = tagId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return searchGoods();
    }

    public GoodsSummaryList searchGoods() throws Exception {
        // mOffset is advanced by GoodsSearchCallback after each page that is not the last.
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(tagId, activity.mOffset, 20,
                activity.mFilter, activity.mOrderby);
    }
}
