/*
 * Click listener that clears the like toggle and checks unlike instead, but only when like is
 * currently checked. When like is unchecked, a click changes nothing, so this path never leaves
 * both toggles checked.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class LikeClickListener implements View.OnClickListener {
    final CommentActivity activity;

    LikeClickListener(CommentActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.mLikeCtv.isChecked()) {
            activity.setLikeChecked(false);
            activity.setUnlickChecked(true);
        }
    }
}
