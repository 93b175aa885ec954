/*
 * Opens the comment screen for the goods shown on the order flow screen, taking the order id from
 * that screen's mOrderId rather than from the goods entry.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 评论
 */
class PreviewFlowCommentClickListener implements View.OnClickListener
{
     final PreviewFlowActivity activity;
     
    PreviewFlowCommentClickListener(PreviewFlowActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Does nothing when the flow screen has no goods info; the raw ArrayList cast needs
        // getPrice to return an ArrayList.
        if (activity.mOrderGoodsInfo != null)
        {
            CommentActivity.start(activity, activity.mOrderGoodsInfo.getGoodsId(),
                    activity.mOrderId,
                    activity.mOrderGoodsInfo.getGoodsName(),
                    activity.mOrderGoodsInfo.getThumbnail(),
                    activity.mOrderGoodsInfo.getGoodsAttribute(),
                    (ArrayList)activity.mOrderGoodsInfo.getPrice());
        }
    }
}
