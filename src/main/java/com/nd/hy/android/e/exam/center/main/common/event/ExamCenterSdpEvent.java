/*
 * Groups string constants in two nested holders: Name lists event names, and Key lists the keys
 * for an exercise id and extra data. Names match only as exact strings, so
 * ON_ELENROLL_STATE_CHANGE must be used as written, since it lacks the dotted prefix the others
 * share.
 */
package com.nd.hy.android.e.exam.center.main.common.event;

public class ExamCenterSdpEvent {

    public static class Name {

        public static final String ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START"; // 练习开始
        public static final String ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT"; //练习提交
        public static final String ON_ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE"; //在线学习状态改变
        public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS"; //练习同步成功
        public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR"; //练习同步异常

        public static final String TEST_ON_EXERCISE_START = "ele.ec.TEST_ON_EXERCISE_START"; //测试开始练习
        public static final String TEST_ON_EXERCISE_SUBMIT = "ele.ec.TEST_ON_EXERCISE_SUBMIT"; //测试提交练习
    }

    public static class Key {
        public static final String EXERCISE_ID = "EXERCISE_ID"; //练习Id
        public static final String CUSTOM_DATA = "CUSTOM_DATA"; //附加数据
    }
}
