/*
 * Converts exam data-layer models into the objects the answering screens use.
 * getQuestionByAnalyseInfo builds a Question, with one SubQuestion per non-null sub analysis
 * entry, from an AnalyseDetail. createUserExam sets the identity fields of a new UserExam and then
 * hands off to updateUserExamByExamDetail, which copies the remaining settings. Callers can also
 * use updateUserExamByExamDetail on its own to refresh an existing UserExam in place.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;

import java.util.ArrayList;
import java.util.List;

public class DataTransform {

    public static Question getQuestionByAnalyseInfo(AnalyseDetail analyseDetail){
        List<AnalyseDetail.SubAnalyseInfo> subAnalyseInfoList =  analyseDetail.getSubAnalyseInfoList();
        List<Question.SubQuestion> subQuestions = new ArrayList<>();
        // The sub analysis list must be non-null. Null entries are skipped, so three entries with
        // one null give two sub-questions.
        for(AnalyseDetail.SubAnalyseInfo subAnalyseInfo : subAnalyseInfoList){
            if(subAnalyseInfo != null){
                // Each value is passed through unchanged, in the order the SubQuestion constructor
                // expects; reordering these arguments would silently swap fields.
                Question.SubQuestion subQuestion = new Question.SubQuestion(
                        subAnalyseInfo.getQuestionType(),
                        subAnalyseInfo.getBody(),
                        subAnalyseInfo.getOptions(),
                        subAnalyseInfo.getScore(),
                        subAnalyseInfo.getAnswer(),
                        subAnalyseInfo.getExplanation(),
                        subAnalyseInfo.getSqCode(),
                        subAnalyseInfo.getStandardScoreInfoList());
                subQuestions.add(subQuestion);
            }
        }

        Question question = new Question(
                analyseDetail.getQuestionId(),
                analyseDetail.getVersion(),
                analyseDetail.getComplexBody(),
                analyseDetail.getQuestionType(),
                subQuestions,
                analyseDetail.getComplexExplanation()
        );
        return question;
    }

    /**
     * Overwrites only the settings and status fields. Exam id, session id, user exam data and
     * status stay as they were, so refreshing never changes which exam the object refers to.
     */
    public static void updateUserExamByExamDetail(UserExam userExam, ExamDetail examDetail){
        UserExamData userExamData = examDetail.getUserExamData();
        userExam.setName(examDetail.getName());
        userExam.setExamChance(examDetail.getExamChance());
        userExam.setAnalysisAllowed(examDetail.isAnalysisAllowed());
        userExam.setRankingAble(examDetail.isRankingAble());
        userExam.setUploadAllowed(examDetail.isUploadAllowed());
        userExam.setExamShareInfo(examDetail.getExamShareInfo());
        userExam.setDuration(examDetail.getDuration());
        userExam.setPassingScore(examDetail.getPassingScore());
        userExam.setCurrentStatus(examDetail.getStatus());
        // Finish time is null when the detail carries no user exam data, clearing any previous
        // value.
        userExam.setCurrentFinishTime(userExamData == null ? null : userExamData.getFinishTime());
        userExam.setCurrentAnswerAfterExamEnd(examDetail.isAnswerAfterExamEnd());
        userExam.setCustomType(examDetail.getCustomType());
        userExam.setCustomId(examDetail.getCustomId());
    }

    public static UserExam createUserExam(ExamDetail examDetail){
        UserExam userExam = new UserExam();
        userExam.setExamId(examDetail.getExamId());
        userExam.setSessionId(examDetail.getSessionId());

        userExam.setUserExamData(examDetail.getUserExamData());

        userExam.setStatus(examDetail.getStatus());

        // Delegating here keeps a newly created UserExam identical to one that was refreshed from
        // the same detail.
        updateUserExamByExamDetail(userExam,examDetail);

        return userExam;
    }


}
