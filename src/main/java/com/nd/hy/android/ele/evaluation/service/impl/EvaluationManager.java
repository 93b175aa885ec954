/*
 * Implements the evaluation service on top of the injected ClientApi. Listing adds the custom id
 * and custom type from the global config to each request. Both calls turn a null emission into a
 * BizException with a localized failure text, which Rx delivers as an error rather than a value.
 */
package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EvaluationManager extends BaseManager
        implements DataLayer.EvaluationService {

    @Override
    public Observable<EvaluationResult> getEvaluations(String targetId, int pageIndex, int pageSize) {

        // A missing config is allowed; customId and customType are then sent as null.
        IConfig config = EleEvaluationConfig.getInstance().getConfig();
        String customId = null;
        String customType = null;

        if (config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }

        return getApi().getEvaluations(targetId,
                pageIndex,
                pageSize,
                customId,
                customType)
                .doOnNext(new Action1<EvaluationResult>() {
                    @Override
                    public void call(EvaluationResult evaluationResult) {
                        // Throwing inside doOnNext makes the Observable end with onError, so
                        // subscribers never receive a null result.
                        if (evaluationResult == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                        }
                    }
                });
    }

    @Override
    public Observable<Void> createEvaluation(CreateEvaulationContent evaulationContent) {
        // The API call emits a CreateEvaulationContent, and the map below discards it and emits
        // null as Void, so callers learn only whether the submission succeeded or failed.
        return getApi().createEvaluation(evaulationContent)
                .doOnNext(new Action1<CreateEvaulationContent>() {
                    @Override
                    public void call(CreateEvaulationContent createEvaulationContent) {
                        if (createEvaulationContent == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                        }
                    }
                })
                .map(new Func1<CreateEvaulationContent, Void>() {
                    @Override
                    public Void call(CreateEvaulationContent createEvaulationContent) {
                        return null;
                    }
                });
    }
}
