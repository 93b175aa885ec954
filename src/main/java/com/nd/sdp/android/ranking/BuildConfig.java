package com.nd.sdp.android.ranking;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.sdp.android.ranking";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "5.2.7";
    public static final Boolean MY_RANK_FIX = true;
    public static final Boolean RANKING_JUMP_PERSONAL = true;
    public static final Boolean RANKING_SEND_FLOWER = true;
    public static final Boolean RANKING_SHOW_HELP_BUTTON = true;
    public static final Boolean RANKING_SHOW_MY_RANK = true;
            
                    public static final int RANKING_ENV = 1;
            
        public static final int RANKING_SHOW_TYPE = 2 ;
}
