/*
 * Loads a user's saved QTI responses and marks into a ProblemContext and grades composite answers
 * from their sub-question states. getResponseUserAnswer with type 0 fetches remote answers, then
 * local database answers. It caches both lists in static fields and fails with
 * AnswerConflictException when both are non-empty. Any other type merges the cached lists, so a
 * type-0 call has to finish first. transformResponseUserAnswer turns each AnswerInfo into an
 * Answer stored as JSON, and updateUserAnswerResult derives sub-question and overall results. The
 * remaining methods apply local marks, pick the starting question and decide whether the confirm
 * button is enabled.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QtiAnswerResponseManager {
    /**
     * Remote answers from the latest type-0 load. The fetched list object replaces this one rather
     * than being copied into it, and it is later read by merges.
     */
    private static List<AnswerInfo> mRemoteAnswerInfoList= new ArrayList<>();
    /**
     * Local database answers from the latest type-0 load; null until the first such load reaches
     * its database step.
     */
    private static List<AnswerInfo> mLocalAnswerInfoList;
    public QtiAnswerResponseManager() {
    }

    public static Observable<Boolean> getResponseUserAnswer(final ProblemContext problemContext, final MeasureProblemConfig config, final int answerObtainType) {
        Observable<Boolean> observable;
        // Type 0 is a fresh load, so both caches are cleared first and a later merge never mixes
        // in lists from an earlier load.
        if(answerObtainType == 0){
            mRemoteAnswerInfoList.clear();
            if(mLocalAnswerInfoList != null) {
                mLocalAnswerInfoList.clear();
            }
            observable = ExamDataLayerHelper.INSTANCE.getProblemService().getRemoteAnswerInfoListV2(config.getExamId(), config.getSessionId(), QtiPaperManager.getQuizIds())
                    .doOnNext(new Action1<List<AnswerInfo>>() {
                        @Override
                        public void call(List<AnswerInfo> answerInfoList) {
                            mRemoteAnswerInfoList = answerInfoList;
                            for(AnswerInfo answerInfo : mRemoteAnswerInfoList){
                                // Everything that came from the server counts as submitted; local
                                // entries keep their own flag.
                                answerInfo.setSubmitted(true);
                            }
                        }
                    })
                    .flatMap(new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                        @Override
                        public Observable<List<AnswerInfo>> call(List<AnswerInfo> result) {
                            // The database read is chained after the remote read, so both caches
                            // are filled before the conflict check runs.
                            return ExamDataLayerHelper.INSTANCE.getProblemService().getDbAnswerInfoList(config.getExamId(), config.getSessionId()).doOnNext(new Action1<List<AnswerInfo>>() {
                                @Override
                                public void call(List<AnswerInfo> answerInfoList) {
                                    mLocalAnswerInfoList = answerInfoList;
                                    if(mLocalAnswerInfoList != null && !mLocalAnswerInfoList.isEmpty()){
                                        if(mRemoteAnswerInfoList != null && !mRemoteAnswerInfoList.isEmpty()) {
                                            // When both sources have answers, nothing is written
                                            // to the context and the stream ends with this error.
                                            // The caches stay filled, so a later call with a
                                            // nonzero type can merge them.
                                            throw new AnswerConflictException("ANSWER_CONFLICT");
                                        }else{
                                            transformResponseUserAnswer(problemContext, mLocalAnswerInfoList);
                                        }
                                    }else{
                                        transformResponseUserAnswer(problemContext, mRemoteAnswerInfoList);
                                    }
                                }
                            });
                        }
                    }).map(new Func1<List<AnswerInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<AnswerInfo> answerInfoList) {
                            return true;
                        }
                    });

        }else {
            // Deferred so that the merge reads the caches when the observable is subscribed, not
            // when it is built.
            observable= Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    List<AnswerInfo> mergeAnswerInfos = mergeUserAnswerInfo(answerObtainType,mLocalAnswerInfoList,mRemoteAnswerInfoList);
                    transformResponseUserAnswer(problemContext, mergeAnswerInfos);
                    return Observable.just(true);
                }
            });
        }
        return observable;
    }


    /**
     * Type 2 makes the remote list the main one; any other value makes the local list main. Every
     * main entry is kept, and a minor entry is kept only if its question id is non-empty and
     * absent from the main list. Minor leftovers come first. Example: main {q1,q2} and minor
     * {q2,q3} give [q3,q1,q2].
     */
    private static List<AnswerInfo> mergeUserAnswerInfo(int answerObtainType,List<AnswerInfo> localAnswerInfoList,List<AnswerInfo> remoteAnswerInfoList){
        List<AnswerInfo> mainAnswerInfoList;
        if(answerObtainType == 2){
            mainAnswerInfoList = remoteAnswerInfoList;
        }else{
            mainAnswerInfoList = localAnswerInfoList;
        }
        List<AnswerInfo> minorAnswerInfoList;
        if(answerObtainType == 2){
            minorAnswerInfoList = localAnswerInfoList;
        }else{
            minorAnswerInfoList = remoteAnswerInfoList;
        }
        List<AnswerInfo> mergeAnswerInfoList = new ArrayList<>();
        for(AnswerInfo minorAnswer : minorAnswerInfoList){
            String minorQuestionId = minorAnswer.getQuestionId();
            if(TextUtils.isEmpty(minorQuestionId)){
                continue;
            }
            boolean isExit = false;
            // A linear scan of the main list for each minor entry; the cost grows with the product
            // of the two sizes.
            for(AnswerInfo mainAnswer : mainAnswerInfoList){
                if(minorQuestionId.equals(mainAnswer.getQuestionId())){
                    isExit = true;
                    break;
                }
            }
            if(!isExit){
                mergeAnswerInfoList.add(minorAnswer);
            }

        }
        mergeAnswerInfoList.addAll(mainAnswerInfoList);
        return mergeAnswerInfoList;
    }

    /**
     * Only entries whose mark is true are applied. A quiz with no answer gets a new answer flagged
     * not submitted, so marking it does not make it count as submitted.
     */
    public static Observable<Boolean> getResponseAnswerMarkInfo(final ProblemContext problemContext, MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                    @Override
                    public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                        if(answerMarkInfoList == null || answerMarkInfoList.isEmpty()) return ;
                        for(AnswerMarkInfo answerMarkInfo : answerMarkInfoList){
                            if(!answerMarkInfo.getMark()) continue;

                            // Uses the index stored with the mark directly, unlike the answer
                            // loaders, which look indexes up by question id.
                            int questionIndex = answerMarkInfo.getQuestionIndex();
                            Answer userAnswer = problemContext.getUserAnswer(questionIndex);
                            if(userAnswer == null){
                                userAnswer = QtiAnswerResponseManager.createAnswerByCommonQuizType();
                                userAnswer.setSubmitted(false);
                            }
                            //获取对应Quiz的UserAnswer，并设置mark
                            userAnswer.putSerialExpand("USER_ANSWER_MARK", answerMarkInfo.getMark());
                            problemContext.updateAnswerByIndex(questionIndex, userAnswer);
                        }
                    }
                })
                .map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerMarkInfo> answerMarkInfoList) {
                        return true;
                    }
                });
    }

    /**
     * For continue or brush mode, the start is the first index whose answer is missing or not
     * done. Error-analyse mode uses the context's mapping of position 0, and every other mode
     * starts at 0. Example: with 5 quizzes all done, the loop ends at 5 and is clamped to 4.
     */
    public static int getQuizStartPosition(ProblemContext context, MeasureProblemConfig config){
        int position = 0;
        MeasureResponseType responseType = config.getMeasureResponseType();
        if (responseType != null){
            switch (responseType){
                case CONTINUE_RESPONSE:
                case BRUSH:
                    for(; position < context.getQuizTotalCount(); position++){
                        Answer userAnswer = context.getUserAnswer(position);
                        if(userAnswer == null || !userAnswer.isDone()){
                            break;
                        }
                    }
                    break;
                case ERROR_ANALYSE:
                    position = context.getQuizIndexByPosition(0);
                    break;
                default:
                    break;
            }
        }

        // Keeps the result inside the quiz range; with zero quizzes the clamp yields -1.
        if(position >= context.getQuizTotalCount()){
            position = context.getQuizTotalCount() - 1;
        }
        return position;
    }

    /**
     * Each entry builds a fresh answer that replaces any answer at the matching index, so content
     * set earlier at that index is lost.
     */
    private static void transformResponseUserAnswer(ProblemContext problemContext, List<AnswerInfo> answerInfoList) {
        if(answerInfoList == null || answerInfoList.isEmpty()) return;
        for (AnswerInfo answerInfo : answerInfoList) {
            Answer userAnswer = createAnswerByCommonQuizType();
            Object qtiAnswer = answerInfo.getQtiAnswer();
            int quizIndex = QtiPaperManager.getQuizIndexById(answerInfo.getQuestionId());
            if(qtiAnswer != null){
                try {
                    // The raw QTI answer is kept as a JSON string, which isEnableQuizInputConfirm
                    // parses back. If serialization fails, the content stays unset but the other
                    // fields are still filled.
                    String qtiAnswerJSON = ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnswer);
                    userAnswer.setContent(qtiAnswerJSON);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                // Only a map-shaped answer is graded; any other shape keeps its content without a
                // computed result.
                if (qtiAnswer instanceof Map) {
                    //考试中的Unknown类型Quiz，需要根据QtiAnswer中state参数给其中的SubQuestion也添加上UserAnswer
                    Map qtiAnswerMap = (Map) qtiAnswer;
                    updateUserAnswerResult(problemContext, userAnswer, qtiAnswerMap, quizIndex);
                }
            }
            userAnswer.setSaveLocal(true);
            userAnswer.setCostSecond(answerInfo.getCostSecond());
            userAnswer.setRemainTime(answerInfo.getCostSecond());
            userAnswer.setSubmitted(answerInfo.getSubmitted());
            // The entry's plain answer value travels with the answer in its serial-expand data.
            userAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerInfo.getAnswer());

            problemContext.updateAnswerByIndex(quizIndex, userAnswer);
        }
    }

    /**
     * Every top-level answer built here uses QtiUnknownQuizType whatever the real quiz type is;
     * only sub-answers take the sub-question's own type.
     */
    public static Answer createAnswerByCommonQuizType(){
        return new Answer(new QtiUnknownQuizType());
    }

    /**
     * Each entry whose value is a map counts as one sub-question, numbered 0, 1, … in the map's
     * key order. A sub-question scores 1 when its state is PASSED, 16 when its value list holds a
     * non-empty string, and 0 otherwise. The overall result is 1 if all sub-questions are right,
     * 16 if all are done, and 0 otherwise. Example: 3 subs, 2 passed and 1 answered, give right 2
     * and done 3, so the result is 16.
     */
    public static void updateUserAnswerResult(ProblemContext problemContext, Answer userAnswer, Map qtiAnswerMap, int position) {
        if(qtiAnswerMap == null || qtiAnswerMap.isEmpty() || userAnswer == null) return;
        int subDoneCount = 0, subRightCount = 0, subPosition = 0;
        //循环获取组合题的小题答案的codes
        for(Object key : qtiAnswerMap.keySet()){
            Object qtiAnswerObj = qtiAnswerMap.get(key);
            // A skipped entry does not move subPosition forward, and the totals below are
            // compared to subPosition, so it does not count as a sub-question.
            if(qtiAnswerObj == null || !(qtiAnswerObj instanceof Map)) continue;
            //QuestionAnswerStatus
            int subUserAnswerResult = 0;

            //添加UserAnswerSub
            Answer subUserAnswer = userAnswer.getSubAnswer(subPosition);
            // A missing sub-answer is created from the quiz's sub-question type. If neither the
            // quiz nor that sub-question exists, the sub's result still counts toward the totals
            // but is not stored.
            if(subUserAnswer == null){
                Ln.d("subUserAnswer is null.");
                //说明该quiz为未知类型，需要临时创建一个UserAnswer；
                Quiz quiz = problemContext.getQuiz(position);
                if(quiz != null){
                    Quiz subQuiz = quiz.getSubQuestion(subPosition);
                    if(subQuiz != null){
                        subUserAnswer = new Answer(subQuiz.getQuizType());
                        userAnswer.addSubAnswer(subPosition, subUserAnswer);
                    }
                }
            }
            //QuestionState
            Object stateObj = ((Map) qtiAnswerObj).get("state");
            if(stateObj != null && stateObj instanceof String && "PASSED".equals(stateObj)){
                subRightCount++;
                subDoneCount++;
                subUserAnswerResult = 1;
            }else {
                //QuestionValue
                Object valueObjs = ((Map) qtiAnswerObj).get("value");
                if(valueObjs != null && valueObjs instanceof ArrayList){
                    ArrayList values = (ArrayList) valueObjs;
                    for(Object valueObj : values){
                        if(valueObj == null || !(valueObj instanceof String)) continue;
                        String value = (String) valueObj;
                        if(value.length() > 0){
                            subDoneCount++;
                            // Outside analysis mode an answered sub-question that has not passed
                            // stays at 16, meaning done but not right.
                            subUserAnswerResult = 16;
                            //分析模式下，除填空和简答外的单一题型答错时显示为部分正确
                            if(problemContext.getProblemType() == 3 && subUserAnswer != null){
                                subUserAnswerResult = transferSingleAnalyseAnswerResult(subUserAnswer.getQuizType(), subUserAnswerResult);
                                // A sub-question that is answered but not passed counts as right
                                // only here, after analysis-mode conversion turns it into 1.
                                if(subUserAnswerResult == 1){
                                    subRightCount++;
                                }
                            }
                            // Only the first non-empty string is needed to mark the sub-question
                            // done.
                            break;
                        }
                    }
                }
            }
            if(subUserAnswer != null){
                subUserAnswer.setResult(subUserAnswerResult);
            }
            subPosition++;
        }
        int result;
        //逐一判断其结果：全部对，全部错，部分对等
        if(subPosition > 0 && subRightCount == subPosition){
            result = 1;
        }else{
            if(subPosition > 0 && subDoneCount == subPosition){
                result = 16;
            }else{
                result = 0;
            }
            //分析模式下，除填空和简答外的单一题型答错时显示为部分正确
            if (problemContext.getProblemType() == 3){
                // Conversion happens only on this branch, and it changes only a 16; a 0 stays 0.
                result = transferSingleAnalyseAnswerResult(userAnswer.getQuizType(), result);
            }
        }
        //根据对错结果设置总quiz结果；
        userAnswer.setResult(result);
    }

    /**
     * A 16 becomes 1 for blank and brief questions and 2 for other known types. A null type, an
     * UNKNOWN key or any other result value passes through unchanged.
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int userAnswerResult){
        int result = userAnswerResult;
        if(quizType != null){
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if(quizTypeKey != QuizTypeKey.UNKNOWN && result == 16){
                if(quizTypeKey == QuizTypeKey.BLANK || quizTypeKey == QuizTypeKey.BRIEF){
                    result = 1;
                }else{
                    result = 2;
                }
            }
        }
        return result;
    }
    /**
     * 根据每个UserAnswer的QtiAnswer内容，判断提交按钮的可点击状态
     *
     * @param userAnswer
     */
    public static boolean isEnableQuizInputConfirm(Answer userAnswer) {
        if(userAnswer == null) return false;

        String qtiAnswerJSON = userAnswer.getContentStr();
        Map qtiAnswerMap = null;
        try {
            // The content is read back as the JSON written by transformResponseUserAnswer. A parse
            // failure leaves the map null, and the method then returns false.
            qtiAnswerMap = (Map) ObjectMapperUtils.getMapperInstance().readValue(qtiAnswerJSON, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (qtiAnswerMap == null || qtiAnswerMap.isEmpty()) return false;

        boolean isHaveResponse = false;
        //获取组合题的小题答案的codes
        for (Object key : qtiAnswerMap.keySet()) {
            Object qtiAnswerObj = qtiAnswerMap.get(key);
            if (qtiAnswerObj == null) {
                continue;
            }
            if (qtiAnswerObj instanceof Map) {
                Object valueObjs = ((Map) qtiAnswerObj).get("value");
                if (valueObjs == null) {
                    continue;
                }
                if (valueObjs instanceof ArrayList) {
                    ArrayList values = (ArrayList) valueObjs;
                    for (Object valueObj : values) {
                        if (valueObj == null || !(valueObj instanceof String)) {
                            continue;
                        }
                        String value = (String) valueObj;
                        if (value.length() > 0) {
                            isHaveResponse = true;
                            break;
                        }
                    }
                    // Ends the outer loop too once a response is found, since one is enough.
                    if (isHaveResponse == true) {
                        break;
                    }
                }
            }
        }

        return isHaveResponse;
    }
}
