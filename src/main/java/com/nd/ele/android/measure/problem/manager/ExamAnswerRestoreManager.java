/*
 * Turns the answers held in a ProblemContext into AnswerInfo and CorrectQuestion records, then
 * saves them to the local database or sends them to the remote service through
 * ExamDataLayerHelper's problem service. Answers are flagged on the Answer objects themselves:
 * saveLocal after a local write and submitted after a remote upload. Later calls use these flags
 * to skip answers that are already handled. Quiz positions are mapped to question ids through
 * ExamPaperManager, and an answer whose id cannot be found is dropped. Only saveLocalMarksInfo
 * sets schedulers; the other returned Observables run on whatever thread the caller chooses.
 */
package com.nd.ele.android.measure.problem.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AttachmentAnswer;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 回复用户作答
 */
public class ExamAnswerRestoreManager {

    /** 保存单题作答记录 */
    public static Observable<Boolean> saveSingleAnswerToDb(
            final ProblemContext problemContext,
            final MeasureProblemConfig measureProblemConfig,
            final int position) {

        // Answers that are missing or have no quiz type cannot be converted. Answers already saved
        // locally or already submitted need no new write, so each of these cases emits true
        // straight away.
        final Answer userAnswer = problemContext.getUserAnswer(position);

        if (userAnswer == null || userAnswer.getQuizType() == null ||
                userAnswer.isSaveLocal() || userAnswer.isSubmitted()) {
            return Observable.just(true);
        }

        int quizIndex = problemContext.getQuizIndexByPosition(position);
        // A null result means the quiz index has no question id, so nothing is written.
        AnswerInfo userAnswerInfo = restoreAnswerInfo(userAnswer, quizIndex);
        if (userAnswerInfo == null) {
            return Observable.just(true);
        }
        else{
            userAnswerInfo.setExamId(measureProblemConfig.getExamId());
            userAnswerInfo.setSessionId(measureProblemConfig.getSessionId());

            // The emitted Boolean is stored as the saveLocal flag, so a failed write (false)
            // leaves the answer eligible for the next save.
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .saveAnswerInfoToDb(userAnswerInfo).doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            userAnswer.setSaveLocal(aBoolean);
                        }
                    });
        }
    }

    /** 保存用户作答记录
     * @param problemContext 组件内容信息
     * @param measureProblemConfig 组件类型信息
     * @param isSubmit 是否为提交试题（交卷）*/
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext problemContext,
                                                         final MeasureProblemConfig measureProblemConfig,
                                                         final boolean isSubmit) {
        // The list holds only answers that are not yet submitted and that can be mapped to a
        // question id. When isSubmit is false, the extra rule in isUserAnswerNeedSubmit also
        // applies.
        final List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext, isSubmit);

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        // The chain runs in order: remote upload, then marking the answers submitted, then
        // deleting their local rows. If the upload fails, nothing is marked and the local copies
        // are kept for a retry.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveAnswerInfoListToRemote(measureProblemConfig.getExamId(),
                        measureProblemConfig.getSessionId(),
                        userAnswerInfoList)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String aBoolean) {
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            // The question id is mapped back to a quiz index so that the live
                            // Answer in the context can be flagged.
                            int quizIndex = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
                            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
                            if (userAnswer != null) {
                                userAnswer.setSubmitted(true);
                            }
                        }
                        Ln.d("success");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String result) {
                        List<String> questionIdsList = new ArrayList<>();
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            questionIdsList.add(answerInfo.getQuestionId());
                        }
                        // The local rows for exactly the uploaded question ids are deleted. The
                        // Boolean from this deletion becomes the result of the whole save.
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .deleteDbAnswerInfo(measureProblemConfig.getExamId(),
                                        measureProblemConfig.getSessionId(),
                                        questionIdsList);
                    }
                });
    }

    /** 保存判卷信息
     * @param problemContext 组件内容信息
     * @param measureProblemConfig 组件业务配置信息
     * @param correctQuestionList 保存改卷信息
     */
    public static Observable<Boolean> saveCorrectQuestionToRemote(final ProblemContext problemContext,
                                                                  final MeasureProblemConfig measureProblemConfig,
                                                                  final ArrayList<CorrectQuestion> correctQuestionList) {
        // An empty list emits true without calling the service.
        if (correctQuestionList == null || correctQuestionList.isEmpty()) {
            return Observable.just(true);
        }

        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .correctQuestion(measureProblemConfig.getExamId(), correctQuestionList)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String aBoolean) {
                        // After the marking call succeeds, each corrected question's answer is
                        // flagged as submitted, using the same id-to-index mapping as the answer
                        // upload.
                        for (CorrectQuestion correctQuestion : correctQuestionList) {
                            int quizIndex = ExamPaperManager.getQuizIndexById(correctQuestion.getQuestionId());
                            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
                            if (userAnswer != null) {
                                userAnswer.setSubmitted(true);
                            }
                        }
                        Ln.d("success");
                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return true;
                    }
                });
    }

    /** 还原不同考试类型需要保存的判卷信息 */
    public static ArrayList<CorrectQuestion> getCorrectQuestionList(final ProblemContext problemContext,
                                                            final MeasureProblemConfig measureProblemConfig) {
        // Builds one CorrectQuestion for every answer in the context that exists and is not yet
        // submitted.
        ArrayList<CorrectQuestion> correctQuestionList = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();

        for (int i = 0; i < userAnswers.size(); ++i) {
            // The sparse array's keys are quiz indexes, not positions, so the answer is looked up
            // by index.
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
            // 需要提交的试题
            if (userAnswer != null && !userAnswer.isSubmitted()) {
                CorrectQuestion correctQuestion = restoreCorrectQuestion(userAnswer,
                        quizIndex,
                        measureProblemConfig);
                if (correctQuestion == null) {
                    continue;
                }
                correctQuestionList.add(correctQuestion);
            }
        }

        return correctQuestionList;
    }

    /**
     * 本地保存用户答案的标记信息
     * @param problemContext 组件内容信息
     * @param measureProblemConfig 组件业务配置信息
     * @param newStatus 当前标记状态
     * @param index 标记的试题index
     */
    public static Observable<Boolean> saveLocalMarksInfo(final ProblemContext problemContext,
                                                         final MeasureProblemConfig measureProblemConfig,
                                                         boolean newStatus, int index) {
        // Each mark record is keyed by the current user, exam, session and question index.
        AnswerMarkInfo answerMark = new AnswerMarkInfo();
        answerMark.setUserId(UcManager.getUserId());
        answerMark.setExamId(measureProblemConfig.getExamId());
        answerMark.setSessionId(measureProblemConfig.getSessionId());
        answerMark.setQuestionIndex(index);
        answerMark.setMark(newStatus);
        // The database write is moved to the IO scheduler and its result is delivered on the
        // Android main thread, so callers can update the UI directly.
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveLocalUserMark(answerMark)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 获取需要提交的作答试题数 */
    public static int getNeedSubmittedUserAnswerSize(final ProblemContext problemContext, boolean isSubmit) {
        // Builds the full list just to count it, so the count follows exactly the same filtering
        // rules as saveAnswerToRemote.
        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext, isSubmit);
        return userAnswerInfoList == null ? 0 : userAnswerInfoList.size();
    }

    /** 获取所有需要提交的AnswerInfo实体 */
    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(final ProblemContext problemContext, boolean isSubmit) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();

        for (int i = 0; i < userAnswers.size(); ++i) {
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
            //根据是否提交判断是否需要存储
            if (!isUserAnswerNeedSubmit(problemContext, userAnswer, quizIndex, isSubmit)) {
                continue;
            }
            AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
            if (answerInfo != null) {
                answerInfoList.add(answerInfo);
            }
        }

        return answerInfoList;
    }

    /** 当前用户答案是否需要提交 */
    private static boolean isUserAnswerNeedSubmit(final ProblemContext problemContext,
                                                  final Answer userAnswer,
                                                  final int quizIndex,
                                                  final boolean isSubmit) {
        // By default, any existing answer that has not been submitted needs submitting.
        boolean isUserAnswerNeedSubmit  = userAnswer != null && !userAnswer.isSubmitted();
        // When the caller is not submitting the paper and the problem type is 3, the quiz must
        // also exist and report isShowResult. For example, an unsubmitted answer to a quiz with
        // isShowResult false is held back until the paper is submitted.
        if (!isSubmit && problemContext.getProblemType() == 3) {
            Quiz quiz = problemContext.getQuiz(quizIndex);
            isUserAnswerNeedSubmit = quiz != null
                    && quiz.isShowResult()
                    && isUserAnswerNeedSubmit;
        }
        return isUserAnswerNeedSubmit;
    }

    /** answerInfo的获取 */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer userAnswer, int quizIndex) {
        AnswerInfo answerInfo = new AnswerInfo();

        // A group answer adds one sub entry per sub-answer, in order. A blank answer adds one JSON
        // entry. Any other type adds its content string.
        if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (Answer subUserAnswer : userAnswer.getSubAnswers()) {
                // Each sub-answer must have a non-null quiz type.
                if (subUserAnswer.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
                    // 子题是填空题
                    answerInfo.addSubAnswerInfo(restoreBlankAnswerJson(subUserAnswer));
                } else {
                    answerInfo.addSubAnswerInfo(subUserAnswer.getContentStr());
                }
            }
        } else if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
            answerInfo.addSubAnswerInfo(restoreBlankAnswerJson(userAnswer));
        } else {
            answerInfo.addSubAnswerInfo(userAnswer.getContentStr());
        }

        String quizId = ExamPaperManager.getQuizIdByIndex(quizIndex);
        // With no question id for this index the record is unusable, so null is returned. Callers
        // treat null as "skip".
        if (TextUtils.isEmpty(quizId)) {
            answerInfo = null;
        } else {
            answerInfo.setQuestionId(quizId);
            // Cost time is cast to int, so any fractional seconds are dropped.
            answerInfo.setCostSecond((int)userAnswer.getCostSecond());
            // Uploaded image ids travel in the answer field as JSON, separate from the text sub
            // answers.
            answerInfo.setAnswer(restoreAttachAnswerJson(userAnswer));
        }

        return answerInfo;
    }

    /** 判卷信息的获取 */
    public static CorrectQuestion restoreCorrectQuestion(@NonNull Answer userAnswer, int quizIndex,
                                                         MeasureProblemConfig measureProblemConfig) {
        CorrectQuestion correctQuestion = new CorrectQuestion();
        // The total is summed from the parts. For example, a group whose sub-answers score 2.0 and
        // 3.5 gives two sub items and a score of 5.5.
        float totalScore = 0;
        if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (Answer subUserAnswer : userAnswer.getSubAnswers()) {
                correctQuestion.addSubItem(subUserAnswer.getScore(),
                        ExamCodeTable.restoreAnalyseResultStatue(subUserAnswer.getResult()));
                totalScore += subUserAnswer.getScore();
            }
        } else {
            correctQuestion.addSubItem(userAnswer.getScore(),
                    ExamCodeTable.restoreAnalyseResultStatue(userAnswer.getResult()));
            totalScore += userAnswer.getScore();
        }
        correctQuestion.setScore(totalScore);
        // The overall status comes from the parent answer's result, not from combining the sub
        // results.
        correctQuestion.setQuestionAnswerStatus(
                ExamCodeTable.restoreAnalyseResultStatue(userAnswer.getResult()));
        correctQuestion.setQuestionId(ExamPaperManager.getQuizIdByIndex(quizIndex));
        correctQuestion.setMarkingUserId(UcManager.getUserId());
        correctQuestion.setSessionId(measureProblemConfig.getSessionId());
        return correctQuestion;
    }

    /** 作为attach信息的还原 */
    private static String restoreAttachAnswerJson(Answer userAnswer) {
        // Keys are 1-based sub positions as strings: a group with two sub-answers gives keys "1"
        // and "2", and a single question uses "1".
        AttachmentAnswer attachmentAnswer = new AttachmentAnswer();
        attachmentAnswer.setType("cs_sub_image");
        if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
            for (int i = 0; i < userAnswer.getSubAnswerCount(); ++i) {
                attachmentAnswer.addDataItem(String.valueOf(i + 1),
                        getAttachmentIdList(userAnswer.getSubAnswer(i)));
            }
        } else {
            attachmentAnswer.addDataItem(String.valueOf(1), getAttachmentIdList(userAnswer));
        }

        String attachJson = "";
        // JSON is produced only when the data map is non-empty; otherwise the empty string is
        // returned. A serialization error is printed and also yields the empty string.
        if (attachmentAnswer.getData() != null && !attachmentAnswer.getData().isEmpty()) {
            try {
                attachJson = ObjectMapperUtils.getMapperInstance()
                        .writeValueAsString(attachmentAnswer);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return attachJson;
    }

    /** 获取对应答案的defalut的imgId列表 */
    private static List<String> getAttachmentIdList(Answer subUserAnswer) {
        // Returns null unless at least one attachment has a non-empty id. Attachments without an
        // id are left out, so three attachments with one missing id give a list of two.
        ArrayList<UserAnswerAttachment> userAnswerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(subUserAnswer);
        List<String> attachmentIdList = null;
        if (userAnswerAttachmentList != null && !userAnswerAttachmentList.isEmpty()) {
            attachmentIdList = new ArrayList<>();
            boolean isImageIdValid = false;
            for (UserAnswerAttachment answerAttachment : userAnswerAttachmentList) {
                String attachmentId = answerAttachment.getAttachmentId();
                // 只存在图片id才是有效回答
                if (!TextUtils.isEmpty(attachmentId)) {
                    isImageIdValid = true;
                    attachmentIdList.add(attachmentId);
                }
            }

            if (!isImageIdValid) {
                attachmentIdList = null;
            }
        }
        return attachmentIdList;
    }

    /** 从blank还原回复结构 */
    private static String restoreBlankAnswerJson(Answer blankUserAnswer) {
        String contentJson = null;
        // Returns null when the answer is null or has no sub blanks.
        if (blankUserAnswer != null && blankUserAnswer.getSubAnswerCount() > 0)  {
            boolean isDone = false;
            List<BlankAnswerInfo> blankAnswerInfoList = new ArrayList<>();
            for (int i = 0; i < blankUserAnswer.getSubAnswerCount(); ++i) {
                Answer subUserAnswer = blankUserAnswer.getSubAnswer(i);
                if (subUserAnswer == null) {
                    continue;
                }
                // Every blank is kept, including empty ones, so the 1-based indexes stay in line
                // with the blank positions. For example, inputs "a", "" and "c" give three entries
                // with indexes 1, 2 and 3.
                String subAnswerContent = subUserAnswer.getContentTrimStr();
                //考虑子空没有输入值
                if (!TextUtils.isEmpty(subAnswerContent)) {
                    isDone = true;
                }

                BlankAnswerInfo blankAnswerInfo = new BlankAnswerInfo();
                blankAnswerInfo.addValue(subAnswerContent);
                blankAnswerInfo.setType("sequence");
                blankAnswerInfo.addIndex(i + 1);
                blankAnswerInfoList.add(blankAnswerInfo);
            }

            // 不存在填空题做过
            if (blankAnswerInfoList.isEmpty() || !isDone) {
                contentJson = "";
            } else {
                try {
                    contentJson = ObjectMapperUtils.getMapperInstance()
                            .writeValueAsString(blankAnswerInfoList);
                } catch (JsonProcessingException e) {
                    // On a serialization error the result stays null.
                    e.printStackTrace();
                }
            }
        }
        return contentJson;
    }
}
