/*
 * Builds and reads the paper's quiz index table held in the ExamCacheManager singleton, and wraps
 * the upload-info and exam-submission service calls as RxJava Observables.
 * initQuizIdAndAnswerCardInfo has to run first. It walks the paper parts, gives every question id
 * a consecutive index from 0, records one answer card per non-empty part and sets the total quiz
 * count. The lookup and paging methods, initErrorAnalysePaper and submitExam then read that shared
 * table, so calling them before it is filled gives null, empty or failing lookups.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExamPaperManager {

    public final static int QUIZ_PAGE_SIZE= 10;
    public final static int MAX_QUIZ_ID_PAGE_SIZE = 30;


    /**
     * 根据习题id获取该习题在试卷中位置的index
     * @param quizId
     * @return int   习题在试卷中的index, 习题不存在时抛出IllegalArgumentException
     * @throws EleExamException
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        // Scans the index-to-id map linearly, so cost grows with the paper size. If an id sits
        // under several indexes, the one the HashMap iterates to first is returned. A null quizId
        // throws NullPointerException at equals.
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        }
        for (Map.Entry<Integer, String> entry : quizIdMap.entrySet()) {
            if (quizId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        // Reached only when the map is non-empty but holds no matching id, which gives a different
        // exception type from the empty-map case above.
        throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
    }

    /**
     * 根据习题序号获取返回服务器返回的习题id
     * @param quizIndex int
     * @return String 返回服务器的习题id
     */
    public static String getQuizIdByIndex(int quizIndex) {
        String quizId = null;
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        // Indexes run from 0 to size-1, as initQuizIdAndAnswerCardInfo assigns them. An index at
        // or past the size returns null instead of throwing, and a negative index passes this
        // check but finds no key, so it also gets null.
        if (quizIdMap != null && quizIndex < quizIdMap.size()) {
            quizId = quizIdMap.get(quizIndex);
        }
        return quizId;
    }


    /**
     * 获取上传相关的Url和地址
     * @param measureProblemConfig measureProblemConfig
     */
    public static Observable<Boolean> getUploadInfo(final MeasureProblemConfig measureProblemConfig) {
        // Stamps the exam id onto the received UploadInfo before caching it, so the cached object
        // records which exam it belongs to. Subscribers only see true for each non-null item.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getUploadInfo(measureProblemConfig.getExamId(), measureProblemConfig.getSessionId())
                .doOnNext(new Action1<UploadInfo>() {
                    @Override
                    public void call(UploadInfo uploadInfo) {
                        uploadInfo.setExamId(measureProblemConfig.getExamId());
                        ExamCacheManager.getInstance().setUploadInfo(uploadInfo);
                    }
                })
                .map(new Func1<UploadInfo, Boolean>() {
                    @Override
                    public Boolean call(UploadInfo uploadInfo) {
                        return (uploadInfo != null);
                    }
                });
    }



    /**
     * Fills the shared quiz id map and answer card list from the configured paper parts, then
     * reports the quiz count to problemContext. It throws EleExamException with the paper-error
     * string when there are no parts or when no part yields any question.
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) throws EleExamException {
        // This running index is shared across all parts, so indexes are global: two parts of 3 and
        // 2 questions give cards [0,1,2] and [3,4].
        int quizIndex = 0;
        List<Paper.PaperPart> paperParts = measureProblemConfig.getPaperParts();
        if (paperParts == null || paperParts.isEmpty()) {
            Ln.e("paperParts == null || paperParts.isEmpty()");
            throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_paper_error));
        }

        for (Paper.PaperPart paperPart : paperParts) {
            List<String> questionIdPairs = paperPart.getQuestionIds();
            if (questionIdPairs == null || questionIdPairs.isEmpty()) {
                // Parts without questions are skipped entirely, so they get no answer card and use
                // up no index.
                continue;
            }
            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            answerCardInfo.setTitle(paperPart.getTitle());
            for (int j = 0; j < questionIdPairs.size(); j++) {
                String questionIdPair = questionIdPairs.get(j);
                // Each entry is an id followed by an underscore suffix, and the id is everything
                // before the last underscore, so "a_b_1" stores "a_b". An entry with no underscore
                // makes substring(0, -1) throw StringIndexOutOfBoundsException.
                int index = questionIdPair.lastIndexOf("_");
                String quizId = questionIdPair.substring(0, index);
                ExamCacheManager.getInstance().putQuizId(quizIndex, quizId);
                //保存答题卡信息
                answerCardInfo.addQuizIndexes(quizIndex);
                quizIndex++;
            }
            ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
        }

        // Read back from the cache rather than from quizIndex, so the count is the number of
        // entries the map holds after this pass.
        int quizSize = ExamCacheManager.getInstance().getQuizIdMapSize();
        if (quizSize <= 0) {
            Ln.e("quizSize <= 0");
            throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_paper_error));
        }
        problemContext.setTotalQuizCount(quizSize);
    }

    public static List< String> getQuizIds() {
        // Covers the whole paper: start 0 with a page size equal to the map size, which the clamp
        // in getQuizIds leaves unchanged.
        return getQuizIds(0, ExamCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 获取某一段的quizId list
     * @param startIndex    quiz开始位置
     * @param pageSize      请求的quiz数量, 超出表格范围取最后一个范围的数量
     * @return List<String>
     */
    public static List<String> getQuizIds(int startIndex, int pageSize) {
        List<String> quizIds = null;
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap != null) {
            // Clamps the page to the end of the table: with 25 quizzes, start 20 and size 10 give
            // indexes 20 to 24. A start at or beyond the size makes pageSize zero or negative, so
            // the loop adds nothing and an empty list is returned.
            if (startIndex + pageSize >= quizIdMap.size()) {
                pageSize = quizIdMap.size() - startIndex;
            }
            quizIds = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) {
                quizIds.add(quizIdMap.get(startIndex + i));
            }
        }
        return quizIds;
    }

    /**
     * 获取某一段的quizIdInfo list
     * @param startIndex    quiz开始位置
     * @param pageSize      请求的quiz数量, 超出表格范围取最后一个范围的数量
     * @return List<QuestionIdInfo>
     */
    public static List<QuestionIdInfo> getQuizIdInfos(int startIndex, int pageSize) {
        // Uses the same clamping as getQuizIds but wraps each id in a QuestionIdInfo. A null map
        // returns null rather than an empty list.
        List<QuestionIdInfo> quizIdBodys = null;
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();

        if (quizIdMap == null) {
            return quizIdBodys;
        }

        if (startIndex + pageSize >= quizIdMap.size()) {
            pageSize = quizIdMap.size() - startIndex;
        }
        quizIdBodys = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            QuestionIdInfo questionIdInfo = new QuestionIdInfo(quizIdMap.get(startIndex + i));
            quizIdBodys.add(questionIdInfo);
        }
        return quizIdBodys;
    }

    /**
     * 获取单个题目的quizIdInfo
     * @param quizPosition
     * @return 只含该题目的quizIdInfo list
     */
    public static List<QuestionIdInfo> getSingleQuizIdInfos(int quizPosition) {
        List<QuestionIdInfo> quizIdBodys = new ArrayList<>();

        // Unlike the paged variants, this does not clamp: an out-of-range position wraps a null id
        // and still gives a one-element list.
        QuestionIdInfo questionIdInfo = new QuestionIdInfo(getQuizIdByIndex(quizPosition));
        quizIdBodys.add(questionIdInfo);

        return quizIdBodys;
    }



    /**
     *    初始化错题卷
     * @param problemContext
     */
    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        // Walks the answer cards in the order they were added and recomputes each quiz's global
        // index with a running counter instead of reading the card's stored indexes. This lines up
        // only because initQuizIdAndAnswerCardInfo assigns indexes consecutively across cards.
        List<AnswerCardInfo> answerCardInfoList = ExamCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> errorQuizIndexes = new ArrayList<>();
        int quizIndex = 0;
        for (int i = 0; i < answerCardInfoList.size(); i++) {
            AnswerCardInfo errorAnswerCardInfo = new AnswerCardInfo();
            List<Integer> quizIndexes = new ArrayList<>();
            for (int j = 0; j < answerCardInfoList.get(i).getQuizIndexes().size(); j++) {
                Answer userAnswer = problemContext.getUserAnswer(quizIndex);
                // A quiz counts as an error when it has no answer or its result code is 0, 2 or 3,
                // so unanswered quizzes are included.
                if (userAnswer == null || userAnswer.getResult() == 2
                        || userAnswer.getResult() == 3 || userAnswer.getResult() == 0) {
                    errorQuizIndexes.add(quizIndex);
                    quizIndexes.add(quizIndex);
                }
                quizIndex += 1;
            }
            // Cards with no error quiz are left out, so the error card list may be shorter than
            // the answer card list. errorQuizIndexes still holds every error index in paper order.
            if (quizIndexes.size() > 0) {
                errorAnswerCardInfo.setTitle(answerCardInfoList.get(i).getTitle());
                errorAnswerCardInfo.setQuizIndexes(quizIndexes);
                ExamCacheManager.getInstance().addErrorAnswerCardInfo(errorAnswerCardInfo);

            }
        }
        problemContext.setErrorQuizIndexes(errorQuizIndexes);
    }

    /**
     *  获取继续练习模式下，用户作答的最远一题的位置
     * @param problemContext                   problemContext
     * @param measureProblemConfig measureProblemConfig
     * @return int start quiz position
     */
    public static int getStartQuizPosition(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        int startQuiz = 0;

        MeasureResponseType measureResponseType = measureProblemConfig.getMeasureResponseType();
        if (measureResponseType != null) {
            switch (measureResponseType) {
                    // 错题分析
                case ERROR_ANALYSE:
                    // In error analysis, the start is whatever quiz index problemContext reports
                    // for position 0.
                    startQuiz = problemContext.getQuizIndexByPosition(0);
                    break;
                case BRUSH:
                case CONTINUE_RESPONSE:
                    // 全部作答完成时停在末尾, 由下方修正为最后一题
                    for (startQuiz = 0; startQuiz < problemContext.getQuizTotalCount(); startQuiz++) {
                        Answer answer = problemContext.getUserAnswer(startQuiz);
                        if (answer == null || !answer.isDone()) {
                            break;
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        // Covers the all-done case: with 5 quizzes all done, the loop leaves 5, which becomes 4
        // here. When the total is 0, the result becomes -1.
        if (startQuiz >= problemContext.getQuizTotalCount()) {
            startQuiz = problemContext.getQuizTotalCount() - 1;
        }
        return startQuiz;
    }


    /**
     *   提交试卷
     * @param problemContext
     * @param measureProblemConfig
     * @param isCompulsory
     * @return 提交后的UserExam
     */
    public static Observable<UserExam> submitExam(final ProblemContext problemContext, final MeasureProblemConfig measureProblemConfig, boolean isCompulsory) {
        // Submits to the server, then deletes the local answer records for every cached quiz id,
        // then clears the exam's local user marks. Each later step maps its Boolean back to the
        // same UserExam, so subscribers get the server result only after both local steps. An
        // error in any step ends the chain before the later steps run.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .submitExam(measureProblemConfig.getExamId(), measureProblemConfig.getSessionId(), isCompulsory)
                .flatMap(new Func1< UserExam, Observable< UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // A null UserExam is treated as a failed submission: throwing inside
                        // flatMap becomes onError with the submit-fail message, and local answers
                        // are left in place.
                        if (userExam == null) {
                            throw new ProblemException(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }

                        // getQuizIds() reads the quiz id map when this step runs, after the server
                        // has returned the submission result, so the map has to still be populated
                        // then.
                        return ExamDataLayerHelper.INSTANCE.getProblemService().deleteDbAnswerInfo(measureProblemConfig.getExamId(), measureProblemConfig.getSessionId(), ExamPaperManager.getQuizIds()).map(new Func1<Boolean, UserExam>() {
                            @Override
                            public UserExam call(Boolean aBoolean) {
                                return userExam;
                            }
                        });
                    }
                }).flatMap(new Func1<UserExam, Observable<UserExam>>() {

                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        return ExamDataLayerHelper.INSTANCE.getProblemService().clearLocalUserMark(measureProblemConfig.getExamId())
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                });


    }




}
