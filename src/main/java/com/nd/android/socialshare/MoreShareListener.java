/*
 * Handles a click on the More entry of the platform menu. It tells ShareManager the share is
 * prepared for the given callback, logs a social_share_menu_itemClick event labelled More, and
 * then calls onSkipped when a callback was supplied. With ShareActivity.PanelCallback as the
 * callback, that swaps in the MoreFragment panel.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class MoreShareListener implements SocializeListeners.OnSnsPlatformClickListener {

    final ShareManager.ShareCallback callback;
    final ShareManager shareManager;

    MoreShareListener(ShareManager shareManager, ShareManager.ShareCallback callback) {
        this.shareManager = shareManager;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(Context context, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        ShareManager.notifyPrepared(shareManager, callback);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "More");
        if (callback != null) {
            callback.onSkipped();
        }
    }
}
