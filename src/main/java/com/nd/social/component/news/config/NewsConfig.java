/*
 * Holds the news component's shared constants: a log tag, a namespace, keys for passing share
 * parameters and activity results, analytics event names and two grade levels. All members are
 * static, so callers read them without an instance, and the event names are built at class load by
 * putting COMPONENT_ID_SEARCH in front of a fixed suffix.
 */
package com.nd.social.component.news.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 新闻组件常量
 */
public class NewsConfig {
    /**
     * 日志输出 tag
     */
    public final static String NEWS_LOG_TAG = "NEWS";



    /**
     * 命名空间
     */
    public static final String KEY_NAMESPACE = "com.nd.social.news";

    /**
     * Share event names are plain strings, so the side that sends an event and the side that
     * receives it must use these same values.
     */
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    public static final String SHARE_EVENT_POST_SHARE = "event_post_share";

    /**
     * key of activity result requestCode
     */
    public static final String SHARE_REQUEST_CODE = "share_request_code";
    /**
     * These are sibling keys to SHARE_REQUEST_CODE and carry the result code and the activity
     * instance under separate names.
     */
    public static final String SHARE_RESULT_CODE = "share_result_code";
    public static final String SHARE_ACTIVITY_INST = "share_activity_inst";

    /**
     * 组件标识
     */
    public static final String COMPONENT_ID_SEARCH = "social_news";

    /**
     * 搜索组件标识
     */
    public static final String NEWS_SEARCH_ID = "com.nd.social.news";

    /**
     * 新闻服务拼接接口使用url
     */
    public final static String BASE_URL = "file:///android_asset/webapp/app/mobile/";

    /** 只适用管理员权限 **/
    public static final int GRADE_ADMIN = 2;
    /** 只适用群主和管理员权限 **/
    public static final int GRADE_CREATOR = 3;

    /**
     * 分享需要的参数
     */
    public final static String SHARE_TARGET_URL = "share_target_url";
    /**
     * Each share parameter has its own key, and a value is only found when the writer and the
     * reader use the same constant.
     */
    public final static String SHARE_APP_WEBSITE_URL = "share_app_website_url";
    public final static String SHARE_TITLE = "share_title";
    public final static String SHARE_CONTENT = "share_content";
    public final static String SHARE_IMAGE_URL = "share_image_url";
    public final static String SHARE_IMAGE_RES_ID = "share_image_res_id";
    public final static String SHARE_AUDIO_URL = "share_audio_url";
    public final static String SHARE_VIDEO_URL = "share_video_url";
    public final static String SHARE_DATA = "share_data";

    /**
     * 新闻title
     */
    public static final String TITLE = "news_title";



    /**
     * 收藏夹
     */
    public static final String EVENT_NEWSLIST_CATEGORY_SELECT = COMPONENT_ID_SEARCH + "_newsList_category_select";
    /**
     * The value is "social_news" + "_newsDetail_favoriate_save_click", which says newsDetail
     * although the constant name says NEWSLIST. Match events on the value, not on the name.
     */
    public static final String EVENT_NEWSLIST_CATEGORY_SAVE_CLICK = COMPONENT_ID_SEARCH + "_newsDetail_favoriate_save_click";
    public static final String EVENT_NEWSLIST_CATEGORY_DELETE_CLICK = COMPONENT_ID_SEARCH + "_newsDetail_favoriate_delete_click";


    public static final String EVENT_NEWSLIST_CATEGORY_CHOOSE_TEXT_VIEW = COMPONENT_ID_SEARCH + "_newsList_categoryChoose_Text_view";
    public static final String EVENT_NEWSLIST_CATEGORY_CHOOSE_IMAGE_VIEW = COMPONENT_ID_SEARCH + "_newsList_categoryChoose_Image_view";
    public static final String EVENT_NEWSLIST_VIEW = COMPONENT_ID_SEARCH + "_newsList_view";

    public static final String PARAMS_TITLE_RES_ID = "title_res_id";

    /**
     * This key is a literal, not built from COMPONENT_ID_SEARCH, so changing that id leaves this
     * key as it is.
     */
    public static final String NEWS_PAGE_EVENT_KEY = "social_news_log_category";


    /**
     * The value ends in an underscore, so any text appended to it follows the underscore directly.
     */
    public static final String NEWS_MAX_TS_DATA = "news_max_ts_";
    public static final String NEWS_CATEGORY_ID_KEY = "cateId";

    public static final String NEWS_MENU_COLUNM = "news_menu_colunm";

    public static final String NEWS_ACTION_LOGIN = "news_action_login";

    public NewsConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
