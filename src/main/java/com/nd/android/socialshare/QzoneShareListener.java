/*
 * Completes a click on the Qzone menu entry. On success it applies the returned url to the share
 * object and attaches QQ media built from it to the manager's umSocialService before handing off;
 * on failure it hands off directly. The hand-off calls handleOnClick on the QQZonePlatform but
 * passes the mCustomPlatform of the separate QQPlatform, so the listener needs both platform
 * objects. Each path ends by logging a social_share_menu_itemClick event labelled Qzone and
 * posting the exit event.
 */
package com.nd.android.socialshare;

import android.content.Context;

import com.nd.android.socialshare.platform.QQPlatform;
import com.nd.android.socialshare.platform.QQZonePlatform;
import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.imapp.fix.Hack;

class QzoneShareListener implements ShareClickListener.ClickCallback {

    final ShareObject shareObject;
    final QQZonePlatform zonePlatform;
    final QQPlatform qqPlatform;
    final ShareManager shareManager;

    QzoneShareListener(ShareManager shareManager, ShareObject shareObject, QQZonePlatform zonePlatform, QQPlatform qqPlatform) {
        this.shareManager = shareManager;
        this.shareObject = shareObject;
        this.zonePlatform = zonePlatform;
        this.qqPlatform = qqPlatform;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        ShareManager.applyTargetUrl(shareManager, shareObject, url);
        shareManager.addQQMedia(context, shareManager.umSocialService, shareObject);
        // Media is attached with addQQMedia, the same call the QQ listener makes.
        zonePlatform.handleOnClick(qqPlatform.mCustomPlatform, entity, postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "Qzone");
        shareManager.postExitEvent();
    }

    @Override
    public void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener) {
        zonePlatform.handleOnClick(qqPlatform.mCustomPlatform, entity, postListener);
        shareManager.logShareEvent(context, "social_share_menu_itemClick", "Qzone");
        shareManager.postExitEvent();
    }
}
