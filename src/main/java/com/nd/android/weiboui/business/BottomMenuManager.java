/*
 * Tracks which bottom action buttons (share, favorite, comment, forward, praise, top_tread) the
 * microblog UI shows, as static state filled from a configuration group. initWeiboBottomMenuItems
 * resets every flag, reads distinct non-empty values in order and sets one flag per value. If
 * nothing is collected, it falls back to a fixed default set and marks default mode. The
 * is...BottomMenuConfig getters expose those flags, while the isNeed... methods combine them with
 * runtime conditions such as the share URL, component registration or posting permission. Forward
 * visibility uses default mode to choose between a global hide property and the configured flag.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.SquareCmpHelper;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

public enum  BottomMenuManager {

    INSTANCE;

    private static List<String> sWeiboBottomMenuItems = new ArrayList<>();//configManager配置的bottom标识
    //sWeiboBottomMenuItems是否初始化为空,以标识是否需要用到默认的底部菜单
    private static boolean sIsDefaultBottomMenuItems = false;

    private static boolean isShareBottomMenuConfig = false;

    private static boolean isFavoriteBottomMenuConfig = false;

    private static boolean isPraiseBottomMenuConfig = false;

    private static boolean isUpStepBottomMenuConfig = false;

    private static boolean isCommentBottomMenuConfig = false;

    private static boolean isForwardBottomMenuConfig = false;

    public void initWeiboBottomMenuItems(IConfigBean configBean) {
        if (configBean != null) {
            sWeiboBottomMenuItems.clear();//防止配置刷新,造成数据多余
            // Resetting every flag before reading lets a refresh drop buttons that are no longer
            // configured.
            isShareBottomMenuConfig = isFavoriteBottomMenuConfig = isPraiseBottomMenuConfig = isUpStepBottomMenuConfig = isCommentBottomMenuConfig = isForwardBottomMenuConfig = false;
            sIsDefaultBottomMenuItems = false;
            String groupName = "weiboBottomMenuItemGroup";
            String tag = "weiboBottomMenuItem";
            int count = configBean.getGroupItemCount(groupName);
            for (int i = 0; i < count; i++) {
                String value = configBean.getProperty(groupName, i, tag);
                if (!TextUtils.isEmpty(value) && !sWeiboBottomMenuItems.contains(value)) {
                    // Branches test substrings in this order. A value containing both "share" and
                    // "comment" sets only the share flag, yet is still added to the list
                    // unchanged.
                    if (value.contains("share")) {
                        isShareBottomMenuConfig = true;
                    } else if (value.contains("favorite")) {
                        isFavoriteBottomMenuConfig = true;
                    } else if (value.contains("comment")) {
                        isCommentBottomMenuConfig = true;
                    } else if (value.contains("forward")) {
                        isForwardBottomMenuConfig = true;
                    } else if (value.contains("praise")) {
                        // Praise and top_tread exclude each other. Whichever appears first in the
                        // group wins, and the later one is skipped entirely, not even added to the
                        // list: ["top_tread","praise"] keeps only "top_tread".
                        if (isUpStepBottomMenuConfig) {
                            continue;
                        }
                        isPraiseBottomMenuConfig = true;
                    } else if (value.contains("top_tread")) {
                        if (isPraiseBottomMenuConfig) {
                            continue;
                        }
                        isUpStepBottomMenuConfig = true;
                    }
                    sWeiboBottomMenuItems.add(value);
                }
            }
        }
        // Also reached when configBean is null. If an earlier call already filled the list it
        // stays as it is; otherwise the defaults are loaded.
        if (sWeiboBottomMenuItems.isEmpty()) {
            initBottomMenuByDefault();
        }
    }

    /**
     * Adds favorite, forward, comment and praise in that order and sets their flags; share and
     * top_tread stay off.
     */
    private void initBottomMenuByDefault() {
        // Reset to false by a later config refresh, so a non-empty config leaves default mode.
        sIsDefaultBottomMenuItems = true;
        sWeiboBottomMenuItems.add("favorite");//默认加载收藏
        isFavoriteBottomMenuConfig = true;
        sWeiboBottomMenuItems.add("forward");//默认加载转发
        isForwardBottomMenuConfig = true;
        sWeiboBottomMenuItems.add("comment");//默认加载评论
        isCommentBottomMenuConfig = true;
        sWeiboBottomMenuItems.add("praise");//默认加载点赞
        isPraiseBottomMenuConfig = true;
    }

    /**
     * Returns the same list object the manager keeps, so changes a caller makes to it alter the
     * menu state.
     */
    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }

    //region share
    public static boolean isWeiboShareBottomMenuConfig() {
        return isShareBottomMenuConfig;
    }

    /**
     * True only when the share web URL property is non-empty and the share utility allows the
     * button for the app context.
     */
    public static boolean isNeedShareFunction() {
        return !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL) && SocialShareUtils.showShareBtnAble(WeiboUtils.appContext);
    }
