/*
 * Shared constants for the user-info view SDK: the component and platform ids, cache expiry
 * lengths, preference file and key names, the uid count limit, HTTP header names, avatar-click
 * event names and keys, sentinel ids, and the user-info query path.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class Const {
    public static final String TAG_PREFIX = "UIV";

    /**
     * 组件ID
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.userinfo-view-single-app";

    public static final String KEY_NEW_LANG = "new_lang";

    /**
     * 平台类型
     */
    public static final String PLATFORM = "Android";

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before it is
     * widened to long.
     */
    public static final long EXPIRE_DURATION = 1000 * 60 * 60 * 24;

    /**
     * The same one day given in seconds (86,400), for settings that count seconds rather than
     * milliseconds.
     */
    public static final int DEFAULT_EXPIRATION_SECOND = 86400;

    public static final String SP_FILE = "user-info-view";

    public static final String SEPARATOR = "@@";
    public static final String UNKNOWN_HOST = "unknown_host";
    /**
     * A String.format pattern: formatting it with the int 3 gives "interception_log_list_3".
     */
    public static final String SP_INTERCEPTION_LOG = "interception_log_list_%d";

    public static final String PROPERTY_CACHE_EXPIRATION_SECOND = "uv_cache_expiration_second";

    public static final int MAX_REQUEST_UID_COUNT = 20;
    public static final String HTTP_HEAD_SDK_POM_VERSION = "uivs-pom-version";
    public static final String HTTP_HEAD_SDK_GIT_REVERSION = "uivs-git-revision";

    /**
     * 点击人员头像事件
     */
    public static final String EVENT_CLICK_PERSON_AVATAR = "uv_on_click_person_avatar";
    /**
     * 点击人员头像事件中的uid
     */
    public static final String EVENT_KEY_UID = "uid";
    /**
     * 点击人员头像事件中的组件ID
     */
    public static final String EVENT_KEY_COMPONENT = "component";
    public static final int INVALID_UID = -1;
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE = "uiv_click_avatar_pre";
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE_RESULT = "uiv_click_avatar_pre_result";
    public static final String INVALID_DENTRY_ID = "-1";

    /**
     * A private constructor, so the class only holds constants and is never instantiated.
     */
    private Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class Api {
        /**
         * The ${component} and ${platform} placeholders are kept as literal text and are not
         * filled in here.
         */
        public static final String USER_INFO = "/users/${component}/infos/actions/query?platform=${platform}";

        private Api() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
