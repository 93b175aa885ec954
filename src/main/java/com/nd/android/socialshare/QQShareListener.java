/*
 * Completes a click on the QQ menu entry once the click handler reports back. On success it
 * applies the returned url to the share object and attaches QQ media built from that object to the
 * manager's umSocialService. It then lets the QQPlatform run its own click handling with its
 * mCustomPlatform. On failure it goes straight to the platform handling with the object unchanged.
 * Both paths end by logging a social_share_menu_itemClick event labelled QQ and posting the exit
 * event.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.platform.QQPlatform;
import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class QQShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final QQPlatform platform;
    final ShareManager shareManager;

    QQShareListener(ShareManager shareManager, ShareObject shareObject, QQPlatform platform) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.platform = platform;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        // Ordered before handleOnClick, so the platform handling runs after the url and media are
        // set on the object and service.
        ShareManager.applyTargetUrl(shareManager, shareObject, url);
        shareManager.addQQMedia(context, shareManager.umSocialService, shareObject);
        platform.handleOnClick(platform.mCustomPlatform, entity, postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "QQ");
        shareManager.postExitEvent();
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        platform.handleOnClick(platform.mCustomPlatform, entity, postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "QQ");
        shareManager.postExitEvent();
    }
}
