/*
 * Keeps one shared SocialService whose entity holds the content to share. Each share call refills
 * that entity from the ShareObject, builds the list of CustomPlatform items with their click
 * listeners, and stores the list in the global SocializeConfig. The panel itself is driven through
 * the ShareCallback, and closing the share page is signalled by posting the exit event on the
 * EventBus. Because the service and the platform list are global, each share call overwrites what
 * the previous one set up, and clearShareData wipes both.
 */
package com.nd.android.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.config.ShareConstants;
import com.nd.android.socialshare.platform.QQPlatform;
import com.nd.android.socialshare.platform.QQZonePlatform;
import com.nd.android.socialshare.platform.ShareClickListener;
import com.nd.android.socialshare.platform.WeChatPlatform;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.SocialService;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 分享的中心：为一次分享准备内容与面板上的平台（QQ、QQ 空间、微信、朋友圈、微博、短信、更多），
 * 面板的显示交给 ShareCallback：onStarted 显示平台面板，onSkipped 直接显示组件分享菜单，
 * onPrepared 表示内容已交出、面板可收起
 */
public final class ShareManager {

    /** 分享面板的状态 */
    public interface ShareCallback {
        void onStarted();

        void onSkipped();

        void onPrepared();
    }

    /**
     * Eagerly created, so every caller of getInstance works on the same service and platform list.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * Read directly by applyTargetUrl through the manager it is given.
     */
    final SocialService umSocialService = new SocialService();

