/*
 * Click listener for the comment success screen. It opens the comments list for the same goods id
 * and then finishes the success screen, so going back does not return to it.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CommentSucClickListener implements View.OnClickListener {
    final CommentSucActivity activity;

    CommentSucClickListener(CommentSucActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        CommentsListActivity.start(activity, activity.mGoodsId);
        activity.finish();
    }
}
