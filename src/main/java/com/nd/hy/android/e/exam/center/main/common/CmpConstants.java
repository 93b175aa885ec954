/*
 * String constants shared with other components for navigation. PageHost holds the cmp component
 * hosts, and PageName holds the page names used with them. Param holds the keys for values passed
 * along with a page, and Value holds the fixed values that some of those keys take. Each group is
 * a static nested class, so callers refer to entries as, for example, CmpConstants.Param.EXAM_ID.
 */
package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 *
 * @des: CMP消息广播/予接收常量
 */
public class CmpConstants {

    /**
     * Every host uses the cmp scheme and ends with a slash.
     */
    public static class PageHost{

        /**
         * Its path segment is the same string as ExamCenterBundleKey.KEY_HERMES_INIT, the key
         * under which ExamCenterComponent registers its ready Observable.
         */
        public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";

        // 考试服务组件
        public static final String EXAM = "cmp://com.nd.hy.e-exam/";

        // 课程中心组件
        public static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

        // 训练证书组件
        public static final String TRAIN_CERT = "cmp://com.nd.elearning.train/";

        // PBL排行榜组件
        public static final String PBL = "cmp://com.nd.pbl.pblrankinglist/";

        // 选课与报名组件
        public static final String ERROLL = "cmp://com.nd.sdp.component.elearn-enroll/";

        // 断点闯关组件
        public static final String BARRIER_PHONE = "cmp://com.nd.sdp.component.barrier/";

    }


    /**
     * Page names are plain tokens with no scheme, and their spelling mixes underscores, hyphens
     * and run-together words, so they must be copied exactly rather than derived.
     */
    public static class PageName {

        // 考试中心：列表页
        public static final String EXAM_CENTER_LIST = "exam-list";

        // 考试中心：我的考试列表页
        public static final String MY_EXAM_LIST = "myexam";


        /************** begin 考试系统模块 ******************/
        // 考试系统：考试准备页
        public static final String EXAM_PREPARATION = "exam_preparation";

        // 考试系统：考试练习准备页
        public static final String EXERCISE_PREPARATION = "exercise_preparation";

        // 考试系统：考试答卷页
        public static final String EXAM_RESPONSE = "exam_response";

        // 考试系统：考试解析页
        public static final String EXAM_ANALYSE = "exam_analyse";

        // 考试系统：考试结果页
        public static final String EXAM_RESULT = "exam_result";

        // 考试系统：考试测试获取记录页
        public static final String TEST = "test";

        // 考试系统： 竞赛-赛前准备页
        public static final String COMPETITION_PREPARE = "competition_prepare";

        // 考试系统： 竞赛-列表页
        public static final String COMPETITION_LIST = "brainquiz";
        
        // 考试系统： 成绩记录
        public static final String EXAM_HISTORY = "exam_history";
        // 考试系统：考试排行榜
        public static final String EXAM_RANKING = "exam_ranking";
        /**************  end 考试系统模块 ******************/


        // 考试中心 - 电子证书详情
        public static final String E_TRAIN_CERT = "etraincert";

        // 考试中心 - 课程
        public static final String E_COURSE = "ecourse";

        // 考试中心 - 断点闯关详情
        public static final String BARRIER_ITEMS = "barrier_items";

        // 考试中心 - 闯关报名界面
        public static final String ENROLL = "enroll";

        // 评估中心 - -测量应答，定制考试,易学习类型的测量考试
        public static final String MEASURE_RESULT = "measure_result";

    }




    /**
     * Most keys are snake_case, but COURSE_ID and TRAIN_ID map to camelCase strings, so the exact
     * string matters when reading values back.
     */
    public static class Param {

        // 首页过来的标志
        public static final String SOURCE_LABEL = "source_label";

        // 首页过来的期类型
        public static final String TYPE = "type";

        // 考试系统：进入考试结果页：考试ID
        public static final String EXAM_ID = "exam_id";

        // 考试系统：进入考试结果页：会话ID
        public static final String SESSION_ID = "session_id";
        
        // 考试系统：进入考试结果页：课程ID
        public static final String COURSE_ID = "courseId";

        // 考试系统：考试结果来源
        public static final String RESULT_ORIGIN = "result_origin";

        // 考试系统：竞赛来源信息
        public static final String SOURCE_COMPONENT = "source_component";

        // 考试系统：竞赛来源页签信息
        public static final String SOURCE_VALUE = "source_value";

        // 考试系统：竞赛结果页模板标识
        public static final String RESULT_PAGE_CMP = "result_page_cmp";

        // 考试系统：竞赛排行榜类型
        public static final String RANKING_TYPE = "ranking_type";

        // 笔记跳转参数
        public static final String NOTE_BIZ_CMP = "note_biz_cmp";
        /**
         * This key and the next one belong to the note-jump group that starts with NOTE_BIZ_CMP.
         */
        public static final String NOTE_BIZ_PARAM = "note_biz_param";
        public static final String NOTE_BIZ_OTHER_DATA = "note_biz_other_data";

        // 模拟测试的传值
        public static final String CUSTOM_DATA = "custom_data";

        // 断点闯关传值
        public static final String BARRIER_PROJECT_ID = "barrier_project_id";
        /**
         * This is the name counterpart of BARRIER_PROJECT_ID for the barrier entry.
         */
        public static final String BARRIER_PROJECT_NAME = "barrier_project_name";
        // 1 表示在评估中心进到分析页
        public static final String EXAM_ANALYSE_PAGE = "exam_analyse_page";

        // 课程id
        public static final String UNIT_ID = "unit_id";

        // 培训id
        public static final String TRAIN_ID = "trainId";
        
        /**
         *
         MEASURE	测量应答
         BIGFIVE	在线评测
         CUSTOM	定制考试
         E_LEARNING_MEASURE	易学习类型的测量
         * 答题结果页模板标识
         */
        public static final String MEASURE_RESPONSE_TYPE = "measure_response_type";

        /**
         * Its lowercase string differs from the uppercase ExamCenterBundleKey.MEASURE_MODEL_TYPE,
         * so the two keys are not interchangeable.
         */
        public static final String MEASURE_MODEL_TYPE = "measure_model_type";

        public static final String PAPER_LOCATION = "paper_location";

        public static final String EXERCISE_ID = "exercise_id";

        /**
         * Value.SYNC_PROGRESS shares this name and holds the string "1".
         */
        public static final String SYNC_PROGRESS = "sync_progress";
    }

    /**
     * Both constants here are the string "1", so they can only be told apart by the key each is
     * paired with.
     */
    public static class Value{

        public static final String SYNC_PROGRESS = "1";

        // 真题答案查看页做做来源过来的
        public static final String RESULT_ORIGIN_HISTORY = "1";
    }
}
