/*
 * Analysis-mode presenter whose only active task is sending the current quiz to the wrong-question
 * service; it never submits answers. The request runs on the IO scheduler, and its result comes
 * back on the main thread as a toast. Its subscription is added to the shared mSubscriptions
 * collection held by the base presenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BodyContract;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 解析模式主体
 */
public class AnalyseBodyPresenter extends BaseBodyPresenter {

    public AnalyseBodyPresenter(ProblemContext problemContext, int position, BodyContract.View view, MeasureProblemConfig config) {
        super(problemContext, position, view, config);

    }

    @Override
    public boolean isDone() {
        return false;
    }



    /**
     * 加入错题接口
     */
    @Override
    public void addWrongQuiz() {
        // The body combines the session id, the quiz id looked up from this presenter's position,
        // and the config source.
        WrongQuestionBody wrongQuestionsBody = new WrongQuestionBody(mMeasureProblemConfig.getSessionId(), QtiPaperManager.getQuizIdByIndex(mPosition), mMeasureProblemConfig.getSource());
        // The network call runs on an IO thread, and its callbacks run on the main thread so they
        // can touch the view.
        Subscription subscription= ExamDataLayerHelper.INSTANCE.getWrongQuizService().
                postWrongQuestions(wrongQuestionsBody).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mView.showToast(AppContextUtil.getString(R.string.hyee_add_success));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the user sees the raw message of the throwable.
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void handleSubmitClick() {
    }
}
