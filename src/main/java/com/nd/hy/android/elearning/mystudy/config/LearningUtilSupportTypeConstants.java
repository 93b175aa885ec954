/*
 * Holds the type strings for the kinds of learning resource that are handed to learning tools:
 * courses, exams, exercises, competitions, plans, Auxo and MOOC items. Values must be compared
 * exactly, because similar entries differ in spelling. OPEN_COURSE is "open-course", but
 * OPEN_COURSE_2 is "opencourse_2". Hyphenated values such as "auxo-train" sit beside underscored
 * ones such as "offline_exam". EXAM is "exam", the same string as the exam page name in the
 * component, but it belongs to a separate set of values.
 */
package com.nd.hy.android.elearning.mystudy.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 学习模块,学习工具调的类型合集
 */
public class LearningUtilSupportTypeConstants {
    /**
     * The constructor is public and does nothing; the class is used only through its static
     * constants.
     */
    public LearningUtilSupportTypeConstants(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 开放课程类型
     */
    public static final String OPEN_COURSE = "open-course";
    /**
     * 开放课程类型
     */
    public static final String OPEN_COURSE_2 = "opencourse_2";
    /**
     * 业务学习
     */
    public static final String BUSINESS_COURSE = "business_course";
    /**
     * 线下课程
     */
    public static final String OFFLINE_COURSE = "offline_course";

    /**
     * 线下考试
     */
    public static final String OFFLINE_EXAM = "offline_exam";

    /**
     * 线上考试
     */
    public static final String ONLINE_EXAM = "online_exam";

    /**
     * Auxo专业
     */
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    /**
     * Auxo培训
     */
    public static final String AUXO_TRAIN = "auxo-train";
    /**
     * 同步课程练习
     */
    public static final String EXERCISE = "exercise";
    /**
     * 随堂考试
     */
    public static final String EXAM = "exam";
    /**
     * 规范考试
     */
    public static final String STANDARD_EXAM = "standard_exam";
    /**
     * 自定义考试
     */
    public static final String CUSTOM_EXAM = "custom_exam";
    /**
     * 竞赛
     */
    public static final String COMPETITION = "competition";
    /**
     * 学习计划
     */
    public static final String PLAN = "plan";
    /**
     * 阶梯式学习
     */
    public static final String BARRIER = "barrier";

    /**
     * MOOC成绩课程类型
     */
    public static final String MOOC_GRADECOURSE = "mooc-gradecourse";
    /**
     * MOOC考试类型
     */
    public static final String MOOC_EXAM = "mooc-exam";
    /**
     * MOOC练习类型
     */
    public static final String MOOC_EXERCISE = "mooc-exercise";


}
