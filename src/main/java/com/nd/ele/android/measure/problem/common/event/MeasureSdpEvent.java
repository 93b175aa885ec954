package com.nd.ele.android.measure.problem.common.event;

/**
 * sdp事件
 */
public class MeasureSdpEvent {
    /**
     * 事件名称
     */
    public static class Name {

        /**
         * 考试组件试题加载成功后，自动加载上一次答案（答案正确性）
         */
        public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";

        /**
         * 考试组件试题加载失败后
         */
        public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";

        /**
         * 自测练习开始做题
         */
        public static final String ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";

        /**
         * 自测练习提交做题
         */
        public static final String ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";

        /**
         * 关闭历史结果列表
         */
        public static final String ON_CLOSE_HISTORY_RESULT_LIST = "ele.measure.ON_CLOSE_HISTORY_RESULT_LIST";

        /**
         * 小赢报名状态changed
         */
        public static final String ON_ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

        /**
         * 保存视频自测练习结果
         */
        public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    }

    /**
     * 参数key
     */
    public static class Key {

        /**
         * 练习Id
         */
        public static final String EXERCISE_ID = "EXERCISE_ID";

        /**
         * 互动课字段
         */
        public static final String CUSTOM_DATA = "CUSTOM_DATA";

        /**
         * 视频自测练习答案
         */
        public static final String VIDEO_EXERCISE_ANSWER = "VIDEO_EXERCISE_ANSWER";
    }



    /**
     * 事件方法名称
     */
    public static class MethodName {

        /**
         * 考试组件试题加载成功后，自动加载上一次答案（答案正确性）
         */
        public static final String ON_EXERCISE_SYNC_SUCCESS = "onExerciseSyncSuccessEvent";

        /**
         * 考试组件试题加载失败后
         */
        public static final String ON_EXERCISE_SYNC_ERROR = "onExerciseSyncErrorEvent";

        /**
         * 测试 练习开始做题
         */
        public static final String TEST_ON_EXERCISE_START = "testOnExerciseStart";

        /**
         * 测试 练习提交做题
         */
        public static final String TEST_ON_EXERCISE_SUBMIT = "testOnExerciseSubmit";

        /**
         * 关闭历史结果列表
         */
        public static final String ON_CLOSE_HISTORY_RESULT_LIST = "onCloseHistoryResultList";
        /**
         * 保存视频自测练习结果
         */
        public static final String TEST_ON_SAVE_VIDEO_EXERCISE_ANSWER = "testOnSaveVideoExerciseAnswer";
    }
}
