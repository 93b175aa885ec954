/*
 * Holds string keys for the config center and lazy init, plus cmp page-address templates for
 * String.format. In the templates, %1$s is an id; the open-course addresses take a tag id and, in
 * most forms, a type id as %2$s.
 */
package com.nd.sdp.android.module.fine.base;

public class BundleKey {

    // url地址
    public final static String URL = "url";
    public final static String URL_ADDRESS = "url-address";

    // 配置中心频道名称
    public final static String FINE_CHANNEL_KEY = "erecommend";

    // 服务器地址
    public final static String FINE_HOST_KEY = "host";

    /**
     * The key under which RecommendInitHelper registers its lazy-init observable.
     */
    public final static String FINE_RECOM_KEY = "ele_fine_recom";


    /**
     * %1$s is filled with the course id; for example, the argument "abc" yields courseId=abc.
     */
    public static final String COURSE_CMP = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s";
    public static final String VR_COURSE_CMP = "cmp://com.nd.sdp.component.el-vr-language/ecourse?courseId=%1$s";
    public static final String EXAM_PREPARE_CMP = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s";
    public static final String OPEN_COURSE_CMP = "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s&TYPE_ID=%2$s";
    public static final String VR_OPEN_COURSE_CMP = "cmp://com.nd.sdp.component.el-vr-language/opencourse_list?TAG_ID=%1$s&TYPE_ID=%2$s";
    /**
     * Same as OPEN_COURSE_CMP but takes only the tag id argument.
     */
    public static final String OPEN_COURSE_CMP_WITHOUT_SORT = "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s";
}
