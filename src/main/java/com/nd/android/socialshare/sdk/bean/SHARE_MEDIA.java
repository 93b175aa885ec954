/*
 * Share targets; the platform classes report these through SnsPostListener.onComplete.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 分享目标平台
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS, GENERIC
}
