/*
 * Completes a click on the weibo menu entry. On success it applies the returned url and uses
 * ShareManager.setupShareMedia to set up media from the share object on the manager's
 * umSocialService. It then posts the share directly to SHARE_MEDIA.SINA; on failure it posts
 * without touching the object. Unlike the QQ and Message listeners, both paths end with
 * ShareManager.notifyPrepared for the stored callback instead of posting the exit event.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class SinaShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final ShareManager.ShareCallback callback;
    final ShareManager shareManager;

    SinaShareListener(ShareManager shareManager, ShareObject shareObject, ShareManager.ShareCallback callback) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        ShareManager.applyTargetUrl(shareManager, shareObject, url);
        ShareManager.setupShareMedia(shareManager, context, shareManager.umSocialService, shareObject);
        // No post listener is passed here, unlike the platform hand-offs in the other listeners.
        shareManager.umSocialService.postShare(context, SHARE_MEDIA.SINA, null);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "weibo");
        ShareManager.notifyPrepared(shareManager, callback);
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        shareManager.umSocialService.postShare(context, SHARE_MEDIA.SINA, null);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "weibo");
        ShareManager.notifyPrepared(shareManager, callback);
    }
}
