/*
 * Runs one background request for the goods shown in the fragment and returns the resulting
 * comment list for CommentPreviewCallback. The goods id is read when the request runs, not when
 * the command is built.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Background request for the newest comment on the goods shown in the fragment; the fragment's
 * goods detail must be set before it runs.
 */
class CommentPreviewLoader extends ContextRequestCommand {
    final GoodsCommonDetailFragment fragment;

    CommentPreviewLoader(GoodsCommonDetailFragment goodscommondetailfragment, Context context) {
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
        // Only delegates, so the typed public fetchCommentList can also be called directly.
        return fetchCommentList();
    }

    public List<StoreCommentExt> fetchCommentList()
        throws Exception
    {
        // Asks for the first comment only (offset 0, count 1); the callback shows just one comment
        // as a preview.
        return StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(fragment.mGoodsDetailInfo.getId(), 0, 1);
    }
}
