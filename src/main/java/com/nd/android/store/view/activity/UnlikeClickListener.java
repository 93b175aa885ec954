/*
 * Click listener that clears the unlike toggle and checks like instead, but only when unlike is
 * currently checked. When unlike is unchecked, a click changes nothing, so this path never leaves
 * both toggles checked.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class UnlikeClickListener implements View.OnClickListener {
    final CommentActivity activity;

    UnlikeClickListener(CommentActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.mUnlikeCtv.isChecked()) {
            activity.setUnlickChecked(false);
            activity.setLikeChecked(true);
        }
    }
}
