/*
 * Central launcher for the homework module's navigation. Each method builds an Intent with
 * string-keyed extras and then starts an activity, starts VersionService, or sends an in-process
 * local broadcast. Every web page goes through WebContainerActivity under the
 * "extra_web_container_url" extra, with the URL coming from the caller or from UrlUtils. The extra
 * keys are literals that the target screens must read under the same names and types. The student
 * id is passed as a long, and the same value is sent as "student_id", "student_id_tag" or
 * "extra_student_id" depending on the target.
 */
package com.nd.android.homework.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.homework.activity.AnswerDetailActivity;
import com.nd.android.homework.activity.ClassworkDetailActivity;
import com.nd.android.homework.activity.ClassworkWrongQuestionDetailActivity;
import com.nd.android.homework.activity.CorrectActivity;
import com.nd.android.homework.activity.CorrectSwitchActivity;
import com.nd.android.homework.activity.DateReportActivity;
import com.nd.android.homework.activity.EntryActivity;
import com.nd.android.homework.activity.HomeworkQuestionDetailActivity;
import com.nd.android.homework.activity.MainActivity;
import com.nd.android.homework.activity.SpeechActivity;
import com.nd.android.homework.activity.StudyActivity;
import com.nd.android.homework.activity.TodayReportActivity;
import com.nd.android.homework.activity.WebContainerActivity;
import com.nd.android.homework.activity.WrongQuestionActivity;
import com.nd.android.homework.model.remote.request.AnswerDetailRequest;
import com.nd.android.homework.service.VersionService;
import com.nd.sdp.android.webstorm.activity.DownloadActivity;
import com.nd.sdp.android.webstorm.activity.VideoActivity;

import java.util.Map;

public class IntentUtils {

    /**
     * Action of the local broadcast sent by sendRefreshCorrectStatusBroadcast; receivers see it
     * only if registered through LocalBroadcastManager.
     */
    public static final String ACTION_REFRESH_CORRECT_STATUS = "ACTION_REFRESH_CORRECT_STATUS";

    public static final String ACTION_REFRESH_STUDY_DATA = "ACTION_REFRESH_STUDY_DATA";//刷新学习页面

    /**
     * Extras of the correct-status broadcast: the sub card detail id as a String and the result
     * status as an int.
     */
    public static final String EXTRA_SUB_CARD_DETAIL_ID = "EXTRA_SUB_CARD_DETAIL_ID";
    public static final String EXTRA_RESULT_STATUS = "EXTRA_RESULT_STATUS";

    public static final String EXTRA_SUBJECT_CODE = "EXTRA_SUBJECT_CODE";//刷新学习页面的课程代码
    public static final String EXTRA_SUBJECT_NAME = "EXTRA_SUBJECT_NAME";//课程名
    public static final String EXTRA_STU_HOMEWORK_ID = "EXTRA_STU_HOMEWORK_ID";
    public static final String EXTRA_STU_HOMEWORK_JSON = "EXTRA_STU_HOMEWORK_JSON";//学生作业json

    public static final String EXTRA_SUBJECT_POSITION = "EXTRA_SUBJECT_POSITION";

    /**
     * Same text as the literal used by the classwork launchers, which do not reference this
     * constant.
     */
    public static final String EXTRA_STUDENT_ID = "student_id";

    public static final String TAG = "IntentUtils";
    /**
     * Extra of the study-refresh broadcast that carries the caller's tag.
     */
    public static final String EXTRA_TAG = "EXTRA_TAG";

