/*
 * Container presenter for the analysis screen: it supplies an analysis director built from the
 * measure config with a null second argument, and leaves the resume, detach, answer-conflict and
 * mark callbacks empty. All other container behaviour comes from BaseContainerPresenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaAnalyseDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;

/**
 * 解析容器逻辑控制层
 */
public class AnalyseContainerPresenter extends BaseContainerPresenter {

    public AnalyseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        // A new director instance is constructed on each call.
        return new QtiDramaAnalyseDirector(mMeasureProblemConfig, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onHandleAnswerConflict(boolean useRemote) {

    }

    @Override
    public void handleMarkClick(boolean add) {

    }
}
