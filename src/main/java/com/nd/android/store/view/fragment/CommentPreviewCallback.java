/*
 * Receives the one-comment list from CommentPreviewLoader. A non-empty list reveals the comment
 * item and the more-comments link, hides the no-comment hint, fills the item and starts the
 * level-counter request. A failure only shows a toast with the exception message.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Fills the comment preview on the goods detail screen from the result of CommentPreviewLoader.
 */
class CommentPreviewCallback extends WeakActivityCallback<List<StoreCommentExt>>{
    /**
     * The fragment's view fields are changed directly, so they must be bound before a result
     * arrives, and results must arrive on the UI thread.
     */
    final GoodsCommonDetailFragment fragment;

    CommentPreviewCallback(GoodsCommonDetailFragment goodscommondetailfragment, Activity activity) {
        // Only the activity goes to WeakActivityCallback; the fragment is held by this field.
        super(activity);
        fragment = goodscommondetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(List<StoreCommentExt> liststorecommentext)
    {
        // A null or empty list leaves the comment views as they were, and the level counter is
        // then never fetched.
        if(liststorecommentext != null && !liststorecommentext.isEmpty())
        {
            fragment.mCommentItem.setVisibility(View.VISIBLE);
            fragment.mNoCommentHintView.setVisibility(View.GONE);
            fragment.mMoreCommentView.setVisibility(View.VISIBLE);
            // Only the first comment is shown; the rest sit behind the "more comments" view.
            fragment.refreshCommentView(liststorecommentext.get(0));
            // The like/dislike counts are only requested once at least one comment exists.
            fragment.getObjectLevelCounter();
        }
    }

    @Override
    public void handleFailure(Exception exception)
    {
        // A null message reaches showToast as null text, so nothing is shown.
        ToastUtils.showToast(exception.getMessage());
    }
}
