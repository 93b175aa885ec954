/*
 * Supplies the start and prepare steps for reviewing an answered paper. Starting makes sure the
 * paper's parts are known, fetching the paper by its cached id when the config has none, and
 * builds the quiz ids and answer card from those parts. Unless the problem type is 18, it then
 * loads the user's answers and marks in order and builds the error-analysis paper before choosing
 * the first position. Preparing any quiz loads all quizzes at once.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DramaAnalyseDirector extends BaseDramaDirector {

    public DramaAnalyseDirector(ExpCoreConfig expPaperConfig,
                                Bundle savedInstanceState) {
        super(expPaperConfig, savedInstanceState);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig
            expCoreConfig) {
        List<Paper.Part> parts = expCoreConfig.getPaperParts();
        // When the config has no parts, the paper is fetched through the resource gateway using
        // the paper id held in the cache, wrapped in a one-element list.
        if (parts == null || parts.isEmpty()) {
            List<String> ids = new ArrayList<>();
            ids.add(ExpCacheManager.getInstance().getPaperId());
            return ExpDataLayerHelper.INSTANCE.getDataLayer().getResourceGatewayService().getPapers
                    (ids)
                    .doOnNext(new Action1<List<Paper>>() {
                        @Override
                        public void call(List<Paper> papers) {
                            // Only the first returned paper is used. If the list is empty or null,
                            // the answer card is not built, but the flatMap below still runs.
                            if (papers != null && !papers.isEmpty() && papers.get(0) != null) {
                                ExpPaperManager.initQuizIdAndAnswerCardInfo
                                        (context, papers.get(0).getParts());
                            }
                        }
                    })
                    .flatMap(new Func1<List<Paper>, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(List<Paper> papers) {
                            // Type 18 starts at position 0 and skips loading answers, marks and
                            // the error-analysis paper.
                            return context.getProblemType() == 18 ? Observable.just(0) :
                                    getUserAnswerAndMark(context, expCoreConfig);
                        }
                    });
        } else {
            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, parts);
            Observable<Integer> observable = context.getProblemType() == 18 ? Observable.just(0) :
                    getUserAnswerAndMark(context, expCoreConfig);
            return observable;
        }
    }

    private Observable<Integer> getUserAnswerAndMark(final ProblemContext context, final
                                                     ExpCoreConfig expCoreConfig) {
        return ExpAnswerResponseManager
                .getUserAnswerInfoList(context, expCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean integer) {
                        // The answer-loading result is ignored; marks are always fetched once
                        // answers are loaded.
                        return ExpMarkManager.getUserQuestionMarkList(context, expCoreConfig);
                    }
                })
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // Built only after both answers and marks are in place, because it runs
                        // after both loads complete.
                        ExpPaperManager.initErrorAnalysePaper(context);
                        // Type 16 opens at the quiz index of position 0; every other type opens at
                        // 0.
                        return context.getProblemType() == 16 ?
                                context.getQuizIndexByPosition(0) : 0;
                    }
                });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig
            expCoreConfig, int quizPosition) {
        // The position is ignored; all quizzes are loaded whichever one is being prepared.
        return ExpResourceManager.getResponseAllQuizzes(context);
    }
}
