/*
 * Opens exam-center pages by building cmp URLs and handing them to AppFactory. Each method fills a
 * HashMap keyed by CmpConstants.Param and joins the exam-center host with a page name.
 * CmpUtils.montageCmpParam then attaches the map as parameters, and the method logs the result and
 * calls goPage. custom_data is URL-encoded before it goes into the map, while the other values are
 * put as received. The three source keys are added only when a Source with a non-empty component
 * is given.
 */
package com.nd.ele.android.measure.problem.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.constant.CmpConstants;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转辅助类
 */
public class ExamGoPageHelper {

    /**
     * Prefix for the debug line that each navigation writes.
     */
    public static final String TAG = "ExamGoPageHelper";

    /**
     * 跳转至作答预处理页面
     *
     * @param context    上下文对象
     * @param examId     考试id
     * @param customData 互动课需要的参数
     */
    public static void toExamPrepare(Context context, String examId, String customData) {
        // Values may be null when a caller omits them; HashMap accepts that, and montageCmpParam
        // decides how such entries appear in the URL.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(CmpConstants.Param.EXAM_ID, examId);
        // Encoded so that characters such as '&' or '=' inside the custom data cannot be read as
        // URL separators.
        paramMap.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        String url = CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.EXAM_PREPARATION;
        // The result must be reassigned, because montageCmpParam returns the combined URL rather
        // than changing url in place.
        url = CmpUtils.montageCmpParam(url, paramMap);

        Ln.d(TAG + " url: " + url);

        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转到练习预备页面，并且设置题目组
     *
     * @param context               上下文
     * @param exerciseId            练习ID
     * @param customData            互动课需要的参数字段
     * @param syncProgress          是否需要同步进度
     * @param otherData             其他参数字段
     * @param source                来源 包含有component 值那么会放到此参数
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData, String syncProgress, String bizTipCmp, String bizCmpParam, String otherData, WrongQuestionBody.Source source) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(CmpConstants.Param.EXERCISE_ID, exerciseId);
        paramMap.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        // CmpConstants.Value.SYNC_PROGRESS ("1") is the value defined for this key.
        paramMap.put(CmpConstants.Param.SYNC_PROGRESS, syncProgress);

        // The three note_biz values are passed through unencoded, exactly as the caller supplied
        // them.
        paramMap.put(CmpConstants.Param.NOTE_BIZ_CMP, bizTipCmp);
        paramMap.put(CmpConstants.Param.NOTE_BIZ_PARAM, bizCmpParam);
        paramMap.put(CmpConstants.Param.NOTE_BIZ_OTHER_DATA, otherData);

        // With a null source or an empty component, no source key is set at all; once the guard
        // passes, value and label are copied even if they are empty.
        if (source != null && !TextUtils.isEmpty(source.getComponent()) ) {
            paramMap.put(CmpConstants.Param.SOURCE_COMPONENT, source.getComponent());
            paramMap.put(CmpConstants.Param.SOURCE_VALUE, source.getValue());
            paramMap.put(CmpConstants.Param.SOURCE_LABEL, source.getLabel());
        }


        String url = CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.EXERCISE_PREPARATION;
        url = CmpUtils.montageCmpParam(url, paramMap);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转到成绩单页面
     *
     * @param context             上下文
     */
    public static void toMeasureResult(Context context, String examId, String sessionId, String customData, String measureModelType, String measureResponseType, String resultOrigin, String bizTipCmp, String bizCmpParam, String otherData,WrongQuestionBody.Source source) {
        // Same build-log-navigate sequence as the other methods, with session and measure-type
        // keys added for the result page.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(CmpConstants.Param.EXAM_ID, examId);
        paramMap.put(CmpConstants.Param.SESSION_ID, sessionId);
        paramMap.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        paramMap.put(CmpConstants.Param.MEASURE_MODEL_TYPE, measureModelType);
        paramMap.put(CmpConstants.Param.MEASURE_RESPONSE_TYPE, measureResponseType);
        // CmpConstants.Value.RESULT_ORIGIN_HISTORY ("1") is the value defined for this key.
        paramMap.put(CmpConstants.Param.RESULT_ORIGIN, resultOrigin);

        paramMap.put(CmpConstants.Param.NOTE_BIZ_CMP, bizTipCmp);
        paramMap.put(CmpConstants.Param.NOTE_BIZ_PARAM, bizCmpParam);
        paramMap.put(CmpConstants.Param.NOTE_BIZ_OTHER_DATA, otherData);

        // Same guard as in toExercisePrepare.
        if (source != null && !TextUtils.isEmpty(source.getComponent()) ) {
            paramMap.put(CmpConstants.Param.SOURCE_COMPONENT, source.getComponent());
            paramMap.put(CmpConstants.Param.SOURCE_VALUE, source.getValue());
            paramMap.put(CmpConstants.Param.SOURCE_LABEL, source.getLabel());
        }

        String url = CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.MEASURE_RESULT;
        url = CmpUtils.montageCmpParam(url, paramMap);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }
}
