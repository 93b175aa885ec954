package com.nd.ele.android.measure.problem.common.constant;

/**
 * CMP 常量
 */
public class CmpConstants {

    /**
     * Each host ends with '/', so a PageName can be appended directly without adding a separator.
     */
    public static class PageHost {
        /**
         * CMP URL Host
         */
        public static final String EXAM = "cmp://com.nd.hy.e-exam/";
        /**
         * 考试中心
         */
        public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";
        /**
         *  在线课程
         */
        public static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";
        /**
         * 互动课-互动考试（exam相互调用）
         */
        public static final String EXAM_MUTUAL = "cmp://com.nd.hy.elearning/eexam/";
        /**
         * 研修认证
         */
        public static final String TRAIN_CERT = "cmp://com.nd.elearning.train/";
    }

    /**
     * Page names are bare path segments with no slashes, meant to follow one of the PageHost
     * prefixes.
     */
    public static class PageName {
        /**
         * 考试/练习/研修历史结果页面
         */
        public static final String EXAM_HISTORY = "exam_history";
        /**
         * 考试/练习/研修结果排行榜页面
         */
        public static final String EXAM_RANKING = "exam_ranking";
        /**
         * 考试/练习/研修结果答题页面
         */
        public static final String EXAM_RESPONSE = "exam_response";
        /**
         * 考试/研修预约页面
         */
        public static final String EXAM_PREPARATION = "exam_preparation";
        /**
         * 考试/练习/研修结果解析页面
         */
        public static final String EXAM_ANALYSE = "exam_analyse";
        /**
         * 测评测量结果页面（互动课）
         */
        public static final String VIDEO_EXERCISE = "video_exercise";
        /**
         * 测评获取练习数据结构
         */
        public static final String EXERCISE_PREPARATION = "exercise_preparation";

        /**
         * 小赢在线课程排行榜页面
         */
        public static final String E_COURSE = "ecourse";

        /**
         * 小赢在线考试排行榜页面
         */
        public static final String E_EXAM = "eexam";

        /**
         * 小赢研修认证排行榜页面
         */
        public static final String E_TRAIN_CERT = "etraincert";

        /**
         * 评测轻量级结果页面
         */
        public static final String MEASURE_RESULT = "measure_result";
        /**
         * 准备做题题目信息
         */
        public static final String SAMPLE_PREPARE = "sample_prepare";

        /**
         *  轻量级题目(包括 子答案渲染)
         */
        public static final String SAMPLE_PROBLEM = "sample_problem";

        /**
         * 其他配置值， 不对做题进响应
         */
        public static final String SAMPLE_OTHER = "sample_other";
    }

    /**
     * CMP连接参数KEY
     */
    public static class Param {

        /**
         * cmp跳转参数 考试Id
         */
        public static final String EXAM_ID = "exam_id";
        /**
         * 老参数(支持跳转小树) - 考试Id
         */
        public static final String OLD_EXAM_ID = "examId";
        /**
         * 习题Id
         */
        public static final String EXERCISE_ID = "exercise_id";
        /**
         * sessionId
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 考试类型
         */
        public static final String EXAM_TYPE = "exam_type";
        /**
         * 研修 trainingId
         */
        public static final String TRAIN_ID = "trainId";
        /**
         * CourseId
         */
        public static final String COURSE_ID = "courseId";

        /**
         * 从排行榜、历史结果列表界面跳过来的标识
         */
        public static final String LOCATION = "location";

        /**
         * A separate key from LOCATION, so both can sit in the same parameter map without
         * overwriting each other.
         */
        public static final String PAPER_LOCATION = "paper_location";

        /**
         * 互动课需要的参数
         */
        public static final String CUSTOM_DATA = "custom_data";
        /**
         * 扩展参数:
         * 当前最大的答题时长
         */
        public static final String SEC = "sec";
        /**
         * 错题本组件名称
         */
        public static final String NOTE_BIZ_CMP = "note_biz_cmp";

        /**
         * 错题本组件使用的参数
         */
        public static final String NOTE_BIZ_PARAM = "note_biz_param";

        /**
         * 错题本组件所需要的其他参数
         */
        public static final String NOTE_BIZ_OTHER_DATA = "note_biz_other_data";

        /**
         * 结果页面由哪个组件创建
         */
        public static final String RESULT_PAGE_CMP = "result_page_cmp";

        /**
         * 该参数从历史结果跳转过来的， 标识为重答
         */
        public static final String RESULT_ORIGIN = "result_origin";

        /**
         * 题目ID
         */
        public static final String QUESTION_IDS = "question_ids";

        /**
         * ExamGoPageHelper.toMeasureResult passes the model type to the measure_result page under
         * this key.
         */
        public static final String MEASURE_MODEL_TYPE = "measure_model_type";

        /**
         * Response-type counterpart of MEASURE_MODEL_TYPE, sent on the same measure_result URL.
         */
        public static final String MEASURE_RESPONSE_TYPE = "measure_response_type";

        public static final String EXAM_NAME = "exam_name";

        /**
         * correct_num and total are carried as text like every URL parameter, so a receiver has to
         * parse them back into numbers.
         */
        public static final String CORRECT_NUM = "correct_num";

        public static final String TOTAL = "total";

        public static final String RANKING_TYPE = "ranking_type";

        /**
         * 是否需要同步进度
         */
        public static final String SYNC_PROGRESS = "sync_progress";

        public static final String QUESTION_FILE_PATH = "question_file_path";

        /**
         * Not a parameter key but a one-character separator, '#'; splitting 'a#b' on it yields 'a'
         * and 'b'.
         */
        public static final String QUESTION_ID_SPLIT = "#";

        /**
         * This key is camelCase, unlike the snake_case keys around it; keep its exact spelling,
         * since receivers look it up by this string.
         */
        public static final String IOS_EGO_PAGE_NAME="egoPageName";

        /**
         * 来源组件
         */
        public static final String SOURCE_COMPONENT = "source_component";

        /**
         * 来源值
         */
        public static final String SOURCE_VALUE = "source_value";

        /**
         * 来源标签
         */
        public static final String SOURCE_LABEL = "source_label";
    }

    /**
     * 配置的默认值
     */
    public static class Value {
        /**
         * Value for Param.SYNC_PROGRESS; it is the string "1", not a number, because every
         * parameter value put into the URL maps is a String.
         */
        public static final String SYNC_PROGRESS = "1";

        /**
         * The values in this class share the text "1", so only the key each is paired with
         * (EXAM_TYPE here) tells them apart.
         */
        public static final String EXAM_TYPE_PASS_BARRIER = "1";

        /**
         * Value for Param.RESULT_ORIGIN, which that key's comment describes as marking a re-answer
         * opened from history results.
         */
        public static final String RESULT_ORIGIN_HISTORY = "1";
    }

}
