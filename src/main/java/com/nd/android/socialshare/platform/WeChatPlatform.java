/*
 * Sends the current share content toward WeChat through SocialService.postShare, which builds a
 * plain-text system share from the service's own entity. The overload without a context uses the
 * one captured at construction; the other lets the caller supply one. mCustomPlatform is the panel
 * entry this handler belongs to.
 */
package com.nd.android.socialshare.platform;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.SocialService;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * 分享到微信：本应用不带该平台的 SDK，内容交给系统分享发出
 */
public class WeChatPlatform {

    public final CustomPlatform mCustomPlatform;
    private final Context mContext;
    private final SocialService mService;

    public WeChatPlatform(Context context, SocialService service, CustomPlatform customPlatform) {
        // Falls back to the given context when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mService = service;
        mCustomPlatform = customPlatform;
    }

    public void handleOnClick(CustomPlatform platform, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
        handleOnClick(mContext, platform, entity, listener);
    }

    public void handleOnClick(Context context, CustomPlatform platform, SocializeEntity entity,
                              SocializeListeners.SnsPostListener listener) {
        // A null platform defaults the reported media to WEIXIN; the text sent comes from the
        // service's entity.
        mService.postShare(context, platform != null ? platform.media : SHARE_MEDIA.WEIXIN, listener);
    }
}
