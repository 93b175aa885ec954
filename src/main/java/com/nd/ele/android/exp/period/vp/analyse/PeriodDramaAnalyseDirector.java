/*
 * Loads a session's answer keys for analysis into the ProblemContext before the player shows
 * anything. onStart fetches the session's answer keys once and records the paper's quiz ids and
 * answer card. It also stores any question, answer and mark items that came with the response,
 * then prepares the error-analysis paper. Next it requests the remaining items in pages of
 * QUIZ_PAGE_SIZE quiz ids and stores each page as it arrives. Once no ids remain the chain emits
 * true, which onStart maps to the quiz index at position 0. onPrepareQuiz does no loading because
 * everything is fetched up front.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PeriodDramaAnalyseDirector extends BaseDramaDirector {

    /**
     * Number of quiz ids sent per item request.
     */
    public static final int QUIZ_PAGE_SIZE = 20;

    @Inject
    DataLayer mDataLayer;

    public PeriodDramaAnalyseDirector(ExpCoreConfig expCoreConfig, Bundle savedInstanceState) {
        super(expCoreConfig, savedInstanceState);
        // Fills mDataLayer, which onStart reads.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        Observable<Boolean> observable = getUserExamSessionAnswerKeys(mDataLayer, context, expCoreConfig);
        return observable.map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                // Runs only after the paging chain ends, since that is where the Boolean is
                // emitted.
                return context.getQuizIndexByPosition(0);
            }
        });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig expCoreConfig, int quizPosition) {
        // All quiz data is already loaded in onStart, so preparing one quiz needs no request.
        return Observable.just(true);
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeys(final DataLayer dataLayer, final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        return dataLayer.getPeriodGatewayService().getUserExamSessionAnswerKeys(expCoreConfig.getSessionId())
                .doOnNext(new Action1<UserExamSessionAnswerKey>() {
                    @Override
                    public void call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        // A null response records nothing, and the flatMap below then starts
                        // paging from position 0.
                        if (userExamSessionAnswerKey == null) {
                            return;
                        }
                        Paper paper = userExamSessionAnswerKey.getPaper();
                        // Without a paper, neither the quiz ids nor the inline items are recorded.
                        if (paper != null) {
                            // 初始化记录 quizId 及 AnswerCard 信息
                            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, paper.getParts());
                            updateUserQuestionAnswerKeyItem(context, userExamSessionAnswerKey.getUserQuestionAnswerKeys());
                            // Comes after the inline items are stored in the context.
                            ExpPaperManager.initErrorAnalysePaper(context);
                        }
                    }
                }).flatMap(new Func1<UserExamSessionAnswerKey, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        // The paging start skips the items already returned inline; for example, 5
                        // inline items make the first page begin at position 5.
                        int startPosition = 0;
                        if (userExamSessionAnswerKey != null) {
                            List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItemList = userExamSessionAnswerKey.getUserQuestionAnswerKeys();
                            if (userQuestionAnswerKeyItemList != null) {
                                //已返回的 UserQuestionAnswerKeyItem 的数量即为请求开始的位置
                                startPosition = userQuestionAnswerKeyItemList.size();
                            }
                        }
                        return getUserExamSessionAnswerKeyItems(dataLayer, context, expCoreConfig.getSessionId(), startPosition);
                    }
                });
    }

    /**
     * Stores each item's question, user answer and mark in the context. Items with a null question
     * are skipped entirely, and a null or empty list does nothing.
     */
    private static void updateUserQuestionAnswerKeyItem(ProblemContext context, List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItemList) {
        if (userQuestionAnswerKeyItemList == null || userQuestionAnswerKeyItemList.isEmpty()) {
            return;
        }
        for (UserQuestionAnswerKeyItem item : userQuestionAnswerKeyItemList) {
            Question question = item.getQuestion();
            if (question != null) {
                ExpResourceManager.updateQuestion(context, question);
                ExpAnswerResponseManager.updateUserAnswer(context, item.getUserQuestionAnswer());
                ExpMarkManager.updateUserQuestionMark(context, item.getUserQuestionMark());
            }
        }
    }

    /**
     * Starts paging at page 0 with pages of QUIZ_PAGE_SIZE.
     */
    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(DataLayer dataLayer, final ProblemContext context, String sessionId, int startPosition) {
        final int pageNo = 0;
        final int pageSize = QUIZ_PAGE_SIZE;

        return getUserExamSessionAnswerKeyItems(dataLayer, context, sessionId, startPosition, pageNo, pageSize);
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(final DataLayer dataLayer, final ProblemContext context, final String sessionId, final int startPosition, final int pageNo, final int pageSize) {
        // A null or empty id list for this range ends the recursion with a single true.
        List<String> quizIds = ExpPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIds != null && !quizIds.isEmpty()) {
            return dataLayer.getPeriodGatewayService().getUserExamSessionAnswerKeyItems(sessionId, quizIds)
                    .doOnNext(new Action1<List<UserQuestionAnswerKeyItem>>() {
                        @Override
                        public void call(List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItems) {
                            if (userQuestionAnswerKeyItems != null) {
                                updateUserQuestionAnswerKeyItem(context, userQuestionAnswerKeyItems);
                            }
                        }
                    }).flatMap(new Func1<List<UserQuestionAnswerKeyItem>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItems) {
                            // The next start depends only on the page number. With pageSize 20 and
                            // a first start of 5, the requests ask for ids from positions 5, then
                            // 20, then 40, and so on until getQuizIds returns nothing.
                            int startPosition = (pageNo + 1) * pageSize;
                            // Each page is requested only after the previous one has been stored,
                            // so the requests run one after another.
                            return getUserExamSessionAnswerKeyItems(dataLayer, context, sessionId, startPosition, pageNo + 1, pageSize);
                        }
                    });
        } else {
            return Observable.just(true);
        }
    }

}
