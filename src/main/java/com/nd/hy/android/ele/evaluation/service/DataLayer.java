/*
 * Holds the EvaluationService that callers use to load pages of evaluations and to submit a new
 * one; EvaluationManager implements that interface, and getEvaluationService returns the instance
 * passed to the constructor unchanged.
 */
package com.nd.hy.android.ele.evaluation.service;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;

import rx.Observable;

public class DataLayer {

    private EvaluationService evaluationService;

    public DataLayer(EvaluationService evaluationService) {
        this.evaluationService = evaluationService;
    }

    public EvaluationService getEvaluationService() {
        return evaluationService;
    }

    public interface EvaluationService {
        Observable<EvaluationResult> getEvaluations(String targetId, int page, int per_page);

        Observable<Void> createEvaluation(CreateEvaulationContent createEvaulationContent);
    }

}
