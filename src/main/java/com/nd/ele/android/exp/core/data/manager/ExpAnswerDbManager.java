/*
 * Restores the user's mark flags for a session into the problem context. The method reads the
 * stored mark list for the config's session id. For each emitted list it writes a marked Answer
 * into the context, at the index resolved from each question id, and then maps the list to true.
 * Nothing runs until the returned Observable is subscribed, and errors from the database call pass
 * through to the subscriber unchanged.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpAnswerDbManager {

    public ExpAnswerDbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检查题目是否用户标记, 如果有则更新
     *
     * @param problemContext 习题上下文
     * @param expCoreConfig 实验配置信息
     * @return 布尔类型的被观察者, 表示是否成功
     */
    public static Observable<Boolean> updateAnswerMarkInfo(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        // expCoreConfig is dereferenced when this method is called, before subscription, so a null
        // config throws here rather than through the Observable.
        return ExpDataLayerHelper.INSTANCE.getAnswerDbService().getUserMarkList(expCoreConfig.getSessionId())
                .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                        // A null or empty list leaves the context untouched, and the map step
                        // below still emits true.
                        if (answerMarkInfoList != null && !answerMarkInfoList.isEmpty()) {
                            for (AnswerMarkInfo answerMarkInfo : answerMarkInfoList) {
                                // Only entries whose mark is true are applied and unmarked entries
                                // are skipped, so this step never clears a mark the context
                                // already holds.
                                if (answerMarkInfo.getMark()) {
                                    // The target index comes from a lookup by question id, so
                                    // marks land by paper position rather than by their order in
                                    // the list.
                                    int index = ExpPaperManager.findQuizIndexById(answerMarkInfo.getQuestionId());

                                    Answer answer = problemContext.getUserAnswer(index);
                                    if (answer == null) {
                                        // When no answer exists at that index, a placeholder of
                                        // unknown type is created so the mark can still be stored.
                                        answer = new Answer(new QtiUnknownQuizType());
                                    }
                                    // The answer is flagged as neither saved locally nor submitted
                                    // before the mark is set and written back to the same index.
                                    answer.setSaveLocal(false);
                                    answer.setSubmitted(false);
                                    answer.setMark(answerMarkInfo.getMark());

                                    problemContext.updateAnswerByIndex(index, answer);
                                }
                            }
                        }
                    }
                }).map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(List<AnswerMarkInfo> answerMarkInfos) {
                        // Emits true for every list, including null or empty ones, so failures
                        // surface only through onError.
                        return true;
                    }
                });
    }

}
