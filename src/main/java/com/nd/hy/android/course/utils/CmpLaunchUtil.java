package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.model.BizCmpParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转到mycode公用
 */
public class CmpLaunchUtil {

    public CmpLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // coin 作为所有cmp公用模块，获取相应的cmp space地址
    public static String cmp_space_coin_certificate;
    /**
     * Prefix for the exam preparation, exercise preparation, exam response and video exercise
     * pages, joined the same way.
     */
    public static String cmp_space_exam;

    /**
     * 启动证书可用性页面
     *
     * @param context    Context
     * @param objectId   课程/章节Id
     * @param objectType 对象类型(课程/章节)
     * @param objectName 对象名称
     */
    public static void cmpLaunchCoinCertificate(Context context, String objectId, String objectType, String objectName) {
        // Values are concatenated as given, so a null objectName appears as the text "null" in the
        // query.
        StringBuffer buffer = new StringBuffer(cmp_space_coin_certificate + "available?");
        buffer.append("object_id=" + objectId);
        buffer.append("&object_type=" + objectType);
        buffer.append("&object_name=" + objectName);

        AppFactory.instance().goPage(context, buffer.toString());
    }

    // region 在线考试
    /**
     * 跳转到考试准备页面
     *
     * @param context Context
     * @param examId  考试Id
     */
    public static void cmpLaunchExamPreparation(Context context, String examId) {
        StringBuffer buffer = new StringBuffer(cmp_space_exam + "exam_preparation?");
        buffer.append("exam_id=" + examId);

        AppFactory.instance().goPage(context, buffer.toString());
    }

