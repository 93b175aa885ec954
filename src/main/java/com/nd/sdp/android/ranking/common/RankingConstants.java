/*
 * Holds the ranking module's shared settings and constant codes. Several fields are mutable
 * statics: the feature switches start from build-config flags, and the service address and
 * organisation name can be reassigned at runtime. Nested classes group the codes for rank tabs,
 * item extension types, user or organisation lists, display styles, click actions and provider
 * placeholders. URLContants copies SERVICE_RANKING and ORG_NAME into its URL parameters when it is
 * first loaded, so later changes take effect only after URLContants.setServiceUrl is called.
 * getUserId reads the logged-in user from the account client and returns 0 when there is none.
 */
package com.nd.sdp.android.ranking.common;

import android.util.Log;

import com.nd.sdp.android.ranking.BuildConfig;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 排行榜常量类
 */
public class RankingConstants
{
    public static final String TAG = "RankingConstants";

    /**
     * Non-final and seeded from the build flag, so code can switch the feature on or off after
     * startup, and every reader sees the change.
     */
    public static boolean MY_RANK_FIX = BuildConfig.MY_RANK_FIX;
    /**
     * Defaults to list-first (value 2 in RankingShowType), not to a single fixed style.
     */
    public static int RANKING_SHOW_TYPE = RankingShowType.TYPE_LIST_FIRST;
    public static final String KEY_RANK_HELP_TEXT = "KEY_RANK_HELP_TEXT";
    public static boolean RANKING_SEND_FLOWER = BuildConfig.RANKING_SEND_FLOWER;
    public static boolean RANKING_JUMP_PERSONAL = BuildConfig.RANKING_JUMP_PERSONAL;
    public static boolean RANKING_SHOW_HELP_BUTTON = BuildConfig.RANKING_SHOW_HELP_BUTTON;
    /**
     * Base address placed into the ${_ranking} segment of every URLContants template.
     */
    public static String SERVICE_RANKING = "http://leaderboard.example";
    /**
     * Fills the ${_orgName} segment of every URLContants template.
     */
    public static String ORG_NAME       = "0";
    /**
     * getUserId does not read this field; it asks the account client instead.
     */
    public static long CURRENT_USER_ID       = 2107145195;

    public static String sCMP_PARAM = "";
    public static String sCMP_TRANSMISSION_PARAM = "";

    //排行榜不同维度的标签
    public static final class RANK
    {
        public static final String FIRST    = "1";
        public static final String SECOND   = "2";
        public static final String THIRD    = "3";
    }

    //排行榜扩展信息类型
    public static final class RankingItemType
    {
        public static final int TYPE_LEVEL      = 1;        //显示等级
        public static final int TYPE_FLOWER     = 2;        //显示送花
        public static final int TYPE_COMMON     = 3;        //显示通用样式
    }

    //唯一标识用户/组织类型
    public static final class RankingStyleType
    {
        public static final int TYPE_USER       = 0;        //展示用户排行榜
        public static final int TYPE_ORG        = 1;        //展示组织排行榜
    }

    //根据排行榜不同样式展示UI
    public static final class RankingShowType
    {
        public static final int TYPE_LIST       = 0;        //排行榜展示样式(列表)
        public static final int TYPE_WATER_FALL = 1;        //排行榜展示样式(瀑布流)
        public static final int TYPE_LIST_FIRST = 2;        //排行榜展示样式(列表优先)
        public static final int TYPE_FALL_FIRST = 3;        //排行榜展示样式(瀑布流优先)
    }

    /**
     * 排行榜当前显示状态
     */
    public static final class RankingCurShowType
    {
        public static final int TYPE_SHOW_LIST       = 0;        //排行榜展示样式(列表)
        public static final int TYPE_SHOW_WATER_FALL = 1;        //排行榜展示样式(瀑布流)
    }

    public static final class RANK_CLICK_ACTION
    {
        public static final String AVATAR       = "avatar";
        public static final String CARD         = "card";
        public static final String SIMULATION1  = "simulation1";
    }

    public static final class RANK_PROVIDE_FIELD_KEY
    {
        /**
         * Uses the same ${...} placeholder form as the URL templates.
         */
        public static final String UID_DEST     = "${uid_dest_pblrankinglist}";
        public static final String RANK_DEST    = "${rank_dest_pblrankinglist}";
    }

    public static final String EVENT_BUS_RANK_REFRESH_LIST    = "EVENT_BUS_RANK_REFRESH_LIST";
    public static final String EVENT_BUS_RANK_SHOW_STYLE_MENU = "EVENT_BUS_RANK_SHOW_STYLE_MENU";

    /**
     * Checks the current-user wrapper and then the inner user, in that order, so neither null is
     * dereferenced. Either missing level is logged and yields 0, so a 0 result means no logged-in
     * user.
     */
    public static long getUserId() {
        long userId = 0;
        if (UCManager.getInstance().getCurrentUser() == null)
        {
            Log.d(TAG, "CurrentUser is null");
        }
        else if(UCManager.getInstance().getCurrentUser().getUser() == null)
        {
            Log.d(TAG, "User is null");
        }
        else{
            userId = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        // Logs the resolved id, including 0 when no user was found.
        Log.d("user======",""+userId);
        return userId;
    }
}
