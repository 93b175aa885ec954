/*
 * One entry of the share panel: target media, label and icon resource, plus a click listener that
 * is set after construction.
 */
package com.nd.android.socialshare.sdk.bean;

import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * 分享面板上的一个平台：名称、图标与点击处理
 */
public class CustomPlatform {

    public final SHARE_MEDIA media;
    public final String showWord;
    /**
     * 0 means no icon; PlatformGridAdapter then skips setting the image.
     */
    public final int icon;
    public SocializeListeners.OnSnsPlatformClickListener mClickListener;

    public CustomPlatform(SHARE_MEDIA media, String showWord, int icon) {
        this.media = media;
        this.showWord = showWord;
        this.icon = icon;
    }
}
