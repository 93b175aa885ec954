/*
 * Shows the goods' all, like and dislike comment counts on the CommentsListFragment's three count
 * views, or toasts the error message when the request fails.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class LevelCounterCallback extends WeakActivityCallback<ObjectLevelCounter> {

    final CommentsListFragment fragment;

    LevelCounterCallback(CommentsListFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(ObjectLevelCounter counter) {
        // Each of the three counts goes through the same format pattern from resources, so
        // changing that one string changes all three labels.
        this.fragment.mAllNumCtv.setText(String.format(this.fragment.getString(R.string.store_pattern_num_with_brackets), counter
                .getAllNum()));
        this.fragment.mLikeNumCtv.setText(String.format(this.fragment.getString(R.string.store_pattern_num_with_brackets), counter
                .getLikeNum()));
        this.fragment.mDislikeNumCtv.setText(String.format(this.fragment.getString(R.string.store_pattern_num_with_brackets), counter
                .getDislikeNUm()));
    }

    @Override
    public void handleFailure(Exception e) {
        // Failures only toast; the count labels keep their previous text.
        ToastUtils.showToast(e.getMessage());
    }
}
