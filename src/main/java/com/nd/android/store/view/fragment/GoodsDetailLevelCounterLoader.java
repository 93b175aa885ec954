/*
 * Fetches the like, dislike and total counts for the fragment's goods in the background and
 * returns them to GoodsDetailLevelCounterCallback. The fragment's goods detail must already be
 * set, because its id is read only when the request runs.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Background request for the comment level counts, started once a comment preview is shown.
 */
class GoodsDetailLevelCounterLoader extends ContextRequestCommand {
    final GoodsCommonDetailFragment fragment;

    GoodsDetailLevelCounterLoader(GoodsCommonDetailFragment goodscommondetailfragment, Context context) {
        super(context);
        fragment = goodscommondetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request()
        throws Exception
    {
        // Returns the counter as a plain Object; the typed public method also serves direct calls.
        return fetchObjectLevelCounter();
    }

    public ObjectLevelCounter fetchObjectLevelCounter()
        throws Exception
    {
        // Returns the like, dislike and total counts for the goods shown in the fragment.
        return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(fragment.mGoodsDetailInfo.getId());
    }
}
