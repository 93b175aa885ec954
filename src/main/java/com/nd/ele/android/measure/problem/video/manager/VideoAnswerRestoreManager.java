/*
 * Hands the pending answers of a video exercise to the host app, and clears local marks on exit.
 * saveAnswerToRemote serializes the answers still needing submission to JSON. It fires an app
 * event carrying them together with the config's custom data, then flags each matching in-memory
 * answer as submitted. clearLocalUserMark delegates to the problem service by exam ID.
 * VideoDramaDirector maps the Observables both methods return into flow events.
 */
package com.nd.ele.android.measure.problem.video.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;

public class VideoAnswerRestoreManager {

    public static Observable<Boolean> saveAnswerToRemote(ProblemContext problemContext,
                                                         MeasureProblemConfig measureProblemConfig){
        List<AnswerInfo> answerInfoList = ExamAnswerRestoreManager.getNeedSubmittedAnswerInfoList(problemContext, false);
        // Having nothing pending counts as success, and no event is fired.
        if(answerInfoList == null || answerInfoList.isEmpty()){
            return Observable.just(true);
        }
        String jsonRes = null;
        try {
            jsonRes = ObjectMapperUtils.getMapperInstance().writeValueAsString(answerInfoList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // On a serialization failure the method returns null rather than an Observable.
        // VideoDramaDirector checks for null and then emits no event, and the answers keep their
        // unsubmitted state.
        if(jsonRes == null){
            return null;
        }
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("VIDEO_EXERCISE_ANSWER", jsonRes);
        mapScriptable.put("CUSTOM_DATA", measureProblemConfig.getVideoProblemConfig().getCustomData());
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", mapScriptable);

        //设置全部已提交
        for (AnswerInfo answerInfo : answerInfoList) {
            // This runs only after the event is triggered, so an earlier return leaves every
            // answer unflagged. Each quiz index is looked up from the question ID, and an index
            // with no user answer is skipped.
            int quizIndex = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
            Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
            if (answer != null) {
                answer.setSubmitted(true);
            }
        }
        return Observable.just(true);
    }

    public static Observable<Boolean> clearLocalUserMark(final ProblemContext problemContext,
                                                         final MeasureProblemConfig measureProblemConfig){
        return ExamDataLayerHelper.INSTANCE.getProblemService().clearLocalUserMark(measureProblemConfig.getExamId());
    }

}
