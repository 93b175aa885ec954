package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.common.config.Source;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName : ExamCenterGoPageHelper
 * Description :
 * 测评中心跳转页面帮助类
 */
public class ExamCenterGoPageHelper {

    public static final String TAG = "ExamCenterGoPageHelper";

    /**
     * These are the values sent as ranking_type; only the challenge type also makes
     * goPageToRanking add a session_id.
     */
    public static final String RANK_TYPE_NORMAL = "1";
    public static final String RANK_TYPE_CHALLENGE = "2";

    public ExamCenterGoPageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 考试点击后跳转的cmp，按考试子类型区分
     *
     * @param exam 考试
     * @return 跳转cmp，examId为空时返回null
     */
    public static String getExamClickCmp(ExamList.Exam exam) {
        // exam must be non-null because its id is read at once. cmp stays null and is returned as
        // null when that id is null or empty, so callers must handle a null result.
        String cmp = null;
        String examId = exam.getExamId();
        if (TextUtils.isEmpty(examId)) {
            Ln.e("examId is empty.");
        } else {
            // Sub type 2 routes to the barrier list page with the exam title. Sub type 3 gives a
            // plain address built from the id, for example id "abc" gives "exam:abc". Every other
            // value opens the exam preparation page with no custom data.
            switch (exam.getSubType()) {
                case 2:
                    cmp = getBarrierPreparePage(examId, exam.getTitle());
                    break;
                case 3:
                    cmp = "exam:" + examId;
                    break;
                default:
                    cmp = getExamPreparePage(examId, null);
                    break;
            }
        }
        return cmp;
    }

    /**
     * 进入考试页面
     *
     * @param context   上下文
     * @param examId    考试Id
     * @param customData 自定义cmp参数
     */
    public static void toExamPrepare(Context context, String examId, String customData) {
        // getExamPreparePage also logs the address it builds, so the same url is logged twice per
        // call.
        String url = getExamPreparePage(examId, customData);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 进入考试准备页面url
     *
     * @param examId     考试Id
     * @param customData 自定义cmp参数
     * @return 考试准备页面url
     */
    public static String getExamPreparePage(String examId, String customData) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        // Encoding before storing keeps separators such as & or = inside custom data from
        // splitting the parameter. A null customData is handed to URLEncoder as is, and whatever
        // it returns is stored.
        customData = ProtocolUtils.URLEncoder(customData);
        params.put("custom_data", customData);
        String cmpUrl = "cmp://com.nd.elearning.exam-center/exam_preparation";
        // Every map entry is handed over, null values included; how a null value appears in the
        // address is up to montageCmpParam.
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        return url;
    }