    /**
     * 老笔记跳转联动，跳转到试题准备页面（同步进度为"1"）
     *
     * @param context      Context
     * @param resourceId   试卷Id
     * @param courseId     试卷所在课程Id
     * @param resourceType 试卷类型
     * @param noteBizCmp   笔记业务部件
     * @param bizCmpParam  笔记业务部件所需要的参数
     */
    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId, ResourceType resourceType,
                                                    String noteBizCmp, BizCmpParam bizCmpParam, NoteOtherData noteOtherData,
                                                    String fromSource, String otherPageId, String otherItemId) {
        // Delegates with isSync fixed to "1"; every other argument passes through unchanged.
        cmpLaunchExercisePreparation(context, resourceId, courseId, "1", resourceType, noteBizCmp, bizCmpParam, noteOtherData, fromSource, otherPageId, otherItemId);
    }

    /**
     * 跳转到试题准备页面
     *  @param context      Context
     * @param resourceId   试卷Id
     * @param courseId     试卷所在课程Id
     * @param resourceType 试卷类型
     * @param noteBizCmp   笔记业务部件
     * @param bizCmpParam  笔记业务部件所需要的参数
     */
    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId, String isSync, ResourceType resourceType,
                                                    String noteBizCmp, BizCmpParam bizCmpParam, NoteOtherData noteOtherData,
                                                    String fromSource, String otherPageId, String otherItemId) {
        // Recorded before the page is opened, so the getters already reflect this launch even if
        // goPage throws.
        launchCourseId = courseId;
        launchExerciseId = resourceId;
        launchResourceType = resourceType;

        Gson gson = new Gson();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("exercise_id", resourceId);
        // isSync goes under sync_progress, and the course id travels as custom_data.
        parameters.put("sync_progress", isSync);
        parameters.put("custom_data", courseId);
        parameters.put("note_biz_cmp", noteBizCmp);
        // bizCmpParam is always serialized; Gson turns null into the JSON text "null".
        parameters.put("note_biz_param", gson.toJson(bizCmpParam));

        // Other data is optional, and its key is left out when it is null.
        if (noteOtherData != null) {
            parameters.put("note_biz_other_data", gson.toJson(noteOtherData));
        }

        // 埋点联动参数
        if (!TextUtils.isEmpty(fromSource)) {
            parameters.put("source_component", fromSource);
            parameters.put("source_value", otherPageId);
            parameters.put("source_label", otherItemId);
        }

        StringBuffer buffer = new StringBuffer(cmp_space_exam + "exercise_preparation");
        // The base has no "?", unlike the hand-built addresses, so joining the map into a query is
        // left to CmpUtils.montageCmpParam.
        String cmpURL = CmpUtils.montageCmpParam(buffer.toString(), parameters);
        AppFactory.instance().goPage(context, cmpURL);
    }

    /**
     * 跳转到试题答题页面
     *  @param context      Context
     * @param resourceId   试卷Id
     * @param resourceType 试卷类型
     * @param startLocation 开始位置
     * @param noteBizCmp   笔记业务部件
     * @param bizCmpParam  笔记业务部件所需要的参数
     * @param noteOtherData
     * @param fromSource
     * @param otherPageId
     * @param otherItemId
     */
    public static void cmpLaunchExerciseResponse(Context context, String resourceId, ResourceType resourceType,
                                                 long startLocation, String noteBizCmp, BizCmpParam bizCmpParam, NoteOtherData noteOtherData,
                                                 String fromSource, String otherPageId, String otherItemId) {
        // Without bizCmpParam the previously recorded course id is kept, so getLaunchCourseId may
        // return a course from an earlier launch.
        if (bizCmpParam != null) {
            launchCourseId = bizCmpParam.getCourseId();
        }

        launchExerciseId = resourceId;
        launchResourceType = resourceType;

        Map<String, String> parameters = new HashMap<>();
        parameters.put("exam_id", resourceId);
        parameters.put("result_page_cmp", EXAM_CENTER + MEASURE_RESULT);
        // EXERCISE sends paper_location 1 and NDR_EXERCISE sends 4; any other type sends no
        // paper_location. resourceType must not be null, since switching on a null enum throws
        // NullPointerException.
        switch (resourceType) {
            case EXERCISE:
                parameters.put("paper_location", String.valueOf(1));
                break;
            case NDR_EXERCISE:
                parameters.put("paper_location", String.valueOf(4));
                break;
        }
        // Model type 5 and response type 1 are sent on every response launch regardless of
        // resource type.
        parameters.put("measure_model_type", String.valueOf(5));
        parameters.put("measure_response_type", String.valueOf(1));
        // startLocation is sent as its decimal string, e.g. 3 becomes "3".
        parameters.put("location", String.valueOf(startLocation));
        parameters.put("note_biz_cmp", noteBizCmp);

        if (!TextUtils.isEmpty(fromSource)) {
            parameters.put("source_component", fromSource);
            parameters.put("source_value", otherPageId);
            parameters.put("source_label", otherItemId);
        }

        Gson gson = new Gson();
        // Serialized after the tracking keys but still unconditionally, so a null bizCmpParam is
        // sent as "null".
        parameters.put("note_biz_param", gson.toJson(bizCmpParam));

        if (noteOtherData != null){
            parameters.put("note_biz_other_data", gson.toJson(noteOtherData));
        }

        StringBuffer buffer = new StringBuffer(cmp_space_exam + "exam_response");
        String cmpURL = CmpUtils.montageCmpParam(buffer.toString(), parameters);
        AppFactory.instance().goPage(context, cmpURL);
    }

    /**
     * Fixed exam-center space, used only to build result_page_cmp, independent of cmp_space_exam.
     */
    public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";
    public static final String MEASURE_RESULT = "measure_result";

    // endregion

    // region 全屏视频答题
    public static final String EVENT_ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";
    public static final String EVENT_ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";
    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";

    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID = "EXERCISE_ID";
    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA = "CUSTOM_DATA";
    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA = "VIDEO_EXERCISE_ANSWER";

    /**
     * 全屏视频答题, 跳转mycode
     *
     * @param context          Context
     * @param videoExerciseData 参数
     * @param callback         回调
     * @param questionIds      {题目Id}
     */
    public static void cmpLaunchVideoExercise(Context context, VideoExerciseData videoExerciseData, CourseVideoExercisePlugin callback, List<String> questionIds, String courseId, String filePath) {
        // Data and callback are stored through VideoExerciseUtil before the page is opened.
        VideoExerciseUtil.setVideoExerciseData(videoExerciseData, callback);

        StringBuffer buffer = new StringBuffer(cmp_space_exam + "video_exercise?");

        // Ids are joined with "#", e.g. ["q1","q2","q3"] gives "question_ids=q1#q2#q3". A null or
        // empty list leaves out the key, so the query goes straight from "?" to "&custom_data".
        if (questionIds != null && !questionIds.isEmpty()) {
            buffer.append("question_ids=");

            int size = questionIds.size();

            for (int i = 0; i < size; i++) {
                String questionId = questionIds.get(i);
                // The separator goes before every id except the first, so there is no leading or
                // trailing "#".
                if (i != 0) {
                    buffer.append("#");
                }

                buffer.append(questionId);
            }
        }

        // courseId and filePath are appended unencoded; a null shows as the text "null".
        buffer.append("&custom_data=" + courseId);
        buffer.append("&question_file_path=" + filePath);
        AppFactory.instance().goPage(context, buffer.toString());
    }
    // endregion

    // region 报名
    /**
     * 跳转到报名
     *
     * @param context Context
     * @param unitId  unitId
     */
    public static void cmpLaunchEnroll(Context context, String unitId) {
        // Enroll uses a fixed space rather than a configurable prefix.
        StringBuffer buffer = new StringBuffer("cmp://com.nd.sdp.component.elearn-enroll/enroll?");
        buffer.append("&unit_id=" + unitId);

        AppFactory.instance().goPage(context, buffer.toString());
    }

    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    /**
     * 全部报名
     */
    public static void triggerWholeEnroll(FragmentActivity activity, String unitId, int hashCode, int containerId) {
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        // The activity itself goes into the payload as the container, alongside unit id, target
        // hash code and container view id.
        scriptable.put(KEY_ELENROLL_CONTAINER, activity);
        scriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        scriptable.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode);
        scriptable.put(KEY_ELENROLL_CONTAINER_ID, containerId);

        // The activity also serves as the context for the event.
        AppFactory.instance().triggerEvent(activity, ELENROLL_ADD_ENROLL_WHOLE, scriptable);
    }

    /**
     * 刷新报名
     */
    public static void triggerRefreshEnroll(Context context, String unitId, int objHashCode) {
        // Refresh sends only the unit id and target hash code, with no activity or container.
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        scriptable.put(KEY_ELENROLL_UNIT_ID, unitId);
        scriptable.put(KEY_ELENROLL_TARGET_HASHCODE, objHashCode);

        AppFactory.instance().triggerEvent(context, ELENROLL_ENROLL_REFRESH, scriptable);
    }
    // endregion

    // region 新笔记部件跳转
    public static final String SPACE_COIN_CERTIFICATE = "com.nd.sdp.component.elearning-coin-certificate";
    public static final String SPACE_EXAM = "com.nd.hy.e-exam";
    public static final String SPACE_SHARE = "com.nd.sdp.component.elearning-share";

    public static final String EVENT_ALL_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_note_biz_view_course_biz_view";
    public static final String EVENT_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "my_note_biz_view_course_biz_view";
    public static final String EVENT_ADD_NOTE_TOP_BIZ_VIEW_BUSINESS_COURSE = "add_note_top_biz_view_course_biz_view";
    public static final String EVENT_EDIT_NOTE_BIZ_VIEW_BUSINESS_COURSE = "edit_note_top_biz_view_course_biz_view";

    /**
     * 新笔记跳转添加笔记
     *
     * @param context     Context
     * @param targetId    目标业务Id
     * @param targetName  目标业务名称
     * @param bizView     业务部件
     * @param bizData     部件数据
     * @param contextId   课程id
     * @param otherData   其它数据
     */
    public static void cmpLaunchAddNote(Context context, String targetId, String targetName, String bizView, String bizData,
                                        String bizUrl, String contextId, NoteOtherData otherData) {
        // Every field except otherData is put into the map even when null.
        Gson gson = new Gson();
        Map<String, String> parameters = new HashMap<>();

        parameters.put("target_id", targetId);
        parameters.put("target_name", targetName);
        parameters.put("biz_view", bizView);
        parameters.put("biz_data", bizData);
        parameters.put("biz_url", bizUrl);
        parameters.put("context_id", contextId);

        if (otherData != null) {
            parameters.put("other_data", gson.toJson(otherData));
        }

        // Note pages use a fixed space, not a cmp_space prefix.
        StringBuffer buffer = new StringBuffer("cmp://com.nd.sdp.component.ele-note/add_note");
        String cmpURL = CmpUtils.montageCmpParam(buffer.toString(), parameters);
        AppFactory.instance().goPage(context, cmpURL);
    }
    // endregion

    // region 触发事件
    /**
     * 使用证书币成功事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    /**
     * 使用证书币失败事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";

    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";
    public static final String KEY_USE_ERROR_THROW = "ele.coin.certificate.KEY_USE_ERROR_THROW";

    // Object_type
    public static final String OBJECT_TYPE_COURSE = "course";
    public static final String OBJECT_TYPE_CHAPTER = "chapter";

    /**
     * 触发事件
     *
     * @param context Context
     * @param event   eventName
     */
    public static void triggerEvent(Context context, String event) {
        // An empty payload is passed, so this overload never hands a null map to AppFactory.
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        triggerEvent(context, event, scriptable);
    }

    /**
     * 触发事件
     *
     * @param context     Context
     * @param event       eventName
     * @param scriptable 参数
     */
    public static void triggerEvent(Context context, String event, MapScriptable<String, Object> scriptable) {
        // Both trigger overloads end here; triggerWholeEnroll and triggerRefreshEnroll call
        // AppFactory directly instead.
        AppFactory.instance().triggerEvent(context, event, scriptable);
    }
    // endregion

    private static String launchCourseId;
    private static String launchExerciseId;
    private static ResourceType launchResourceType;

    /**
     * Returns the course id of the latest launch that supplied one, or null if none has.
     */
    public static String getLaunchCourseId() {
        return launchCourseId;
    }

    public static String getLaunchExerciseId() {
        return launchExerciseId;
    }

    /**
     * Returns the resource type of the latest exercise launch, or null before any launch.
     */
    public static ResourceType getLaunchResourceType() {
        return launchResourceType;
    }
}
