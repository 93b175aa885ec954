/*
 * Shows a button that, when tapped and not double-tapped, posts the current quiz to the
 * wrong-question service with the cached session id and source, then toasts success or the error
 * message. The request runs on the io scheduler and its results are delivered on the main thread.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamAddWrongView implements QuizView {

    private TextView mTvAddWrong;
    private ProblemContext mProblemContext;
    /**
     * Passed straight to getQuizIdByIndex as the index, with no position-to-index conversion.
     */
    private int mQuizPosition;

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subQuizPosition) {

        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mTvAddWrong = (TextView) rootView.findViewById(R.id.tv_add_wrong_quiz);
        mTvAddWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!FastClickUtil.isFastDoubleClick()) {

                    handleAddWrongClick();
                }
            }
        });

        return rootView;
    }

    /**
     * Manually add wrong questions
     */
    private void handleAddWrongClick() {

        //According to the index of cache topic
        MeasureProblemConfig problemConfig = ExamCacheManager.getInstance().getMeasureProblemConfig();
        // The body combines the cached session id, the quiz's question id and the cached source.
        WrongQuestionBody wrongQuestionBody = new WrongQuestionBody(problemConfig.getSessionId(),
                ExamPaperManager.getQuizIdByIndex(mQuizPosition), problemConfig.getSource());
        // The network call runs on io threads while both callbacks run on the main thread, where
        // toasts may be shown.
        ExamDataLayerHelper.INSTANCE.getWrongQuizService().postWrongQuestions(wrongQuestionBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        // The application context is used, so the toast does not depend on this
                        // view's context.
                        ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string.hyee_add_success));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The exception's message is shown to the user as-is.
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                    }
                });
    }

    private int getLayoutId(){

        return R.layout.hyee_view_quiz_add_error;
    }
}
