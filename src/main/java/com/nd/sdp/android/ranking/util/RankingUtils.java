/*
 * Static helpers for ranking screens: showing the avatar for the user id from RankingConstants,
 * handling avatar taps, raising personal-page and flower events, and building CMP page URLs. An
 * avatar tap first uses the item's own configured avatar target, which commonGoPage turns into a
 * URL through getCmpUrl and opens. If the item has no such target, the tap raises the
 * personal-page event when RANKING_JUMP_PERSONAL is on and the style type is 0. Both event
 * triggers do nothing for guest users. getKeyValueFromCmpUrl reads one query value back out of a
 * CMP URL.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingClickCmp;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 排行榜工具类
 */
public class RankingUtils {
    public RankingUtils() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置当前登录用户头像
     *
     * @param ivAvatar     设置头像的控件
     * @param imageListner 设置头像的回调
     */
    public static void displayCurUserAvatar(ImageView ivAvatar,
                                            ImageLoadingListener imageListner) {
        if (ivAvatar != null) {
            // Cleared first so the previous picture does not stay visible while the new one loads.
            ivAvatar.setImageBitmap(null);
            String strAvatarUrl = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
            // Removing the URL from both the memory cache and the disk cache makes ImageLoader
            // fetch it again, so a changed avatar is shown instead of a cached copy.
            MemoryCacheUtils.removeFromCache(
                    strAvatarUrl, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(
                    strAvatarUrl, ImageLoader.getInstance().getDiskCache());
            // The listener is optional; without one, the overload with no listener is used.
            if (null != imageListner) {
                ImageLoader.getInstance().displayImage(strAvatarUrl, ivAvatar,
                        ImageLoaderUtils.getCircleDisplayOptions(), imageListner);
            } else {
                ImageLoader.getInstance().displayImage(strAvatarUrl, ivAvatar,
                        ImageLoaderUtils.getCircleDisplayOptions());
            }
        }
    }

    public static void dealClickAvatar(Context mContext, RankingItemData itemData) {
        // A null item is ignored; no target is opened and no event is raised.
        if (itemData == null) return;
        // 优先处理自带的点击头像的cmp跳转
        if (null != itemData.getClickCmp()
                && !TextUtils.isEmpty(itemData.getClickCmp().getAvatarClickedCmp())) {
            // getCmpUrl later puts this uid and rank into the URL's placeholders, and "avatar"
            // picks the avatar target.
            GoPageParam param = new GoPageParam(itemData.getUid(), itemData.getRank(), "avatar");
            commonGoPage(mContext, itemData.getClickCmp(), param);
        } else if (RankingConstants.RANKING_JUMP_PERSONAL && itemData.getStyleType() == 0) {
            MapScriptable param = new MapScriptable();
            try {
                // A numeric uid such as "123" is sent as the Long 123. A value that does not
                // parse, such as "abc", or a null uid, is stored unchanged.
                param.put("uid", Long.parseLong(itemData.getUid()));
            } catch (NumberFormatException e) {
                param.put("uid", itemData.getUid());
            }
            triggerGoPersonalPageEvent(mContext, param);
        }
    }

    public static void triggerGoPersonalPageEvent(Context mContext, MapScriptable param) {
        // Guests raise nothing. The context goes through StyleUtils.contextThemeWrapperToActivity
        // before the event is triggered.
        if (!UCManager.getInstance().isGuest()) {
            AppFactory.instance().triggerEvent(StyleUtils.contextThemeWrapperToActivity(mContext),
                    "event_go_personal_page", param);
        }
    }

    public static void triggerSendFlowerEvent(Context mContext, MapScriptable param) {
        if (!UCManager.getInstance().isGuest()) {
            AppFactory.instance().triggerEvent(StyleUtils.contextThemeWrapperToActivity(mContext),
                    "event_send_flower", param);
        }
    }

    /**
     * 通用跳转cmp界面
     *
     * @param context  上下文
     * @param clickCmp cell中配置的需要跳转的组件的信息
     * @param param    需要传递的基本的信息
     */
    public static void commonGoPage(Context context, RankingClickCmp clickCmp, GoPageParam param) {
        // Either argument null means there is nothing to open.
        if (clickCmp == null || param == null) {
            return;
        }

        String strUrl = getCmpUrl(clickCmp, param);
        // An empty URL means no target is configured for this click action, so no page opens.
        if (!TextUtils.isEmpty(strUrl)) {
            AppFactory.instance().goPage(StyleUtils.contextThemeWrapperToActivity(context), strUrl);
        }
    }

    /**
     * 获取点击cell各区域需要跳转到某个cmp界面的组合url
     *
     * @param clickCmp 配置的需要跳转的组件的信息
     * @param param    当前点击的区域名称，例如头像、卡片，或者是按钮1
     * @return url：传递的pblrankinglist_click_action参数，只有三个值：avatar, card, simulation1, 其他参数传递进来的值
     */
    private static String getCmpUrl(RankingClickCmp clickCmp, GoPageParam param) {
        StringBuilder url = new StringBuilder();
        // A click action that matches no case leaves the builder empty, and the method returns "".
        switch (param.getClickAction()) {
            case "avatar":
                url.append(clickCmp.getAvatarClickedCmp());
                break;
            case "simulation1":
                url.append(clickCmp.getSimulation1ClickedCmp());
                break;
            case "card":
                url.append(clickCmp.getCardClickedCmp());
                break;
        }
        if (url.length() == 0) return "";

        // The shared transmission parameter, when set, is joined with '?' if the URL has none yet,
        // and otherwise with '&'.
        if (!TextUtils.isEmpty(RankingConstants.sCMP_TRANSMISSION_PARAM)) {
            String str = "?";
            if (url.toString().indexOf(str) != -1) {
                str = "&";
            }
            url.append(str).append(RankingConstants.sCMP_TRANSMISSION_PARAM);
        }

        // Checked again because the step above may have just added the '?'.
        String str = "?";
        if (url.toString().indexOf(str) != -1) {
            str = "&";
        }
        url.append(str).append("pblrankinglist_click_action=" + param.getClickAction());

        return url.toString().replace("${uid_dest_pblrankinglist}", param.getClickedUserUid())
                .replace("${rank_dest_pblrankinglist}", param.getClickedUserRank());
    }

    /**
     * 根据cmp组件的url中key的值
     *
     * @param strCmpUrl  传递带有参数的cmp组件url地址
     * @param strKey     参数的key值
     * @return key对应的value值
     */
    public static String getKeyValueFromCmpUrl(String strCmpUrl,String strKey){
        // Returns "" for an empty URL or one with no '&', so a URL carrying a single parameter is
        // never searched.
        if(TextUtils.isEmpty(strCmpUrl)|| !strCmpUrl.contains("&")){
            return "";
        }

        // strCmpUrl示例：/org/mine?user_type=yun&orgId=XXXX&version=1.0.1&ordertype=1
        String[] params = strCmpUrl.split("[&]");
        if (params == null) return "";
        for (String strPara :params){
            if (TextUtils.isEmpty(strPara)) continue;

            // Uses contains on each '&' segment. With the sample URL and key "user_type", the
            // first segment "/org/mine?user_type=yun" matches and "yun" is returned.
            if (strPara.contains(strKey +"=")){
                // Only the piece after the first '=' is returned, so "k=a=b" yields "a". The
                // segment "k=" splits into one piece and is skipped.
                String[] tabDatas = strPara.split("[=]");
                if(tabDatas == null || tabDatas.length <=1){
                    continue;
                }
                return tabDatas[1];
            }
        }
        return "";
    }
}
