/*
 * Sends the learner from a submitted exam to its result page. gotoResult first fires the
 * ON_EXERCISE_SUBMIT event through AppFactory with the exam id and custom data. gotoResultPageCmp
 * then works out the time spent and packs it, with the config's fields and the quiz counts from
 * the ProblemContext, into a parameter map. It joins that map onto the configured result-page
 * component address and opens it. Both steps read the same MeasureProblemConfig, which must be
 * non-null, and the class keeps no state between calls.
 */
package com.nd.ele.android.measure.problem.manager;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamResultManager {

    public ExamResultManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The event is fired before navigation. problemContext is read for its total and correct
     * counts, so it must be non-null, while a null userExam only falls back to the locally
     * computed time.
     */
    public static void gotoResult(Context context, ProblemContext problemContext,
                                  MeasureProblemConfig problemConfig, UserExam userExam) {
        sendSdpEvent(context, "ele.measure.ON_EXERCISE_SUBMIT", problemConfig);
        ExamResultManager.gotoResultPageCmp(context, problemContext, problemConfig, userExam);
    }

    /**
     * 发送SDP事件
     *
     * @param context 上下文
     * @param event   事件
     * @param config  试卷配置
     */
    private static void sendSdpEvent(Context context, String event, MeasureProblemConfig config) {
        MapScriptable param = new MapScriptable();
        param.put("EXERCISE_ID", config.getExamId());
        param.put("CUSTOM_DATA", config.getCustomData());
        AppFactory.instance().triggerEvent(context, event, param);
    }


    /**
     * 跳转到结果页面
     *
     * @param context        上下文
     * @param problemContext 试卷数据上下文
     * @param problemConfig  试卷配置
     * @param userExam       试卷基本信息
     */
    private static void gotoResultPageCmp(Context context, ProblemContext problemContext,
                                          MeasureProblemConfig problemConfig, UserExam userExam) {

        long costMillis = 0;
        // Duration and cost are both held in milliseconds. The configured duration and the
        // server-reported cost are in seconds, so each is multiplied by 1000L to do the product in
        // long.
        long examDurationMillis = problemConfig.getExamDurationSecond() * 1000L;

        if (userExam != null) {
            UserExamData userExamData = userExam.getUserExamData();
            if (userExamData != null) {
                costMillis = userExamData.getCostTimes() * 1000L;
            } else {
                Ln.e("userExamData is null");
            }
        } else {
            Ln.e("userExam is null");
        }

        //耗时为0时，按服务器时间与用户结束时间在本地计算耗时
        if (costMillis == 0) {
            long serverTimeMillis = ServerTimeUtils.getServerTimeMillis();
            long userEndTimeMillis = problemConfig.getUserFinishTime();
            costMillis = examDurationMillis - (userEndTimeMillis - serverTimeMillis);
            Ln.d("gotoResultPageCmp  serverTime: %1$d; userFinishTime: %2$d; durationMillis: %3$d",
                    serverTimeMillis, userEndTimeMillis, examDurationMillis);
        }
        Ln.d("gotoResultPageCmp costMillis: %1$d", costMillis);

        //耗时不超过考试时长
        if (costMillis > examDurationMillis) {
            costMillis = examDurationMillis;
        }

        Map<String, String> map = new HashMap<>();
        map.put("exam_id", problemConfig.getExamId());//考试id
        // Only the exam name and the custom data are URL-encoded before joining; every other value
        // goes into the map as it is.
        map.put("exam_name", ProtocolUtils.URLEncoder(problemConfig.getExamName()));//考试名称
        map.put("session_id", problemConfig.getSessionId());//会话ID
        map.put("total", String.valueOf(problemContext.getQuizTotalCount()));//题目数量
        map.put("correct_num", String.valueOf(problemContext.getRightCount()));//题目做对的数量
        // The value under the sec key is the millisecond figure computed above, not seconds.
        map.put("sec", String.valueOf(costMillis));//考试用时
        map.put("custom_data", ProtocolUtils.URLEncoder(problemConfig.getCustomData()));//自定义数据
        map.put("measure_model_type", problemConfig.getMeasureModuleType().getValue());//试卷类型
        map.put("measure_response_type", problemConfig.getMeasureResponseType().getValue());//答题响应类型
        map.put("note_biz_cmp", problemConfig.getNoteBizCmp());//标注对应的业务组件
        map.put("note_biz_param", problemConfig.getNoteBizParam());//标注对应的业务参数
        map.put("note_biz_other_data", problemConfig.getNoteBizOtherData());//标注附加参数
        // The three source entries are added together and only when a source exists with a
        // non-empty component; otherwise those keys are absent from the map.
        if (problemConfig.getSource() != null && !TextUtils.isEmpty(problemConfig.getSource().getComponent())) {
            map.put("source_component", problemConfig.getSource().getComponent());//来源－组件
            map.put("source_value", problemConfig.getSource().getValue());//来源－值
            map.put("source_label", problemConfig.getSource().getLabel());//来源－标签
        }

        String destCmp = CmpUtils.montageCmpParam(problemConfig.getResultPageBaseCmp(), map);
        Ln.d("gotoResultPageCmp: " + destCmp);

        AppFactory.instance().goPage(context, destCmp);
    }
}
