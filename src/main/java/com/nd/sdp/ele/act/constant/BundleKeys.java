/*
 * Shared string constants for bundle keys and config lookups. CHANNEL_NAME is the channel passed
 * to the server-host lookup in EleActConfig.setPlatform.
 */
package com.nd.sdp.ele.act.constant;

public class BundleKeys {
    public static final String JUMP_DATA = "jump_data";
    public static final String MAIN = "main";

    public static final String CHANNEL_NAME = "erecommend";
    public static final String HOST = "host";

    public static final String ELE_ACT_HOST = "erecommend_host";
    public static final String SELECT_COURSE_INTRO = "select_course_intro";

    public static final String TRANSFER = "transfer";
}
