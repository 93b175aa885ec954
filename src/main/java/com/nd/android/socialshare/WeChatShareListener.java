/*
 * Completes a click on the WeChat menu entry, following the same steps as WXFriendShareListener
 * but logging under the WeChat label. On success the returned url is applied and Weixin media from
 * the share object is attached to the manager's umSocialService. Failure skips those two steps.
 * Both paths then run the WeChatPlatform's handleOnClick with its mCustomPlatform, log a
 * social_share_menu_itemClick event and call ShareManager.notifyPrepared with the stored callback.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.platform.WeChatPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class WeChatShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final ShareManager.ShareCallback callback;
    final WeChatPlatform platform;
    final ShareManager shareManager;

    WeChatShareListener(ShareManager shareManager, ShareObject shareObject, WeChatPlatform platform, ShareManager.ShareCallback callback) {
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
        // ShareManager's postListener is passed rather than the one given to this callback, so
        // post results reach the manager.
        platform.handleOnClick(context, platform.mCustomPlatform, entity, shareManager.postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "WeChat");
        ShareManager.notifyPrepared(shareManager, callback);
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        platform.handleOnClick(context, platform.mCustomPlatform, entity, shareManager.postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "WeChat");
        ShareManager.notifyPrepared(shareManager, callback);
    }
}
