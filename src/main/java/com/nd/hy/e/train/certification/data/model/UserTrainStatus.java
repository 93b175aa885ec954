/*
 * Int codes for a user's learning or enrolment state, each distinct and within 1001 to 1800. They
 * are plain constants, not an enum, so any int fits where they are used and an unknown code raises
 * no error.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Declaration order does not follow value order: START_LEARN 1001 comes after CONTINUUE_LEARN
 * 1002, and STUDY_TIME_WAITING 1300 is listed after TRAIN_NOT_UNLOCK 1700, so look codes up by
 * value rather than by position.
 */
public class UserTrainStatus {
    /***
     * 继续学习
     */
    public static final int CONTINUUE_LEARN=1002;

    /***
     * 开始学习
     */
    public static final int START_LEARN=1001;

    /***
     * 复习
     */
    public static final int REVIEW_LEARN=1003;

    /***
     * 注册审核中
     */
    public static final int REGIST_WAITING=1010;

    /***
     * 重新提交审核中
     */
    public static final int AGAIN_REGIST=1020;

    /***
     * 报名未完善
     */
    public static final int ENROLL_UNFILL_ =1040;

    /***
     * 报名后未缴费
     */
    public static final int ENROLL_UNPAY =1050;

    /***
     * 普通签到
     */
    public static final int SIGN_UP=1030;

    /***
     * 线下报名，已课程自带分配
     */
    public static final int OFFLINE_REGISTER=1100;

    /***
     * 学习时间已结束
     */
    public static final int STUDYT_IME_END=1200;

    /***
     * 报名时间已结束
     */
    public static final int REGIST_TIME_END =1400;

    /***
     * 报名时间未开始
     */
    public static final int REGIST_TIME_WAITING =1500;

    /***
     * 名额已满
     */
    public static final int REGIST_NUM_FULL =1600;

    /***
     * 未满足项选条件
     */
    public static final int TRAIN_NOT_UNLOCK =1700;

    /***
     * 学习时间未开始
     */
    public static final int STUDY_TIME_WAITING =1300;

    /***
     * 无可选课程
     */
    public static final int TRAIN_NOT_SELECT_COUTSE =1800;

    public UserTrainStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
