/*
 * Supplies the start and prepare steps for answering a paper. Starting builds quiz ids and the
 * answer card from the config's parts, or from the paper fetched by its cached id. When the cache
 * marks the session as a continuation, it restores earlier answers before choosing a position;
 * otherwise it starts at 0. Preparing a quiz loads all quizzes and then starts the paper at the
 * given index.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DramaResponseDirector extends BaseDramaDirector {

    public DramaResponseDirector(ExpCoreConfig expPaperConfig, Bundle savedInstanceState) {
        super(expPaperConfig, savedInstanceState);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // Dispatch is done entirely by the base class; a non-null result is returned as is.
        Observable<IEvent> ret = super.onEvent(context, event);
        if (ret == null) {
            return Observable.just(null);
        }
        return ret;
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig
            expCoreConfig) {
        List<Paper.Part> parts = expCoreConfig.getPaperParts();
        if (parts == null || parts.isEmpty()) {
            List<String> ids = new ArrayList<>();
            // With no parts in the config, the single paper id held in the cache is used to fetch
            // the paper.
            ids.add(ExpCacheManager.getInstance().getPaperId());
            return ExpDataLayerHelper.INSTANCE.getDataLayer().getResourceGatewayService().getPapers
                    (ids)
                    .doOnNext(new Action1<List<Paper>>() {
                        @Override
                        public void call(List<Paper> papers) {
                            // Only the first paper's parts are used. An empty or null result skips
                            // building the answer card, and the flow still continues.
                            if (papers != null && !papers.isEmpty() && papers.get(0) != null) {
                                ExpPaperManager.initQuizIdAndAnswerCardInfo
                                        (context, papers.get(0).getParts());
                            }
                        }
                    })
                    .flatMap(new Func1<List<Paper>, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(List<Paper> papers) {
                            // The continuation flag is read from the cache once the paper has
                            // arrived; a fresh attempt opens at position 0.
                            return ExpCacheManager.getInstance().isContinue() ?
                                    continueResponse(context, expCoreConfig) :
                                    Observable.just(0);
                        }
                    });
        } else {
            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, parts);
            Observable<Integer> observable = ExpCacheManager.getInstance().isContinue() ?
                    continueResponse(context, expCoreConfig) :
                    Observable.just(0);

            return observable;
        }
    }

    private Observable<Integer> continueResponse(final ProblemContext context, final
                                                 ExpCoreConfig expCoreConfig) {
        return ExpAnswerResponseManager
                .getUserAnswerInfoList(context, expCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean integer) {
                        // Marks are fetched only for problem type 3; other types pass true
                        // straight on to the database step.
                        Observable<Boolean> observable = context.getProblemType() == 3 ?
                                ExpMarkManager.getUserQuestionMarkList(context, expCoreConfig) :
                                Observable.just(true);
                        return observable;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // Runs after answers, and marks where needed, are loaded, so the stored
                        // answer records are updated from both.
                        return ExpAnswerDbManager.updateAnswerMarkInfo(context, expCoreConfig);
                    }
                })
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // The restored session opens at the position computed from the loaded
                        // responses. A negative value here would stop the base flow.
                        return ExpAnswerResponseManager.getFirstResponsePosition(context);
                    }
                });

    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, final ExpCoreConfig expCoreConfig,
                                                final int quizPosition) {
        // All quizzes are loaded first, because startPaper runs only after that load emits.
        return ExpResourceManager.getResponseAllQuizzes(context)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // quizPosition holds the index already clamped by the base class, not the
                        // raw event position.
                        return ExpAnswerResponseManager.startPaper(expCoreConfig, quizPosition);
                    }
                });
    }
}
