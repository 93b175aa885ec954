/*
 * Holds fixed string values: two asset-relative paths for an offline zip and its version file,
 * folder and tag names, and a few identifier strings. All members are static constants, so no
 * state is shared between callers.
 */
package com.nd.android.homework.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Constant {

    /**
     * Both paths start with the same homework folder, so they are relative paths that must be
     * resolved against some base location.
     */
    public static final String OFFLINE_ZIP_PACKAGE_NAME = "homework/www.zip";
    public static final String OFFLINE_VERSION_JSON_FILE = "homework/version.json";
    public static final String ORIGIN_OFFLINE_FILE_PACKAGE_NAME = "www";
    public static final String UNZIP_TEMP_TAG = "unzip_temp";
    public static final String OFFLINE_TAG = "offline";
    public static final String DOWNLOAD_TAG = "download";
    public static final String VERSION_NAME = "v2";
    public static final String ANNOTATIONS_FILE_PACKAGE_NAME = "annotations";
    public static final String NATIVE_SYS = "android";
    public static final String SMART_QUESTION_TAG = "smart_question";
    public static final String REACH_STANDARD_TAG = "reach_standard";
    public static final String NAVIGATION_CODE = "teacher_asign";
    public static final String SUIT_QUESTION_TAG = "suit_question";
    public static final String QUESTION_TYPE = "question_type";

    /**
     * The constructor is public even though every member is static, so any instance carries no
     * state.
     */
    public Constant() {
        // Never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
