/*
 * Background request command that fetches one page of goods for the fragment's tag from the store
 * goods service, asking for 20 items from the offset fixed at construction.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListLoader extends ContextRequestCommand {
    final GoodsListFragment fragment;
    final int offset;

    GoodsListLoader(GoodsListFragment goodslistfragment, Context context, int i) {
        super(context);
        fragment = goodslistfragment;
        offset = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request()
        throws Exception
    {
        return fetchGoodsSummaryList();
    }

    public GoodsSummaryList fetchGoodsSummaryList()
        throws Exception
    {
        // The tag id is read from the fragment when the request runs, not when the loader is
        // built.
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListByTag(fragment.mTagId, offset, 20);
    }
}
