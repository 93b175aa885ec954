/*
 * Loads a user's saved exam answers into a ProblemContext and converts stored answer records into
 * the problem framework's Answer objects. In response mode, remote answers are fetched 30 question
 * ids per request into a static list and local database answers are read next. When both sources
 * hold answers, an AnswerConflictException is raised; a later call with orderType 1 or 2 merges
 * the two lists kept from that run. Saved marks are applied after the answers, and the start
 * position is resolved last. Analyse mode pages answer results the same way. The remaining helpers
 * reshape answer content by quiz type and turn the JSON attachment string stored under
 * USER_ANSWER_ATTACHMENT into a list.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.result.ExamAnswerResultImpl;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.AttachmentAnswer;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * All state lives in static fields, so every ProblemContext handled in the process shares the same
 * three lists, and a new load clears or overwrites what an earlier one left.
 */
public class ExamAnswerTransformManager {
    //存储远程用户答案
    private static List<AnswerInfo> mRemoteAnswerInfoList = new ArrayList<AnswerInfo>();
    //存储本地用户答案
    private static List<AnswerInfo> mLocalAnswerInfoList;

    //存储远程用户解析答案
    private static List<AnswerResultInfo> mAnswerResultInfoList = new ArrayList<AnswerResultInfo>();

    /**
     * 获取答题用户答案
     *
     * @param context   视图上下文
     * @param config    试题配置信息
     * @param orderType 获张顺序（0：默认取答案，1：先取本地答案，2：先取远程答案）
     * @return 用户答案开始位置
     */
    public static Observable<Integer> getResponseUserAnswerAndStartPosition(final ProblemContext context, final MeasureProblemConfig config,
                                                                            final int orderType) {
        Observable<Integer> observable;
        // orderType 0 fetches both sources again. Any other value skips fetching and reuses the
        // static lists, so an orderType 0 run must first have got at least as far as the local
        // read.
        if (orderType == 0) {
            // Clearing is needed because the remote pager appends into this same list instead of
            // building a new one.
            mRemoteAnswerInfoList.clear();
            if (mLocalAnswerInfoList != null) {
                mLocalAnswerInfoList.clear();
            }
            // Paging starts at question 0, page 0, with 30 ids per request; the list emitted is
            // the static accumulator after every page has been appended.
            observable = getResponseRemoteUserAnswer(0, 0, 30, config).doOnNext(new Action1<List<AnswerInfo>>() {
                @Override
                public void call(List<AnswerInfo> remoteAnswerInfoList) {
                    // The list is kept for a later merge, and every remote entry is flagged as
                    // submitted before it reaches the context.
                    mRemoteAnswerInfoList = remoteAnswerInfoList;

                    for (AnswerInfo info : mRemoteAnswerInfoList) {
                        info.setSubmitted(true);
                    }
                }
            }).flatMap(new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                @Override
                public Observable<List<AnswerInfo>> call(List<AnswerInfo> result) {
                    return ExamDataLayerHelper.INSTANCE.getProblemService()
                            .getDbAnswerInfoList(config.getExamId(), config.getSessionId()).doOnNext(new Action1<List<AnswerInfo>>() {
                                @Override
                                public void call(List<AnswerInfo> localAnswerInfoList) {
                                    // Stored before the conflict check, so the local list is still
                                    // available to a later orderType 1 or 2 call after the
                                    // exception.
                                    mLocalAnswerInfoList = localAnswerInfoList;

                                    // Remote answers are applied only when the local list is null
                                    // or empty; otherwise the local answers are used.
                                    if (localAnswerInfoList == null || localAnswerInfoList.isEmpty()) {
                                        initResponseUserAnswer(context, mRemoteAnswerInfoList);
                                    } else {
                                        if (mRemoteAnswerInfoList != null && !mRemoteAnswerInfoList.isEmpty()) {
                                            // Thrown inside doOnNext, so the chain ends through
                                            // onError: marks are not applied and no start position
                                            // is emitted. orderType 1 or 2 then resolves the
                                            // conflict from the retained lists.
                                            throw new AnswerConflictException("ANSWER_CONFLICT");
                                        }
                                        initResponseUserAnswer(context, localAnswerInfoList);
                                    }
                                }
                            });
                }
            }).flatMap(new Func1<List<AnswerInfo>, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(List<AnswerInfo> answerInfoList) {
                    // Marks come from local storage only and are applied after the answers,
                    // because initResponseAnswerMarkInfo adds to whatever Answer is already in the
                    // context at each index.
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                            .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                                @Override
                                public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                                    if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                                        initResponseAnswerMarkInfo(context, answerMarkInfoList);
                                    }
                                }
                            }).map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                                @Override
                                public Boolean call(List<AnswerMarkInfo> answerMarkInfos) {
                                    // The mark list is discarded; the Boolean only signals that
                                    // both steps have run.
                                    return true;
                                }
                            });
                }
            }).map(new Func1<Boolean, Integer>() {
                @Override
                public Integer call(Boolean aBoolean) {
                    // Computed last, once the context holds the answers and marks.
                    return ExamPaperManager.getStartQuizPosition(context, config);
                }
            });
        } else {
            // defer runs the merge at subscription time, so it reads the static lists as they are
            // then, not as they were when this method was called.
            observable = Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    initResponseUserAnswer(context, mergeUserAnswerInfo(orderType, mLocalAnswerInfoList, mRemoteAnswerInfoList));

                    return Observable.just(true);
                }
            }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean aBoolean) {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                            .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                                @Override
                                public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                                    if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                                        initResponseAnswerMarkInfo(context, answerMarkInfoList);
                                    }
                                }
                            }).map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                                @Override
                                public Boolean call(List<AnswerMarkInfo> answerMarkInfos) {
                                    return true;
                                }
                            });
                }
            }).map(new Func1<Boolean, Integer>() {
                @Override
                public Integer call(Boolean aBoolean) {
                    return ExamPaperManager.getStartQuizPosition(context, config);
                }
            });
        }
        return observable;
    }

    /**
     * 获取远程用户答案
     *
     * @param startPosition 试题起始位置
     * @param pageNo        试题当前页数
     * @param pageSize      试题每一页数量
     * @param config        试题配置信息
     * @return 答案信息列表
     */
    private static Observable<List<AnswerInfo>> getResponseRemoteUserAnswer(final int startPosition, final int pageNo, final int pageSize,
                                                                            final MeasureProblemConfig config) {
        // Gets up to pageSize question ids starting at startPosition; a null or empty slice ends
        // the recursion.
        List<QuestionIdInfo> questionIdInfoList = ExamPaperManager.getQuizIdInfos(startPosition, pageSize);
        if (questionIdInfoList == null || questionIdInfoList.isEmpty()) {
            // Base case: emits the static accumulator holding every page appended so far.
            return Observable.just(mRemoteAnswerInfoList);
        } else {
            return ExamDataLayerHelper.INSTANCE.getProblemService().getRemoteAnswerInfoList(
                    config.getExamId(), config.getSessionId(), questionIdInfoList).flatMap(
                    new Func1<List<AnswerInfo>, Observable<List<AnswerInfo>>>() {
                        @Override
                        public Observable<List<AnswerInfo>> call(List<AnswerInfo> answerInfoList) {
                            // Appends this page, then recurses with start (pageNo + 1) * pageSize.
                            // Page 0 covers ids 0 to 29, the next call starts at 30 as page 1, and
                            // so on until the ids run out, with each request issued only after the
                            // previous response.
                            mRemoteAnswerInfoList.addAll(answerInfoList);

                            return getResponseRemoteUserAnswer((pageNo + 1) * pageSize, pageNo + 1, pageSize, config);
                        }
                    });
        }
    }


    /**
     * 初始化进入上下文的答题结果标记信息
     * @param context 视图上下文
     * @param answerMarkInfoList 答题结果标记信息列表
     */
    public static void initResponseAnswerMarkInfo(ProblemContext context, List<AnswerMarkInfo> answerMarkInfoList) {
        // Only entries whose mark is true are applied. A false mark is skipped, not written, so it
        // never clears a mark already on the answer.
        for (AnswerMarkInfo answerMarkInfo : answerMarkInfoList) {
            if (answerMarkInfo.getMark()) {
                // The stored question index is used directly as the context index, unlike the
                // answer path, which looks up the question id.
                int quizIndex = answerMarkInfo.getQuestionIndex();

                Answer userAnswer = context.getUserAnswer(quizIndex);
                if (userAnswer == null) {
                    // A marked question with no answer yet gets an empty, unsubmitted Answer to
                    // carry the mark.
                    userAnswer = new Answer(new ExamAnswerResultImpl());
                    userAnswer.setSubmitted(false);
                }

                userAnswer.putSerialExpand("USER_ANSWER_MARK", answerMarkInfo.getMark());

                context.updateAnswerByIndex(quizIndex, userAnswer);
            }
        }
    }

    /**
     * 初始上下文内的试题页的用户答案信息
     *
     * @param context        视图上下文
     * @param answerInfoList 答案信息列表
     */
    public static void initResponseUserAnswer(ProblemContext context, List<AnswerInfo> answerInfoList) {
        if (answerInfoList == null || answerInfoList.isEmpty()) {
            return;
        }

        for (AnswerInfo answerInfo : answerInfoList) {
            // Position comes from looking up the question id in the paper, not from the entry's
            // place in the list.
            int quizIndex = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
            Answer userAnswer = new Answer(new ExamAnswerResultImpl());

            List<String> subInfoList = answerInfo.getSubAnswers();
            if (subInfoList != null) {
                int subAnswerSize = subInfoList.size();

                if (subAnswerSize > 0) {
                    // With sub answers, the parent takes the first entry's content, and every
                    // entry, the first included, is also added as a sub answer; entries ["A","B"]
                    // give parent content "A" with sub answers "A" and "B".
                    userAnswer = transformResponseUserAnswer(subInfoList.get(0));

                    for (int j = 0; j < subAnswerSize; j++) {
                        userAnswer.addSubAnswer(transformResponseUserAnswer(subInfoList.get(j)));
                    }
                }
            }

            // The raw attachment value is stored unparsed; updateUserAnswerAttach later replaces
            // it with a parsed list under the same key.
            userAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerInfo.getAnswer());
            userAnswer.setCostSecond(answerInfo.getCostSecond());
            userAnswer.setRemainTime(answerInfo.getCostSecond());
            // Remote entries were flagged true during the fetch; local entries keep the flag from
            // their stored record.
            userAnswer.setSubmitted(answerInfo.getSubmitted());

            // Replaces any answer already at that index; marks are applied afterwards.
            context.updateAnswerByIndex(quizIndex, userAnswer);
        }
    }

    /**
     * 转换用户答案
     *
     * @param answerStr 答案
     * @return 自定义答案
     */
    private static Answer transformResponseUserAnswer(String answerStr) {
        // Content stays the raw string until transformUserAnswerByQuizType reshapes it for the
        // quiz's type.
        Answer userAnswer = new Answer(new ExamAnswerResultImpl());
        userAnswer.setContent(answerStr);
        userAnswer.setSaveLocal(true);

        return userAnswer;
    }

    /**
     * 获取解析用户答案
     *
     * @param context 视图上下文
     * @param config  视图配置信息
     * @return 用户答案开始位置
     */
    public static Observable<Integer> getAnalyseUserAnswerAndStartPosition(final ProblemContext context, final MeasureProblemConfig config) {
        // Cleared because getAnalyseRemoteUserAnswer appends into this static list across pages
        // and across calls.
        mAnswerResultInfoList.clear();

        return getAnalyseRemoteUserAnswer(0, 0, 30, config).doOnNext(new Action1<List<AnswerResultInfo>>() {
            @Override
            public void call(List<AnswerResultInfo> answerResultInfoList) {
                initAnalyseUserAnswer(context, answerResultInfoList);

                // Called only after the answer results have been loaded into the context.
                ExamPaperManager.initErrorAnalysePaper(context);
            }
        }).map(new Func1<List<AnswerResultInfo>, Integer>() {
            @Override
            public Integer call(List<AnswerResultInfo> answerResultInfos) {
                return ExamPaperManager.getStartQuizPosition(context, config);
            }
        });
    }

    /**
     * 获取远程用户答案
     *
     * @param startPosition 试题起始位置
     * @param pageNo        试题当前页数
     * @param pageSize      试题每一页数量
     * @param config        试题配置信息
     * @return 答案信息列表
     */
    private static Observable<List<AnswerResultInfo>> getAnalyseRemoteUserAnswer(final int startPosition, final int pageNo, final int pageSize,
                                                                                 final MeasureProblemConfig config) {
        // Same paging scheme as getResponseRemoteUserAnswer, but it requests answer results and
        // accumulates into mAnswerResultInfoList.
        List<QuestionIdInfo> questionIdInfoList = ExamPaperManager.getQuizIdInfos(startPosition, pageSize);
        if (questionIdInfoList == null || questionIdInfoList.isEmpty()) {
            return Observable.just(mAnswerResultInfoList);
        } else {
            return ExamDataLayerHelper.INSTANCE.getProblemService().getAnswerResultList(
                    config.getExamId(), config.getSessionId(), questionIdInfoList).flatMap(
                    new Func1<List<AnswerResultInfo>, Observable<List<AnswerResultInfo>>>() {
                        @Override
                        public Observable<List<AnswerResultInfo>> call(List<AnswerResultInfo> answerInfoList) {
                            mAnswerResultInfoList.addAll(answerInfoList);

                            // Next page starts at (pageNo + 1) * pageSize; the recursion stops
                            // when no ids remain.
                            return getAnalyseRemoteUserAnswer((pageNo + 1) * pageSize, pageNo + 1, pageSize, config);
                        }
                    });
        }
    }

    /**
     * 初始解析上下文内得用户答案信息
     *
     * @param context              视图上下文
     * @param answerResultInfoList 解析用户答案结果列表
     */
    public static void initAnalyseUserAnswer(ProblemContext context, List<AnswerResultInfo> answerResultInfoList) {
        if (answerResultInfoList == null || answerResultInfoList.isEmpty()) {
            return;
        }

        for (AnswerResultInfo answerResultInfo : answerResultInfoList) {
            // Position comes from looking up the question id, as in the response path.
            int quizIndex = ExamPaperManager.getQuizIndexById(answerResultInfo.getQuestionId());
            Answer userAnswer = new Answer(new ExamAnswerResultImpl());

            List<AnswerResultInfo.SubInfo> subInfoList = answerResultInfo.getSubInfoList();
            if (subInfoList != null) {
                int subAnswerSize = subInfoList.size();

                if (subAnswerSize > 0) {
                    // The parent takes the first sub entry's content and score, but its result is
                    // then overwritten with the question-level status. Each sub entry, the first
                    // included, becomes a sub answer carrying its own status.
                    userAnswer = transformAnalyseUserAnswer(subInfoList.get(0));
                    userAnswer.setResult(ExamCodeTable.transformAnswerResult(answerResultInfo.getQuestionAnswerStatus()));

                    for (int j = 0; j < subAnswerSize; j++) {
                        userAnswer.addSubAnswer(transformAnalyseUserAnswer(subInfoList.get(j)));
                    }

                    context.updateAnswerByIndex(quizIndex, userAnswer);
                }
            }

            // Attachment JSON and cost are set on every entry, whether or not it had sub entries.
            userAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", answerResultInfo.getAnswer());
            userAnswer.setCostSecond(answerResultInfo.getCostSeconds());

            context.updateAnswerByIndex(quizIndex, userAnswer);
        }
    }

    /**
     * 转换解析用户答案
     *
     * @param subInfo 答案
     * @return 自定义答案
     */
    private static Answer transformAnalyseUserAnswer(AnswerResultInfo.SubInfo subInfo) {
        Answer answer = new Answer(new ExamAnswerResultImpl());

        // Each sub answer carries its own status, content and score from the result record.
        answer.setResult(ExamCodeTable.transformAnswerResult(subInfo.getQuestionAnswerStatus()));
        answer.setContent(subInfo.getAnswer());
        answer.setScore(subInfo.getScore());

        return answer;
    }

    /**
     * 更新初始用户答案信息的类型
     * @param context 视图上下文
     * @param userAnswer 用户答案
     * @param quizIndex 试题索引
     */
    public static void updateUserAnswerQuizType(ProblemContext context, Answer userAnswer, int quizIndex) {
        Quiz quiz = context.getQuizByIndex(quizIndex);
        if (quiz == null || userAnswer == null) {
            return;
        }

        // Group quizzes get their sub answers rebuilt to match the quiz's sub questions; other
        // quizzes are reshaped directly.
        if (quiz.isGroup()) {
            userAnswer.setQuizType(quiz.getQuizType());

            // Copied before clearing so the stored sub answers remain available to the loop below.
            List<Answer> tempSubAnswer = new ArrayList<Answer>();
            if (userAnswer.getSubAnswers() != null) {
                tempSubAnswer.addAll(userAnswer.getSubAnswers());
            }

            userAnswer.clearSubAnswer();

            // Stored entries beyond the sub-question count are dropped; for example, 3 sub
            // questions with 2 stored sub answers give the two stored ones plus one empty answer.
            for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                // When sub answers exist, position i of the stored list is paired with sub
                // question i. A sub question with no stored entry at its position gets a fresh
                // empty answer.
                userAnswer.addSubAnswer(transformUserAnswerByQuizType(quiz.getSubQuestion(i), i >= tempSubAnswer.size() ?
                        new Answer(new ExamAnswerResultImpl()) : tempSubAnswer.get(i)));
            }

            context.updateAnswerByIndex(quizIndex, userAnswer);
        } else {
            // transformUserAnswerByQuizType returns the same Answer it was given, after setting
            // its type and reshaping its content.
            context.updateAnswerByIndex(quizIndex, transformUserAnswerByQuizType(quiz, userAnswer));
        }

        // Runs after the quiz type is set, because updateUserAnswerAttach branches on that type.
        updateUserAnswerAttach(userAnswer);
    }

    /**
     * Replaces the JSON attachment string under USER_ANSWER_ATTACHMENT with parsed
     * UserAnswerAttachment lists. For a group answer, each data item goes to the sub answer named
     * by its one-based sub index; otherwise the first data item's list goes to the answer itself.
     * Nothing changes when the value is absent, not a String, or empty, so a non-group answer that
     * was already converted is left alone on a second call.
     */
    public static void updateUserAnswerAttach(Answer userAnswer) {
        Serializable attachmentSerial = userAnswer.getSerialExpand("USER_ANSWER_ATTACHMENT");
        if (attachmentSerial == null) {
            return;
        }

        String attachmentJson = null;
        if (attachmentSerial instanceof String) {
            attachmentJson = (String) attachmentSerial;
        }
        if (TextUtils.isEmpty(attachmentJson)) {
            return;
        }

        try {
            // A parse failure is printed and swallowed, leaving the answer unchanged.
            AttachmentAnswer attachmentAnswer = ObjectMapperUtils.getMapperInstance().readValue(attachmentJson, AttachmentAnswer.class);
            if (attachmentAnswer != null) {
                List<AttachmentAnswer.DataItem> dataItemList = attachmentAnswer.getData();
                if (dataItemList == null || dataItemList.isEmpty()) {
                    return;
                }

                if (userAnswer.getQuizType().getTypeKey() == QuizTypeKey.GROUP) {
                    for (AttachmentAnswer.DataItem dataItem : dataItemList) {
                        try {
                            // Sub indices are one-based strings, so "2" maps to sub answer 1. An
                            // index at or past the sub-answer count is logged and skipped; a
                            // non-numeric one throws NumberFormatException and is skipped too.
                            int index = Integer.valueOf(dataItem.getSubQuizIndex()) - 1;
                            if (index >= userAnswer.getSubAnswerCount()) {
                                Ln.e("index:%1$d. subAnswerCount:%2$d", index, userAnswer.getSubAnswerCount());
                                continue;
                            }

                            // The group parent keeps its String value; only the sub answers
                            // receive lists.
                            userAnswer.getSubAnswer(index).putSerialExpand("USER_ANSWER_ATTACHMENT", getAttachmentList(dataItem));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Only the first data item is used for a non-group answer; any further items
                    // are ignored.
                    userAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", getAttachmentList(dataItemList.get(0)));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the item or its sub items are missing, and that
     * null is then stored under the attachment key.
     */
    private static ArrayList<UserAnswerAttachment> getAttachmentList(AttachmentAnswer.DataItem dataItem) {
        if (dataItem == null) {
            return null;
        }

        ArrayList<UserAnswerAttachment> answerAttachmentList = new ArrayList<UserAnswerAttachment>();

        List<AttachmentAnswer.DataItem.SubDataItem> subDataItemList = dataItem.getSubDataItemList();
        if (subDataItemList == null || subDataItemList.isEmpty()) {
            return null;
        }

        for (AttachmentAnswer.DataItem.SubDataItem subDataItem : subDataItemList) {
            answerAttachmentList.add(new UserAnswerAttachment(subDataItem.getImageId(), subDataItem.getUrl()));
        }
        return answerAttachmentList;
    }


    /**
     * 根据试题的类型转化用户答案
     *
     * @param quiz       试题信息
     * @param userAnswer 用户答案
     * @return 自定义答案
     */
    public static Answer transformUserAnswerByQuizType(Quiz quiz, Answer userAnswer) {
        // The type is set before reshaping, because blank answers build their sub answers from it.
        userAnswer.setQuizType(quiz.getQuizType());

        QuizTypeKey quizType = quiz.getQuizType().getTypeKey();
        // Types other than multi, indeterminate and blank keep their content unchanged.
        if (quizType == QuizTypeKey.MULTI || quizType == QuizTypeKey.INDETERMINATE) {
            transformMultiAndIndeterminateUserAnswer(userAnswer, userAnswer.getContentStr());
        } else if (quizType == QuizTypeKey.BLANK) {
            transformBlankUserAnswer(userAnswer, userAnswer.getContentStr(), quiz.getOptionSize());
        }

        return userAnswer;
    }


    /**
     * 填空题用户答案的转化
     *
     * @param blankUserAnswer 填空题用户答案
     * @param answerStr       答案内容
     * @param spaceSize       答案填空位数
     */
    public static void transformBlankUserAnswer(Answer blankUserAnswer, String answerStr, int spaceSize) {
        // Cleared first so repeated calls do not stack sub answers; if parsing fails, the answer
        // is left with none.
        blankUserAnswer.clearSubAnswer();

        try {
            List<BlankAnswerInfo> blankAnswerInfoList = ObjectMapperUtils.getMapperInstance().readValue(answerStr,
                    ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
            if (blankAnswerInfoList != null) {
                // One sub answer per blank position, 1 through spaceSize, left empty when no entry
                // covers that position. With spaceSize 3 and [{indexList [1,3], valueList ["x"]}],
                // the result is "x", empty, "x".
                for (int i = 0; i < spaceSize; i++) {
                    int index = i + 1;

                    Answer subBlankUserAnswer = new Answer(blankUserAnswer.getQuizType());

                    BlankAnswerInfo blankAnswerInfo = getBlankAnswerInfoByPosition(index, blankAnswerInfoList);
                    if (blankAnswerInfo != null) {
                        List<String> valueList = blankAnswerInfo.getValueList();
                        if (valueList != null && !valueList.isEmpty()) {
                            // Only the first value in a blank's list is used.
                            subBlankUserAnswer.setContent(valueList.get(0));
                        }
                    }

                    blankUserAnswer.addSubAnswer(subBlankUserAnswer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某填空位的答案内容
     *
     * @param position           填空位
     * @param blankAnswerInfoList 答案信息列表
     * @return 某填空位的答案内容
     */
    private static BlankAnswerInfo getBlankAnswerInfoByPosition(int position, List<BlankAnswerInfo> blankAnswerInfoList) {
        // The first entry in list order whose index list contains the position wins; null when no
        // entry does.
        if (blankAnswerInfoList != null) {
            for (BlankAnswerInfo blankAnswerInfo : blankAnswerInfoList) {
                List<Integer> indexList = blankAnswerInfo.getIndexList();
                if (indexList != null) {
                    for (int index : indexList) {
                        if (position == index) {
                            return blankAnswerInfo;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 多选题，不定项选择题用户答案的转化
     *
     * @param answer           用户答案
     * @param answerContentStr 用户答案内容
     */
    public static void transformMultiAndIndeterminateUserAnswer(Answer answer, String answerContentStr) {
        // An empty string leaves the existing contents untouched instead of clearing them.
        if (TextUtils.isEmpty(answerContentStr)) {
            return;
        }

        answer.getContents().clear();

        char content;
        for (int i = 0; i < answerContentStr.length(); i++) {
            content = answerContentStr.charAt(i);
            // Each letter is stored at its offset from 'A' (char code 65): "AC" sets index 0 to
            // "A" and index 2 to "C", leaving index 1 unset.
            answer.setContent(content - 65, String.valueOf(content));
        }
    }

    /**
     * 判定用户答案是否存在已上传成功的附件信息
     *
     * @param userAnswer 用户答案
     * @return true：附件信息已不为空；false：附件信息为空
     */
    public static boolean isContainSuccessAttachment(Answer userAnswer) {
        Serializable attachmentSerial = userAnswer.getSerialExpand("USER_ANSWER_ATTACHMENT");

        // A parsed list counts only if some attachment has a non-empty id. An unparsed String
        // counts whenever it is non-empty, whatever it holds, and any other value, or none, gives
        // false.
        if (attachmentSerial instanceof ArrayList) {
            ArrayList<UserAnswerAttachment> attachmentList = (ArrayList) attachmentSerial;
            if (attachmentList != null && !attachmentList.isEmpty()) {
                for (UserAnswerAttachment answerAttachment : attachmentList) {
                    if (!TextUtils.isEmpty(answerAttachment.getAttachmentId())) {
                        return true;
                    }
                }
            }
        } else if (attachmentSerial instanceof String) {
            if (!TextUtils.isEmpty((String) attachmentSerial)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取用户答案的文件集合
     *
     * @param userAnswer 用户答案
     * @return 文件集合
     */
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer userAnswer) {
        if (userAnswer == null) {
            return null;
        }

        // A list is returned only after updateUserAnswerAttach has parsed the value; a
        // still-unparsed String gives null.
        Serializable attachmentSerial = userAnswer.getSerialExpand("USER_ANSWER_ATTACHMENT");
        if (attachmentSerial instanceof ArrayList) {
            return (ArrayList) attachmentSerial;
        }

        return null;
    }

    /**
     * 合并本地和远程答案信息
     *
     * @param orderType            获张顺序（1：先取本地答案，2：先取远程答案）
     * @param localAnswerInfoList  本地答案信息列表
     * @param remoteAnswerInfoList 远程答案信息列表
     * @return 合并答案信息列表
     */
    private static List<AnswerInfo> mergeUserAnswerInfo(int orderType, List<AnswerInfo> localAnswerInfoList, List<AnswerInfo> remoteAnswerInfoList) {
        // orderType 2 makes the remote list the main one; any other value, including 1, makes the
        // local list main.
        List<AnswerInfo> mainAnswerInfoList = (orderType == 2) ? remoteAnswerInfoList : localAnswerInfoList;
        List<AnswerInfo> minorAnswerInfoList = (orderType == 2) ? localAnswerInfoList : remoteAnswerInfoList;

        List<AnswerInfo> mergeAnswerInfoList = new ArrayList<AnswerInfo>();

        // A minor entry is kept only when its question id is absent from the main list, and
        // entries with an empty id are dropped. All main entries are kept and placed after the
        // minor ones; orderType 2 with remote [q1, q2] and local [q2, q3] gives [q3, q1, q2].
        for (AnswerInfo minorAnswerInfo : minorAnswerInfoList) {
            String minorQuestionId = minorAnswerInfo.getQuestionId();
            if (TextUtils.isEmpty(minorQuestionId)) {
                continue;
            }

            boolean isExit = false;
            for (AnswerInfo mainAnswerInfo : mainAnswerInfoList) {
                if (minorQuestionId.equals(mainAnswerInfo.getQuestionId())) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                mergeAnswerInfoList.add(minorAnswerInfo);
            }
        }
        mergeAnswerInfoList.addAll(mainAnswerInfoList);

        return mergeAnswerInfoList;
    }
}