    /**
     * 主要用来控制界面的跳转
     */
    public static void startController(Context context, String action, Map<String, String> params) {
        // The intent is implicit and resolved by action, so an activity must declare a filter for
        // it or startActivity throws ActivityNotFoundException. Every param is added as a String
        // extra; null or empty params send the intent without extras.
        Intent intent = new Intent(action);
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                intent.putExtra(key, value);
            }
        }
        context.startActivity(intent);

    }

    /**
     * 跳转到Web页面
     *
     * @param url h5地址
     */
    public static void startWebContainerActivity(Context context, String url) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        Log.d(TAG, "url:" + url);
        intent.putExtra("extra_web_container_url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到Web页面 (带 item_code 跳转)
     *
     * @param url      h5地址
     * @param itemCode 课程标识
     */
    public static void startWebContainerActivityWithItemCode(Context context, String url, String itemCode) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        intent.putExtra("extra_web_container_url", url);
        intent.putExtra("extra_item_code", itemCode);
        context.startActivity(intent);
    }

    /**
     * 跳转到Web页面，且清空当前已打开的activity
     *
     * @param url h5地址
     */
    public static void startWebContainerActivityWithClearTop(Context context, String url) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        // If a WebContainerActivity is already in the task, the activities above it are closed
        // instead of a new page being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_web_container_url", url);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 入口界面
     */
    public static void startEntryActivity(Context context) {
        Intent intent = new Intent(context, EntryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到批改页面
     *
     * @param homeworkId 作业ID
     * @param style      题目预览和试卷预览
     */
    public static void startCorrectActivity(Context context, String homeworkId, String stuHomeworkId, String style) {
        Intent intent = new Intent(context, CorrectActivity.class);
        intent.putExtra("extra_homework_id", homeworkId);
        intent.putExtra("extra_style", style);
        // The student homework id is added only when it is not null, so the target sees it as
        // missing rather than null.
        if (stuHomeworkId != null) {
            intent.putExtra("extra_stu_homework_id", stuHomeworkId);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到批改开关页面
     *
     * @param homeworkId        作业ID
     * @param studentHomeworkId 学生作业ID
     * @param style             题目预览和试卷预览
     */
    public static void startCorrectSwitchActivity(Context context, String homeworkId, String studentHomeworkId, String style) {
        Intent intent = new Intent(context, CorrectSwitchActivity.class);
        intent.putExtra("extra_homework_id", homeworkId);
        intent.putExtra("extra_style", style);
        // Same optional handling of the student homework id as in startCorrectActivity.
        if (studentHomeworkId != null) {
            intent.putExtra("extra_stu_homework_id", studentHomeworkId);
        }
        context.startActivity(intent);
    }

    public static void startQuestionAndAnswerPage(Context context, String subTemplateDetailId) {
        // UrlUtils turns the id into an H5 URL that opens in the web container; startReportPage,
        // startCommentPage and startRevise follow the same route.
        String url = UrlUtils.getQuestionAndAnswerUrl(subTemplateDetailId);
        IntentUtils.startWebContainerActivity(context, url);
    }


    public static void startReportPage(Context context, String homeworkId, String style) {
        String url = UrlUtils.getReportUrl(homeworkId, style);
        Log.d(TAG, "url:" + url);
        IntentUtils.startWebContainerActivity(context, url);
    }

    public static void startStudyPage(Context mContext) {
        Intent intent = new Intent(mContext, StudyActivity.class);
        mContext.startActivity(intent);
    }

    public static void startCommentPage(Context context, String stuHomeworkId) {
        String url = UrlUtils.getCommentUrl(stuHomeworkId);
        IntentUtils.startWebContainerActivity(context, url);
    }

    public static void startRevise(Context context, String homeworkId) {
        String url = UrlUtils.getReviseUrl(homeworkId);
        IntentUtils.startWebContainerActivity(context, url);
    }

    /**
     * 跳转到答卷详情页面
     */
    public static void startAnswerDetailPage(Context context, AnswerDetailRequest answerDetailRequest) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        // putExtra takes the request only as Parcelable or Serializable, so the target must read
        // it back with the matching getter.
        intent.putExtra("answer_detail_request", answerDetailRequest);
        context.startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param videoTitle 播放标题
     * @param videoUrl   播放地址
     */
    public static void startPlayVideoActivity(Context context, String videoTitle, String videoUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        // With a null or empty URL nothing starts and the call returns without notice.
        if (!TextUtils.isEmpty(videoUrl)) {
            intent.putExtra("v_title", videoTitle);
            intent.putExtra("v_url", videoUrl);
            context.startActivity(intent);
        }
    }

    /**
     * 文件下载
     *
     * @param downloadUrl 下载地址
     * @param fileTitle   文件名
     * @param fileMD5     文件对应 md5 值
     */
    public static void startDownloadActivity(Context context, String downloadUrl, String fileTitle, String fileMD5) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("EXTRA_DOWNLOAD_URL", downloadUrl);
        intent.putExtra("EXTRA_FILE_TITLE", fileTitle);
        intent.putExtra("EXTRA_FILE_MD5", fileMD5);
        context.startActivity(intent);
    }

    public static void sendRefreshCorrectStatusBroadcast(Context context, String subCardDetailId, int resultStatus) {
        Intent intent = new Intent(ACTION_REFRESH_CORRECT_STATUS);
        intent.putExtra(EXTRA_SUB_CARD_DETAIL_ID, subCardDetailId);
        intent.putExtra(EXTRA_RESULT_STATUS, resultStatus);

        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // the same LocalBroadcastManager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendRefreshStudyDataBroadcast(Context context, String tag, String subjectCode) {
        // Uses the same local delivery as the correct-status broadcast, with the caller's tag and
        // the subject code as String extras.
        Intent intent = new Intent(ACTION_REFRESH_STUDY_DATA);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_SUBJECT_CODE, subjectCode);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * 跳转到天天向上的日报告页面
     *
     * @param studentId   用户studentid
     * @param studentName 用户name
     */
    public static void startTodayReportActivity(Context context, long studentId, String studentName) {
        Intent intent = new Intent(context, TodayReportActivity.class);
        // studentId is stored as a long, so the target must read it with getLongExtra; the same
        // holds for the date report, wrong-question and classwork screens.
        intent.putExtra("extra_student_id", studentId);
        intent.putExtra("extra_student_name", studentName);
        context.startActivity(intent);
    }

    public static void startVersionService(Context context) {
        Intent intent = new Intent(context, VersionService.class);
        intent.setAction("ACTION_CHECK_VERSION");
        // Starts the service rather than an activity; each call sends the running service another
        // start command.
        context.startService(intent);
    }

    /**
     * 跳转到天天向上的每日报告页面
     *
     * @param studentId   用户studentid
     * @param studentName 用户name
     * @param date        日期
     */
    public static void startDateReportActivity(Context context, long studentId, String studentName, String date) {
        Intent intent = new Intent(context, DateReportActivity.class);
        intent.putExtra("extra_student_id", studentId);
        intent.putExtra("extra_student_name", studentName);
        intent.putExtra("extra_date", date);
        context.startActivity(intent);
    }

    /**
     * 错题详情跳转
     *
     * @param studentId   studentId
     * @param statType    统计类型
     * @param subjectCode 科目编码
     * @param subjectName 科目名称
     */
    public static void startWrongQuestionActivity(Context context, long studentId, String statType, String subjectCode, String subjectName) {
        Intent intent = new Intent(context, WrongQuestionActivity.class);
        // This screen gets the student id under "student_id_tag", while the classwork screens use
        // "student_id".
        intent.putExtra("student_id_tag", studentId);
        intent.putExtra("stat_time_type", statType);
        intent.putExtra("subject_code", subjectCode);
        intent.putExtra("subject_name", subjectName);
        context.startActivity(intent);
    }

    /**
     * 作业详情
     *
     * @param context       上下文
     * @param homeworkId    学生作业id
     * @param subjectName   subject
     * @param statType      statType
     * @param homeworkDatem 作业发布日期
     */
    public static void startHomeworkQuestionDetailActivity(Context context, String homeworkId, String subjectName, String statType, String homeworkDatem) {
        Intent intent = new Intent(context, HomeworkQuestionDetailActivity.class);
        // The student homework id goes under "stu_homework_id", not under EXTRA_STU_HOMEWORK_ID.
        intent.putExtra("stu_homework_id", homeworkId);
        intent.putExtra("subject_name", subjectName);
        intent.putExtra("stat_time_type", statType);
        intent.putExtra("homework_date", homeworkDatem);
        context.startActivity(intent);
    }

    //课后作业
    public static void startClassworkDetailActivity(Context context, long studentId, String statType, String subjectCode, String subjectName, String homeworkandin) {
        Intent intent = new Intent(context, ClassworkDetailActivity.class);
        intent.putExtra("student_id", studentId);
        intent.putExtra("stat_time_type", statType);
        intent.putExtra("subject_code", subjectCode);
        intent.putExtra("subject_name", subjectName);
        // The last parameter is delivered under "homework_date".
        intent.putExtra("homework_date", homeworkandin);
        context.startActivity(intent);
    }


    //课后作业错题集
    public static void startClassworkWrongQuestionDetailActivity(Context context, long studentId, String statType, String subjectCode, String subjectName) {
        Intent intent = new Intent(context, ClassworkWrongQuestionDetailActivity.class);
        // Uses the same keys as startClassworkDetailActivity, without the date.
        intent.putExtra("student_id", studentId);
        intent.putExtra("subject_code", subjectCode);
        intent.putExtra("subject_name", subjectName);
        intent.putExtra("stat_time_type", statType);
        context.startActivity(intent);
    }

    //课后作业-跟读作业批改页面
    public static void startSpeechActivity(Context context, String stustudentHomeworkJson) {
        Intent intent = new Intent(context, SpeechActivity.class);
        // The whole student homework is passed as a JSON string instead of separate fields.
        intent.putExtra(EXTRA_STU_HOMEWORK_JSON, stustudentHomeworkJson);
        context.startActivity(intent);
    }
}