//endregion

    //region favorite

    public static boolean isWeiboFavoriteBottomMenuConfig() {
        return isFavoriteBottomMenuConfig;
    }

    /**
     * Requires that no org ids are present and that the collection component is registered.
     * ActionMenuManager also relies on this to gate its favorite entry.
     */
    public static boolean isNeedFavoriteFunction() {
        return !WeiboUtils.hasOrgIds() && SquareCmpHelper.isComponentRegistered("com.nd.social.collection");
    }
    //endregion

    //region praise

    public static boolean isWeiboPraiseBottomMenuConfig() {
        return isPraiseBottomMenuConfig;
    }
    //endregion

    //region upStep

    public static boolean isWeiboUpStepBottomMenuConfig() {
        return isUpStepBottomMenuConfig;
    }
    //endregion

    //region comment

    public static boolean isWeiboCommentBottomMenuConfig() {
        return isCommentBottomMenuConfig;
    }
    //endregion

    //region forward
    public static boolean isWeiboForwardBottomMenuConfig() {
        return isForwardBottomMenuConfig;
    }

    /**
     * First requires that the compose button is not hidden and that posting is permitted. Then, in
     * default mode, the global retweet-hide property decides; otherwise the configured forward
     * flag does. Example: a configured list without "forward" returns false even when posting is
     * allowed.
     */
    public static boolean isNeedForwardFunction() {
        boolean isNeedForward;
        //显示发布微博的按钮且满足发布条件才显示转发按钮
        isNeedForward = !WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE
                && TimeFormatter.hasPostWeiboPermission();

        if (INSTANCE.isDefaultBottomMenuItems()) { //未配置底部菜单,需要根据原有方式加载
            isNeedForward = isNeedForward && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            //配置了底部菜单
            isNeedForward = isNeedForward && BottomMenuManager.isWeiboForwardBottomMenuConfig();
        }
        return isNeedForward;
    }

    /**
     * Same mode split as isNeedForwardFunction but without the posting conditions, so this can
     * return true while isNeedForwardFunction returns false.
     */
    public static boolean isToShowForwardItem() {
        boolean isShow;
        if (INSTANCE.isDefaultBottomMenuItems()) {
            isShow = !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            isShow = INSTANCE.isWeiboForwardBottomMenuConfig();
        }
        return isShow;
    }

    /**
     * Lists the object types to request counts for. Comment and praise are always included; share
     * only when it is configured and the share function is available; tread when top_tread is
     * configured. The count type is "tread", not the config value "top_tread".
     */
    public static List<String> getAllCountObjectType() {
        List<String> object = new ArrayList<>();
        object.add("comment");
        object.add("praise");
        if (BottomMenuManager.isWeiboShareBottomMenuConfig() && BottomMenuManager.isNeedShareFunction()) {
            object.add("share");
        }
        if (BottomMenuManager.isWeiboUpStepBottomMenuConfig()) {
            object.add("tread");
        }
        return object;
    }
    //endregion

}
