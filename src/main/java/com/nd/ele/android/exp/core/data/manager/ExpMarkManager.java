/*
 * Loads the current session's question marks from the mark service page by page. Each mark's
 * result, score, per-sub-question scores and remarks are written into the user answers held by
 * ProblemContext. getUserQuestionMarkList starts at offset 0. Each page's items are applied in
 * doOnNext before flatMap decides whether to request the next page, so pages are chained
 * recursively and the Observable yields true once the last page has been applied. The "REMARK"
 * values stored here are what ExpExplainManager shows in its explanation HTML.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpMarkManager {
    /**
     * Used both as the per-request limit and as the step between page offsets.
     */
    private static final int PAGE_SIZE = 100;

    public ExpMarkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取用户答题标记信息
     */
    public static Observable<Boolean> getUserQuestionMarkList(ProblemContext problemContext,
                                                              ExpCoreConfig expCoreConfig) {
        return getPageUserQuestionMarkList(problemContext, expCoreConfig, 0, 0);
    }

    /**
     * 分页获取用户答题标记
     *
     * @param problemContext 答题上下文
     * @param expCoreConfig 考试配置信息
     * @param startPosition    起始位置
     * @param pageNo         第几页
     * @return Observable
     */
    private static Observable<Boolean> getPageUserQuestionMarkList(final ProblemContext problemContext,
                                                                   final ExpCoreConfig expCoreConfig,
                                                                   final int startPosition,
                                                                   final int pageNo) {
        //用户答题标记过滤条件
        String filter = Uri.encode("session_id eq " + expCoreConfig.getSessionId());
        return ExpDataLayerHelper.INSTANCE.getMarkService()
                .getUserQuestionMarkSearch(filter, startPosition, PAGE_SIZE)
                .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PagerContainer<UserQuestionMark> pagerContainer) {
                        // A null container or an empty page applies nothing, but flatMap still
                        // runs and ends paging because total is 0.
                        if (pagerContainer != null) {
                            List<UserQuestionMark> userQuestionMarkList = pagerContainer.getItems();
                            if (userQuestionMarkList == null || userQuestionMarkList.isEmpty()) {
                                return;
                            }
                            for (UserQuestionMark userQuestionMark : userQuestionMarkList) {
                                ExpMarkManager.updateUserQuestionMark(problemContext, userQuestionMark);
                            }
                        }
                    }
                }).flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(PagerContainer<UserQuestionMark> pagerContainer) {
                        // The caller keeps startPosition equal to pageNo * PAGE_SIZE. With total
                        // 250, page 0 gives offset 100 and fetches more, page 1 gives 200 and
                        // fetches more, and page 2 gives 300, which is at least 250, so paging
                        // stops.
                        int offSet = (pageNo + 1) * PAGE_SIZE;
                        int total = 0;
                        if (pagerContainer != null) {
                            total = pagerContainer.getTotal();
                        }
                        if (total <= offSet) { //该页已经是最后一页了
                            return Observable.just(true);
                        }
                        //继续加载下一页
                        return getPageUserQuestionMarkList(problemContext, expCoreConfig, offSet, pageNo + 1);
                    }
                });
    }

    /**
     * 根据用户答题标记信息,更新答题上下文中的用户答案
     *
     * @param problemContext    答题上下文
     * @param userQuestionMark 用户作答标记点信息
     */
    public static void updateUserQuestionMark(ProblemContext problemContext, UserQuestionMark userQuestionMark) {
        if (userQuestionMark == null) {
            return;
        }
        //题目题序
        int position = ExpPaperManager.findQuizIndexById(userQuestionMark.getQuestionId());
        //题目用户答案
        Answer parentAnswer = problemContext.getUserAnswer(position);
        if (parentAnswer == null) {
            return;
        }
        //设置用户作答结果
        parentAnswer.setResult(CodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));
        //设置用户作答得分
        parentAnswer.setScore(userQuestionMark.getScore());
        List<UserQuestionMark.Sub> subs = userQuestionMark.getSubs();
        if (subs == null) {
            return;
        }
        // Sub-marks are matched to sub answers by list index, so sub-mark i updates sub answer i.
        for (int i = 0; i < subs.size(); i++) {
            //子题用户标记信息
            UserQuestionMark.Sub subUserQuestionMark = subs.get(i);
            if (subUserQuestionMark == null) {
                continue;
            }
            //子题用户答案
            Answer subAnswer = parentAnswer.getSubAnswer(i);
            // A missing sub answer is created with the sub-quiz's type, or with QtiUnknownQuizType
            // when the quiz or sub-quiz is unavailable. It is then registered at index i so that
            // later reads find it.
            if (subAnswer == null) {
                Quiz parentQuiz = problemContext.getQuiz(position);
                if (parentQuiz != null) {
                    Quiz subQuiz = parentQuiz.getSubQuestion(i);
                    if (subQuiz != null) {
                        subAnswer = new Answer(subQuiz.getQuizType());
                    }
                }
                if (subAnswer == null) {
                    subAnswer = new Answer(new QtiUnknownQuizType());
                }
                parentAnswer.addSubAnswer(i, subAnswer);
            }
            //设置用户作答结果
            subAnswer.setResult(CodeTableManager.transformAnswerResult(subUserQuestionMark.getStatus()));
            //设置用户作答得分
            subAnswer.setScore(subUserQuestionMark.getScore());
            //用户备注
            subAnswer.putSerialExpand("REMARK", subUserQuestionMark.getRemark());
        }

    }
}
