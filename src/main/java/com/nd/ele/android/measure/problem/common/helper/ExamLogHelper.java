/*
 * Writes debug entries through ExamLog for exam sessions and answer changes. Objective answers are
 * read from the quiz and sub-quiz positions in the event and packed into an AnswerInfo. Subjective
 * answers arrive as a ready AnswerInfo and are logged only for quizzes that ExamQuizViewHelper
 * reports as containing a subjective quiz. Both paths end in answerLog, which serialises the
 * AnswerInfo to JSON with Jackson.
 */
package com.nd.ele.android.measure.problem.common.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.log.ExamLog;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 考试统计日志辅助类
 */

public class ExamLogHelper {

    public static void updateObjectAnswerLog(ProblemContext problemContext, IEvent iEvent, String questionId) {  //包含客观题
        // Positions come from the event data under these exact keys and index into the problem
        // context, quiz first, then sub-quiz.
        int quizPosi = iEvent.getData().getInt("problem.core.QUIZ_POSITION");
        int subQuizPosi = iEvent.getData().getInt("problem.core.SUB_QUIZ_POSITION");
        Answer groupAnswer = problemContext.getUserAnswer(quizPosi);
        Answer subQuizAnswer = problemContext.getUserAnswer(quizPosi, subQuizPosi);
        // Nothing is logged unless both the quiz answer and the sub-quiz answer exist.
        if (groupAnswer != null && subQuizAnswer != null) {
            QuizTypeKey subTypeKey = subQuizAnswer.getQuizType() == null ? null : subQuizAnswer.getQuizType().getTypeKey();
            // BLANK and BRIEF are left to updateSubjectAnswerLog; an answer with no quiz type
            // gives a null key and is logged here as objective.
            if (subTypeKey != QuizTypeKey.BLANK &&
                    subTypeKey != QuizTypeKey.BRIEF) {//非主观题
                AnswerInfo answerInfo = new AnswerInfo();
                if (groupAnswer.getQuizType() != null && groupAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {//复合题
                    // One slot per sub-answer with only the changed one filled; e.g. three
                    // sub-answers and subQuizPosi 1 give '', content, ''.
                    for (int i = 0; i < groupAnswer.getSubAnswerCount(); i++) {
                        answerInfo.addSubAnswerInfo(i == subQuizPosi ? subQuizAnswer.getContentStr() : "");
                    }
                } else {
                    // Non-group quizzes log a single trimmed content entry.
                    answerInfo.addSubAnswerInfo(subQuizAnswer.getContentTrimStr());
                }
                answerInfo.setQuestionId(questionId);
                ExamLogHelper.answerLog(quizPosi, answerInfo);
            }
        }
    }

    public static void updateSubjectAnswerLog(ProblemContext problemContext, int quizPosition, AnswerInfo answerInfo) {  //包含主观
        Answer groupAnswer = problemContext.getUserAnswer(quizPosition);
        if (groupAnswer != null && ExamQuizViewHelper.isContainSubject(problemContext, quizPosition)) {
            ExamLogHelper.answerLog(quizPosition, answerInfo);
        }
    }

    public static void answerLog(int position, AnswerInfo answerInfo) {
        // If serialisation fails, jsonStr stays null and the line reads 'answerJson:null'.
        String jsonStr = null;
        try {
            jsonStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(answerInfo);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        StringBuffer buff = new StringBuffer();
        buff.append("quizPosi:")
                .append(position + 1)
                .append("; answerJson:")
                .append(jsonStr);
        ExamLog.d("response:", buff.toString());
    }

    public static void startExam(String tag, String examId, String sessionId) {
        StringBuffer buff = new StringBuffer();
        buff.append("userId:")
                .append(UcManager.getUserId())
                .append("; examId:")
                .append(examId)
                .append("; sessionId:")
                .append(sessionId);
        // Two entries under the same tag: a 'create' marker, then the user, exam and session ids.
        ExamLog.d(tag, "create");
        ExamLog.d(tag, buff.toString());
    }

    public static void action(String action) {
        ExamLog.d("action", action);
    }
}
