/*
 * Holds event-name strings and an intent type tag filter value; the class has no state.
 */
package com.nd.hy.e.train.certification.data.common;

public class Events {

    public Events(){
    }

    
    /**
     * Each event value is the same as its constant name, and receivers match on that exact string.
     */
    public static final String REFRESH_TRAIN_LIST = "REFRESH_TRAIN_LIST";

    /**
     * 金币解锁培训站内广播(经补全流程解锁培训，直接解锁站内信广播)
     */
    public static final String UNLOCK_SECCESS = "UNLOCK_SECCESS";

    /**
     * 报名成功
     */
    public static final String ENROLL_SUCCESS = "ENROLL_SUCCESS";

    /**
     * 考核通过
     */
    public static final String CHECK_PASSED = "CHECK_PASSED";

    /**
     * 金币解锁成功
     */
    public static final String COIN_UNLOCK_SECCESS = "COIN_UNLOCK_SECCESS";

    /**
     * Intent Type tag filter,
     */
    public static final String METHOD_TAG_FILTER = "method_tag_filter_of_train_certification";
}
