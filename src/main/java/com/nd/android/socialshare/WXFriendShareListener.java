/*
 * Completes a click on the WXFriend menu entry. On success it applies the returned url and
 * attaches Weixin media built from the share object to the manager's umSocialService through
 * ShareManager.addWeixinMedia; on failure it skips both steps. Either way it calls the
 * WeChatPlatform's handleOnClick with the context and the platform's mCustomPlatform, then logs a
 * social_share_menu_itemClick event labelled WXFriend. Last, it calls ShareManager.notifyPrepared
 * with the stored callback.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.platform.WeChatPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class WXFriendShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final ShareManager.ShareCallback callback;
    final WeChatPlatform platform;
    final ShareManager shareManager;

    WXFriendShareListener(ShareManager shareManager, ShareObject shareObject, WeChatPlatform platform, ShareManager.ShareCallback callback) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.platform = platform;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        ShareManager.applyTargetUrl(shareManager, shareObject, url);
        ShareManager.addWeixinMedia(shareManager, context, shareManager.umSocialService, shareObject);
        // The postListener handed to this callback is not used; ShareManager's own postListener
        // goes to the platform instead.
        platform.handleOnClick(context, platform.mCustomPlatform, entity, shareManager.postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "WXFriend");
        ShareManager.notifyPrepared(shareManager, callback);
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        platform.handleOnClick(context, platform.mCustomPlatform, entity, shareManager.postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "WXFriend");
        ShareManager.notifyPrepared(shareManager, callback);
    }
}
