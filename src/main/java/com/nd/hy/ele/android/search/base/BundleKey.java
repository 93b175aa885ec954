/*
 * Holds string constants for the search module: bundle keys such as SEARCH_NAME and SEARCH_TYPE,
 * and the resource type strings that a search type filter can carry. Every field is a static final
 * String, and the private constructor keeps the class from being instantiated.
 */
package com.nd.hy.ele.android.search.base;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    public static final String BARRIER = "barrier";

    // 默认选中的搜索tab
    public static final String SEARCH_NAME = "search_name";

    // 搜索要过滤的数据类型
    public static final String SEARCH_TYPE = "search_type";
    /**
     * Comma-separated list of three type strings, the first two equal to AUXO_TRAIN and
     * AUXO_OPEN_COURSE, so a consumer must split on commas to get individual types.
     */
    public static final String SEARCH_TYPE_ALL = "auxo-train,auxo-open-course,auxo-exam-center";

    public static final String AUXO_TRAIN = "auxo-train";
    public static final String AUXO_OPEN_COURSE = "auxo-open-course";
    public static final String OPEN_COURSE = "open-course";
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    //培养灵魂四项
    public static final String PLAN = "plan";//培养计划
    public static final String LECTURER = "lecturer";//培养讲师
    public static final String BUSINESS_COURSE = "business_course";//实景课程
    public static final String E_CERTIFICATE = "e-certificate";//培养证书
    //定制一条线的灵魂四项
    public static final String COMPETITION = "competition";//竞赛
    public static final String ONLINE_EXAM = "online_exam";//线上
    public static final String OFFLINE_EXAM = "offline_exam";//线下开放,线下封闭
    public static final String STANDARD_EXAM = "standard_exam";//标准考试
    //沙盘
    public static final String CUSTOM_EXAM = "custom_exam";//定制考试
    //标准课程
    public static final String OFFLINE_COURSE = "offline_course";//线下课程
    //设计方法论
    public static final String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";//设计方法论考试
    public static final String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";//设计方法论做题

    //pk
    public static final String PK = "pk";

    //培训搜索
    public static final String EL_SEARCH = "el_search";

    //全资源列表提供商 全资源头部入驻
    public static final String ELE_ALL_PROVIDER_ID = "ele_all_provider_id";
    //全资源门户提供商
    public static final String ELE_PROVIDER_PROTAL = "ele_provider_protal";
    //全资源单个提供商(提供商=培训、考试等）
    public static final String ELE_SINGLE_PROVIDE_ID = "ele_single_provider_id";
    /**
     * Private, so the constants are only reached statically; the Boolean.FALSE branch unboxes to
     * false and never runs, leaving only a compile-time reference to Hack.
     */
    private BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