    /** 平台分享完成：结束分享页 */
    final SocializeListeners.SnsPostListener postListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Any completion posts the exit event, whatever eCode says.
            postExitEvent();
        }
    };

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public SocialService getUMSocialService() {
        return umSocialService;
    }

    /** 配置值为 "true"（不分大小写）或未配置时为开 */
    public boolean isEnabled(String configValue) {
        // For example, null or "" gives true, " TRUE " gives true after trim, and "yes" or "1"
        // gives false.
        return TextUtils.isEmpty(configValue) || Boolean.parseBoolean(configValue.trim());
    }

    /**
     * 开始一次分享：准备内容与平台；显示平台面板（showSocial）或只显示组件菜单（showCmp）
     */
    public void share(Activity activity, ShareObject shareObject, boolean showSocial, boolean showCmp,
                      ShareCallback callback) {
        // With no activity or no content the page is closed at once and the callback is never
        // called.
        if (activity == null || shareObject == null) {
            postExitEvent();
            return;
        }
        setupShareMedia(this, activity, umSocialService, shareObject);
        List<CustomPlatform> platforms = new ArrayList<>();
        String url = shareObject.getTargetUrl();
        String biz = shareObject.getShareBizType();

        CustomPlatform qq = new CustomPlatform(SHARE_MEDIA.QQ, activity.getString(R.string.share_platform_qq), 0);
        // The same qqPlatform is also handed to the QZone listener below.
        QQPlatform qqPlatform = new QQPlatform(activity, umSocialService, qq);
        // url and biz are captured as they are now; a later applyTargetUrl changes the ShareObject
        // and the entity but not these strings.
        qq.mClickListener = new ShareClickListener(url, biz, new QQShareListener(this, shareObject, qqPlatform));
        platforms.add(qq);

        CustomPlatform qzone = new CustomPlatform(SHARE_MEDIA.QZONE, activity.getString(R.string.share_platform_qzone), 0);
        QQZonePlatform zonePlatform = new QQZonePlatform(activity, umSocialService, qzone);
        qzone.mClickListener = new ShareClickListener(url, biz, new QzoneShareListener(this, shareObject, zonePlatform, qqPlatform));
        platforms.add(qzone);

        CustomPlatform weixin = new CustomPlatform(SHARE_MEDIA.WEIXIN, activity.getString(R.string.share_platform_wechat), 0);
        WeChatPlatform weChatPlatform = new WeChatPlatform(activity, umSocialService, weixin);
        // Only the WeChat, circle, Sina and More listeners receive the callback; the QQ, QZone and
        // SMS listeners do not.
        weixin.mClickListener = new ShareClickListener(url, biz, new WeChatShareListener(this, shareObject, weChatPlatform, callback));
        platforms.add(weixin);

        CustomPlatform circle = new CustomPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, activity.getString(R.string.share_platform_wechat_circle), 0);
        WeChatPlatform circlePlatform = new WeChatPlatform(activity, umSocialService, circle);
        circle.mClickListener = new ShareClickListener(url, biz, new WXFriendShareListener(this, shareObject, circlePlatform, callback));
        platforms.add(circle);

        if (ShareComponent.PROPERTY_UMENG_SINA_SHOW) {
            CustomPlatform sina = new CustomPlatform(SHARE_MEDIA.SINA, activity.getString(R.string.share_platform_sina), 0);
            sina.mClickListener = new ShareClickListener(url, biz, new SinaShareListener(this, shareObject, callback));
            platforms.add(sina);
        }

        // Shown when the config is missing or true, so the item is on by default.
        if (isEnabled(ShareComponent.getConfigValue(ShareComponent.SHOW_MESSAGE_SHARE_ITEM))) {
            CustomPlatform sms = new CustomPlatform(SHARE_MEDIA.SMS, activity.getString(R.string.share_platform_message), 0);
            sms.mClickListener = new ShareClickListener(url, biz, new MessageShareListener(this, shareObject));
            platforms.add(sms);
        }

        if (showCmp && !ShareComponent.isSocialSharmenuEmpty()) {
            CustomPlatform more = new CustomPlatform(SHARE_MEDIA.GENERIC, activity.getString(R.string.share_platform_more), 0);
            // This listener is set directly rather than wrapped in a ShareClickListener, so it
            // gets no url or biz.
            more.mClickListener = new MoreShareListener(this, callback);
            platforms.add(more);
        }
        // Replaces the global list on every call; the order is QQ, QZone, WeChat and circle, then
        // Sina, SMS and More when present.
        SocializeConfig.getSocializeConfig().setPlatforms(platforms);

        // Logged with null params before the callback checks, so the view event is counted even
        // when no panel is shown.
        logShareEvent(activity, ShareConstants.MENU_VIEW_EVENT, null);
        // With no callback the platforms stay set, but nothing is shown and no exit event is
        // posted.
        if (callback == null) {
            return;
        }
        // showSocial wins over showCmp. For example, showSocial false and showCmp true gives
        // onSkipped, even when More was left out because the component menu is empty.
        if (showSocial) {
            callback.onStarted();
        } else if (showCmp) {
            callback.onSkipped();
        } else {
            postExitEvent();
        }
    }

    /** 第三方平台授权页的结果；本应用不带第三方 SDK，无事可做 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 退出登录时清除待分享内容 */
    public void clearShareData() {
        umSocialService.getEntity().clear();
        // The null list removes this share's platforms from the global config.
        SocializeConfig.getSocializeConfig().setPlatforms(null);
    }

    void logShareEvent(Context context, String eventId, String platformName) {
        // For example, platformName "QQ" gives params {type=QQ}, and a null name sends null
        // params.
        Map<String, String> params = null;
        if (platformName != null) {
            params = new HashMap<>();
            params.put("type", platformName);
        }
        EventAspect.statisticsEvent(context, eventId, params);
    }

    /** 结束分享页 */
    void postExitEvent() {
        EventBus.postEvent(ShareConstants.EVENT_BUS_EXIST_KEY, null);
    }

    void addQQMedia(Context context, SocialService service, ShareObject shareObject) {
        setupShareMedia(this, context, service, shareObject);
    }

    static void applyTargetUrl(ShareManager manager, ShareObject shareObject, String url) {
        // A null object or an empty url changes nothing; otherwise the object and the service
        // entity are updated together so later reads agree.
        if (shareObject != null && !TextUtils.isEmpty(url)) {
            shareObject.setTargetUrl(url);
            manager.umSocialService.getEntity().setTargetUrl(url);
        }
    }

    /** 把分享内容放进分享服务 */
    static void setupShareMedia(ShareManager manager, Context context, SocialService service, ShareObject shareObject) {
        SocializeEntity entity = service.getEntity();
        // Cleared before the null check, so a null shareObject leaves an empty entity rather than
        // the previous share's content.
        entity.clear();
        if (shareObject == null) {
            return;
        }
        entity.setTitle(shareObject.getTitle());
        entity.setShareContent(shareObject.getContent());
        entity.setTargetUrl(shareObject.getTargetUrl());
        entity.setImageUrl(shareObject.getImageUrl());
    }

    static void addWeixinMedia(ShareManager manager, Context context, SocialService service, ShareObject shareObject) {
        setupShareMedia(manager, context, service, shareObject);
    }

    static void notifyPrepared(ShareManager manager, ShareCallback callback) {
        // A null callback is allowed and skipped.
        if (callback != null) {
            callback.onPrepared();
        }
    }
}
