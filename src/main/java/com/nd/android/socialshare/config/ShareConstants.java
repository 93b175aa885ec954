/*
 * Holds the string keys shared between the share component and its callers: names of event-bus and
 * plugin events, and the parameter-map keys that ShareComponent reads. KEY_SHARE_ keys carry
 * post-share and authorize-callback requests, and KEY_PRESENT_ keys carry the two present-menu
 * requests.
 */
package com.nd.android.socialshare.config;

import com.nd.sdp.imapp.fix.Hack;

public class ShareConstants {

    public static final String EVENT_BUS_EXIST_KEY = "EVENTBUS_EXIST";
    public static final String EVENT_BUS_DISMISS_PANEL_KEY = "EVENTBUS_DISMISS_PANEL";

    // 插件菜单事件
    public final static String MENU_VIEW_EVENT = "social_share_menu_view";
    // 插件点击事件
    public final static String MENU_ITEM_CLICK_EVENT = "social_share_menu_itemClick";
    // 插件cancel事件
    public final static String MENU_CANCEL_EVENT = "social_share_menu_cancel";
    // component输入框分享事件
    public final static String CMP_EDIT_SHEET_SHARE_EVENT = "social_share_cmpEditSheet_share";
    // component输入框cancel事件
    public final static String CMP_EDIT_SHEET_CANCEL_EVENT = "social_share_cmpEditSheet_cancel";
    
    public static final String KEY_INPUT_CONTENT = "inputContent";

    /**
     * Must hold a Context that resolves to an Activity, or ShareComponent drops the post-share
     * request.
     */
    public static final String KEY_SHARE_ACTIVITY_INST = "share_activity_inst";
    public static final String KEY_SHARE_TITLE = "share_title";
    public static final String KEY_SHARE_CONTENT = "share_content";
    public static final String KEY_SHARE_TARGET_URL = "share_target_url";

    public static final String KEY_SHARE_IMAGE_URL = "share_image_url";
    public static final String KEY_SHARE_IMAGE_RES_ID = "share_image_res_id";

    public static final String KEY_SHARE_AUDIO_URL = "share_audio_url";
    public static final String KEY_SHARE_VIDEO_URL = "share_video_url";
    public static final String KEY_SHARE_APP_WEBSITE_URL = "share_app_website_url";

    /**
     * The authorize callback unboxes both codes, so they must be Integers. The data value must be
     * an Intent or absent.
     */
    public static final String KEY_SHARE_REQUEST_CODE = "share_request_code";
    public static final String KEY_SHARE_RESULT_CODE = "share_result_code";
    public static final String KEY_SHARE_DATA = "share_data";

    
    /**
     * ShareComponent checks these values with instanceof, so a value of the wrong type is ignored
     * rather than making the call fail.
     */
    public static final String KEY_PRESENT_TITLE = "shareTitle";
    public static final String KEY_PRESENT_CONTENT = "shareContent";
    public static final String KEY_PRESENT_IMG_URL = "shareImgURL";
    public static final String KEY_PRESENT_IMG_DENTRY_ID = "shareImgDentryId";
    public static final String KEY_PRESENT_IMG_RES_ID = "shareImgResId";
    public static final String KEY_PRESENT_JUMP_WEB_URL = "shareJumpWebURL";
    public static final String KEY_PRESENT_JUMP_CMP_URL = "shareJumpCmpURL";
    public static final String KEY_PRESENT_BIZ_TYPE = "shareBizType";
    /**
     * Same string as the literal the post-share branch reads, so both request kinds pass the
     * extend object under one key.
     */
    public static final String KEY_PRESENT_EXTEND = "shareExtend";

    public ShareConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
