/*
 * Submit button for the quiz page: a click posts a try-submit event to the notify listener, and
 * for a single-analyse quiz not yet showing its result it first marks the answer locally and posts
 * that event 1200 ms later on the main thread.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.quiz.MarkAnswerHelper;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ExamSubmitConfirmView extends QuizInputConfirmView {

    public ExamSubmitConfirmView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getConfirmContent(Context context) {
        return context.getString(R.string.hyee_submit);
    }

    @Override
    protected void handleConfirmClick(ProblemContext problemContext, int quizPosition) {
        //单次解析题且未显示结果时, 先本地判分, 再延迟提交
        if (problemContext.isSingleAnalyseType() && mParentQuiz != null && !mParentQuiz.isShowResult()) {
            MarkAnswerHelper.localMarkAnswer(problemContext, mNotifyListener, quizPosition);
            // The delay lets the locally marked result show for 1.2 seconds before submission is
            // requested.
            Observable.just(null)
                    .delay(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
                        }
                    });
        } else {
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        }
    }
}
