/*
 * Builds parameter maps for a social share component and hands them over as named AppFactory
 * events, so nothing here calls that component directly. The two open methods differ only in the
 * event name they fire. registerShareMenu describes one menu entry. ShareParamBuilder assembles
 * the payload that is passed to the open methods.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 对社交的分享组件操作的工具类
 */
public final class ShareComponentUtil {

    public ShareComponentUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发出现菜单的事件
     * @param activity  上下文
     * @param parameter 显示参数
     */
    public static void openShare(
            @NonNull Activity activity,
            MapScriptable<String, Object> parameter) {
        AppFactory.instance().triggerEvent(activity, "event_socialshare_present_component_menu", parameter);
    }

    /**
     * 发出现菜单的事件，支持其它app
     * @param activity  上下文
     * @param parameter 显示参数
     */
    public static void openShareSupportOtherApp(@NonNull Activity activity, MapScriptable<String, Object> parameter) {
        // Only the event name differs from openShare; the parameter map is passed through as
        // given.
        AppFactory.instance().triggerEvent(activity, "event_socialshare_present_menu", parameter);
    }

    /**
     * 注册menu
     *
     * @param context        上下文
     * @param menuTitleId    menu title
     * @param menuIcon       menu icon
     * @param eventName      menu click event name （menu click payload ：分享时的传参）
     * @param menuNeedUpdate 是否需要被分享的素材
     */
    public static void registerShareMenu(
            @NonNull Context context,
            @NonNull String menuId,
            int menuTitleId,
            int menuIcon,
            @NonNull String eventName,
            boolean menuNeedUpdate) {
        // A menuIcon of 0 means no icon, so "menu_icon" is left out rather than sent as 0, while
        // every other key is always present. menuNeedUpdate is sent under "menu_need_input".
        MapScriptable<String, Object> parameter = new MapScriptable<>();
        parameter.put("menu_id", menuId);
        parameter.put("menu_title_id", menuTitleId);
        if (menuIcon != 0) {
            parameter.put("menu_icon", menuIcon);
        }
        parameter.put("menu_click_event_name", eventName);
        parameter.put("menu_need_input", menuNeedUpdate);
        AppFactory.instance().triggerEvent(context, "event_socialshare_register_menu", parameter);
    }

    /**
     * 参数类
     */
    public static class ShareParamBuilder {

        /**
         * 申明shareParam
         */
        MapScriptable<String, Object> map;

        /**
         * 构造方法
         */
        public ShareParamBuilder(String shareTitle) {
            // Every map starts with the title, even when it is null, and with the fixed business
            // type; these are the only two keys set unconditionally.
            map = new MapScriptable<>();
            // 分享title
            map.put("shareTitle", shareTitle);
            // 分享业务类型
            map.put("shareBizType", "com.nd.social.im");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 构造分享参数
         */
        public MapScriptable<String, Object> build(){
            // Returns the builder's own map, not a copy, so appends made after build still change
            // the map already handed out.
            return map;
        }

        /**
         * 追加参数  分享内容分享内容
         */
        public ShareParamBuilder appendShareContent(String shareContent) {
            // Empty or null content leaves the key out rather than storing an empty value. The
            // other string appenders follow the same rule, and a later call with a value
            // overwrites an earlier one.
            if (!TextUtils.isEmpty(shareContent)) {
                map.put("shareContent", shareContent);
            }
            return this;
        }

        /**
         * 追加参数  分享图片地址
         */
        public ShareParamBuilder appendShareImgUrl(String shareImgUrl) {
            if (!TextUtils.isEmpty(shareImgUrl)) {
                map.put("shareImgURL", shareImgUrl);
            }
            return this;
        }

        /**
         * 追加参数  分享图片 dentry id
         */
        public ShareParamBuilder appendShareImgDentryId(String shareImgDentryId) {
            if (!TextUtils.isEmpty(shareImgDentryId)) {
                map.put("shareImgDentryId", shareImgDentryId);
            }
            return this;
        }

        /**
         * 追加参数  web地址
         */
        public ShareParamBuilder appendShareJumpWebUrl(String shareJumpWebUrl) {
            if (!TextUtils.isEmpty(shareJumpWebUrl)) {
                map.put("shareJumpWebURL", shareJumpWebUrl);
            }
            return this;
        }

        /**
         * 追加参数 插件地址
         */
        public ShareParamBuilder appendShareJumpCmpUrl(String shareJumpCmpUrl) {
            if (!TextUtils.isEmpty(shareJumpCmpUrl)) {
                map.put("shareJumpCmpURL", shareJumpCmpUrl);
            }
            return this;
        }

        /**
         * 追加参数 分享扩展信息
         */
        public ShareParamBuilder appendShareExtend(Map<String, Object> shareExtend) {
            // Only null is skipped, so an empty map is still stored, and it is stored by
            // reference.
            if (shareExtend != null) {
                map.put("shareExtend", shareExtend);
            }
            return this;
        }

    }

}