    /**
     * 进入练习页面
     *
     * @param context     上下文
     * @param exerciseId  练习 Id
     * @param customData  自定义 cmp 参数
     * @param syncProgress 是否进行进度记录
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData,
                                         String syncProgress, Source source) {
        // Forwards null note cmp and note param, so the fuller overload still stores both keys,
        // with null values.
        toExercisePrepare(context, exerciseId, customData, syncProgress, null, null, source);
    }


    /**
     * 进入练习页面
     *
     * @param context       上下文
     * @param exerciseId    练习Id
     * @param customData    自定义 cmp 参数
     * @param syncProgress  是否进行进度记录
     * @param noteBiz       笔记 Biz Cmp
     * @param noteBizParam  笔记 Biz Param
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData, String syncProgress, String noteBiz, String noteBizParam, Source source) {

        Map<String, String> params = new HashMap<>();
        params.put("exercise_id", exerciseId);
        customData = ProtocolUtils.URLEncoder(customData);
        params.put("custom_data", customData);
        params.put("sync_progress", syncProgress); //是否进行进度记录
        params.put("note_biz_cmp", noteBiz);
        params.put("note_biz_param", noteBizParam);

        // The three source keys are added together or not at all. A null source, or one whose
        // component is null or empty, adds none of them; value and label are copied even when
        // empty.
        if (source != null && !TextUtils.isEmpty(source.getComponent())) {
            params.put("source_component", source.getComponent());
            params.put("source_value", source.getValue());
            params.put("source_label", source.getLabel());
        }

        String cmpUrl = "cmp://com.nd.elearning.exam-center/exercise_preparation";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }


    /**
     * 进入开始答题页面
     *
     * @param context     上下文
     * @param examId      考试Id
     * @param customData   自定义cmp参数
     * @param paperLocation 试卷来源
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation, String modelType, String measureResponseType, String resultCmp) {
        // Passes null for the three note fields and the source. The fuller overload still stores
        // note_biz_cmp and note_biz_param as null entries, but its checks leave out
        // note_biz_other_data and the source keys.
        goPageToResponse(context, examId, customData, paperLocation, modelType, measureResponseType, resultCmp, null, null, null, null);
    }

    /**
     * 进入开始答题页面
     * @param context               上下文
     * @param examId                考试Id
     * @param customData            自定义cmp参数
     * @param paperLocation         试卷来源
     * @param modelType             考试模式
     * @param measureResponseType   题目组织形式
     * @param resultCmp             结果cmp
     * @param noteBizCmp            答题笔记cmp
     * @param noteBizParam          答题笔记params
     * @param noteBizOtherData      答题笔记其他参数
     * @param source                来源
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation, String modelType, String measureResponseType, String resultCmp,
                                        String noteBizCmp, String noteBizParam, String noteBizOtherData, Source source) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        customData = ProtocolUtils.URLEncoder(customData);
        params.put("custom_data", customData);
        // The int is sent as its decimal text, for example 2 becomes "2".
        params.put("paper_location", String.valueOf(paperLocation));
        params.put("measure_model_type", modelType);
        params.put("measure_response_type", measureResponseType);
        params.put("result_page_cmp", resultCmp);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", noteBizParam);
        // Only this note field is guarded; the two note keys above are stored even when null.
        if (!TextUtils.isEmpty(noteBizOtherData)) {
            params.put("note_biz_other_data", noteBizOtherData);
        }

        if (source != null && !TextUtils.isEmpty(source.getComponent())) {
            params.put("source_component", source.getComponent());
            params.put("source_value", source.getValue());
            params.put("source_label", source.getLabel());
        }

        // The answering page is addressed under a different component host from the preparation
        // pages built above.
        String cmpUrl = "cmp://com.nd.hy.e-exam/exam_response";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 进入结果分析页面
     *
     * @param context     上下文
     * @param examId      考试Id
     * @param sessionId   考试 sessionId
     * @param paperLocation  试卷来源
     * @param modelType    考试模式
     * @param source       来源
     */
    public static void goPageToAnalyse(Context context, String examId, String sessionId, int paperLocation, String modelType, Source source) {
        // Unlike the answering page, this map carries a session id and has no custom data or
        // result cmp.
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        params.put("session_id", sessionId);
        params.put("paper_location", String.valueOf(paperLocation));
        params.put("measure_model_type", modelType);

        if (source != null && !TextUtils.isEmpty(source.getComponent())) {
            params.put("source_component", source.getComponent());
            params.put("source_value", source.getValue());
            params.put("source_label", source.getLabel());
        }

        String cmpUrl = "cmp://com.nd.hy.e-exam/exam_analyse";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 进入普通排行榜页面
     *
     * @param context         上下文
     * @param examId          考试Id
     * @param measureModelType 考试模式
     */
    public static void goPageToNormalRanking(Context context, String examId, String measureModelType) {
        // Passes a null session id, which goPageToRanking never stores because it adds session_id
        // only for the challenge type.
        goPageToRanking(context, examId, RANK_TYPE_NORMAL, null, measureModelType);
    }

    /**
     * 进入闯关排行榜页面
     *
     * @param context         上下文
     * @param examId          考试Id
     * @param sessionId        考试 session id
     * @param measureModelType 考试模式
     */
    public static void goPageToChallengeRanking(Context context, String examId, String sessionId, String measureModelType) {
        goPageToRanking(context, examId, RANK_TYPE_CHALLENGE, sessionId, measureModelType);
    }

    /**
     * Both ranking entries go through this method. A null rankType would leave out ranking_type
     * and session_id together, but the two public callers always pass one of the constants.
     */
    private static void goPageToRanking(Context context, String examId, String rankType, String sessionId, String measureModelType) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        if (rankType != null) {
            params.put("ranking_type", rankType);
            // For example, rankType "2" with session "s1" yields exam_id, ranking_type=2,
            // session_id=s1 and measure_model_type; rankType "1" yields the same keys without
            // session_id.
            if (RANK_TYPE_CHALLENGE.equals(rankType)) {
                params.put("session_id", sessionId);
            }
        }
        params.put("measure_model_type", measureModelType);
        String cmpUrl = "cmp://com.nd.hy.e-exam/exam_ranking";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 进入历史考试记录页面
     *
     * @param context       上下文
     * @param examId        考试 Id
     * @param customData     自定义cmp参数
     * @param measureResponseType  考试形式
     * @param resultCmp       跳转到结果页cmp
     */
    public static void goPageToHistory(Context context, String examId, String customData, String measureResponseType, String resultCmp) {
        // Forwards nulls for the note fields and the source; the fuller overload then leaves all
        // of those keys out.
        goPageToHistory(context, examId, customData, measureResponseType, resultCmp, null, null, null, null);
    }

    /**
     * 进入历史考试记录页面
     * @param context           上下文
     * @param examId            考试 Id
     * @param customData        自定义cmp参数
     * @param measureResponseType   考试形式
     * @param resultCmp         跳转到结果页cmp
     * @param noteBizCmp        笔记cmp
     * @param noteBizParams     笔记cmp参数
     * @param noteOtherData     笔记其他参数
     * @param source            来源
     */
    public static void goPageToHistory(Context context, String examId, String customData, String measureResponseType,
                                       String resultCmp, String noteBizCmp, String noteBizParams, String noteOtherData, Source source) {

        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        customData = ProtocolUtils.URLEncoder(customData);
        params.put("custom_data", customData);
        params.put("measure_response_type", measureResponseType);
        params.put("result_page_cmp", resultCmp);

        // Unlike goPageToResponse, each note field here is added only when non-empty, so no null
        // note keys reach this address.
        if (!TextUtils.isEmpty(noteBizCmp)) {
            params.put("note_biz_cmp", noteBizCmp);
        }

        if (!TextUtils.isEmpty(noteBizParams)) {
            params.put("note_biz_param", noteBizParams);
        }

        if (!TextUtils.isEmpty(noteOtherData)) {
            params.put("note_biz_other_data", noteOtherData);
        }

        if (source != null && !TextUtils.isEmpty(source.getComponent())) {
            params.put("source_component", source.getComponent());
            params.put("source_value", source.getValue());
            params.put("source_label", source.getLabel());
        }
        String cmpUrl = "cmp://com.nd.hy.e-exam/exam_history";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }


    /**
     * 跳转到闯关详情页面
     */
    public static void goPageToBarrierPrepare(Context context, final String examId, final String examName) {

        // Opens the same barrier address that getExamClickCmp returns for sub type 2.
        AppFactory.instance().goPage(context, getBarrierPreparePage(examId, examName));
    }

    private static String getBarrierPreparePage(String examId, String examName) {

        // These two addresses are sent as parameter values to the barrier page. They match the
        // bases that goPageToResponse and goPageToAnalyse open.
        String examPage = "cmp://com.nd.hy.e-exam/exam_response";
        String examAnalysePage = "cmp://com.nd.hy.e-exam/exam_analyse";

        Map<String, String> params = new HashMap<>();
        params.put("barrier_project_id", examId);
        params.put("barrier_project_name", examName);
        params.put("exam_page", examPage);
        params.put("exam_analyse_page", examAnalysePage);
        String cmpUrl = "cmp://com.nd.sdp.component.barrier/barrier_items";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        return url;
    }

    /**
     * bizId is sent as unit_id, and type is added only when bizType is non-empty.
     */
    public static void goPageToEnroll(Context context, String bizId, String bizType) {

        Map<String, String> params = new HashMap<>();
        params.put("unit_id", bizId);

        if (!TextUtils.isEmpty(bizType)) {
            params.put("type", bizType);
        }
        String cmpUrl = "cmp://com.nd.sdp.component.elearn-enroll/enroll";
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }



    /**
     * pbl 单个排行榜
     *
     * @param context
     * @param projectId
     * @param groupId
     */
    public static void goPageToPblSingleRanking(Context context, @NonNull String projectId, String groupId) {
        // Unlike the other methods, this address is built with String.format on a fixed query
        // string rather than montageCmpParam. The ids are inserted without encoding, and a null
        // groupId becomes the text "null".
        String CMP_PBL_RANKING_LIST = "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=competitionTabs&project_id=%1$s&group_id=%2$s";

        String url = String.format(CMP_PBL_RANKING_LIST,projectId,groupId);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 证书
     *
     * @param context
     * @param trainId
     */
    public static void goPageToTrainCert(Context context, String trainId) {
        // The key is camel-case trainId, unlike the snake_case keys used for the exam pages.
        Map<String, String> params = new HashMap<>();
        params.put("trainId", trainId);
        String CMP_ETRAINCERT = "cmp://com.nd.elearning.train/etraincert";
        String cmpUrl = CMP_ETRAINCERT;
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 课程
     *
     * @param context
     * @param courseId
     */
    public static void goPageToCourse(Context context, String courseId) {
        // The key is camel-case courseId, matching the style used for the certificate page rather
        // than the exam pages.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        String CMP_ECOURSE = "cmp://com.nd.sdp.component.elearning-course/ecourse";
        String cmpUrl = CMP_ECOURSE;
        String url = CmpUtils.montageCmpParam(cmpUrl, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }


}
