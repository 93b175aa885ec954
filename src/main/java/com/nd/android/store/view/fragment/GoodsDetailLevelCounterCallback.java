/*
 * Turns a loaded ObjectLevelCounter into three labels on the fragment: like and dislike texts
 * built from one shared pattern, and the total count in brackets. A failure leaves the labels
 * unchanged and only shows a toast with the exception message.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the like, dislike and total counts; the like and dislike labels become visible only after
 * a successful load.
 */
class GoodsDetailLevelCounterCallback extends WeakActivityCallback<ObjectLevelCounter> {
    /**
     * The views are reached through this fragment's fields, so they must be bound before a result
     * arrives.
     */
    final GoodsCommonDetailFragment fragment;

    GoodsDetailLevelCounterCallback(GoodsCommonDetailFragment goodscommondetailfragment, Activity activity) {
        super(activity);
        fragment = goodscommondetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(ObjectLevelCounter objectlevelcounter)
    {
        fragment.mLikeTv.setVisibility(View.VISIBLE);
        fragment.mDislikeTv.setVisibility(View.VISIBLE);
        // Both labels share one pattern, filled with a word and a count, so only the word resource
        // differs between them.
        fragment.mLikeTv.setText(fragment.getString(R.string.store_goods_detail_like_pattern, new Object[] {
            fragment.getString(R.string.store_like), Integer.valueOf(objectlevelcounter.getLikeNum())
        }));
        // The dislike count comes from getDislikeNUm; apart from that getter, this line differs
        // from the like line only in the word resource.
        fragment.mDislikeTv.setText(fragment.getString(R.string.store_goods_detail_like_pattern, new Object[] {
            fragment.getString(R.string.store_unlike), Integer.valueOf(objectlevelcounter.getDislikeNUm())
        }));
        // The total count goes through a pattern that wraps the number in brackets.
        fragment.mTotalNumTv.setText(String.format(fragment.getString(R.string.store_pattern_num_with_brackets), new Object[] {
            Integer.valueOf(objectlevelcounter.getAllNum())
        }));
    }

    @Override
    public void handleFailure(Exception exception)
    {
        // A null message shows nothing, because showToast ignores null text.
        ToastUtils.showToast(exception.getMessage());
    }
}
