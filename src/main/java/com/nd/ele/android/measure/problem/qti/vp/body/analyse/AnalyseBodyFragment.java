/*
 * Analysis-mode body for one quiz: it shows a question without any submit flow and offers an
 * add-to-wrong-book button. The fragment creates an AnalyseBodyPresenter and starts it during
 * creation. A tap on the button is passed to that presenter, which posts the quiz. The submit,
 * result and next-quiz hooks are left empty because nothing is submitted in this mode.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 解析模式
 */
public class AnalyseBodyFragment extends BaseBodyFragment {

    private TextView mTvAddWrong;
    private LinearLayout mLlAddWrong;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_body;
    }

    /**
     * The context, config and position are stored in the fragment arguments under fixed keys, so
     * they are restored along with the fragment.
     */
    public static AnalyseBodyFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config, int position) {

        return FragmentBuilder.create(new AnalyseBodyFragment()).putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .putInt("PROBLEM_POSITION", position).build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter has to be built before start() is called, because mPresenter is only
        // assigned inside initPresenter.
        initPresenter();
        mPresenter.start();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvAddWrong = findView(R.id.tv_add_wrong_quiz);
        mLlAddWrong = findView(R.id.ll_add_to_error_book);
        // This call must come after the findView lookups, because the listener is attached to
        // mTvAddWrong.
        initAddWrongBtn();
    }

    private void initAddWrongBtn() {
        mTvAddWrong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPresenter.addWrongQuiz();
            }
        });
    }

    @Override
    public void showResponseResult() {
    }

    @Override
    public void nextQuiz() {
    }

    @Override
    public void showUndoDialog() {
        //提交与解析模式无关。
    }

    @Override
    public void showBottomView() {
        // Example: a right answer with a non-null source shows the add-to-wrong-book row; a null
        // answer, an answer that is not right, or a null source hides it.
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        if (userAnswer == null || !userAnswer.isRight() || mMeasureProblemConfig.getSource() == null) {
            mLlAddWrong.setVisibility(View.GONE);
        } else {
            mLlAddWrong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
        //解析模式时不提交
    }

    private void initPresenter() {
        // The presenter gets the same context, position and config as this fragment, with the
        // fragment acting as its view.
        mPresenter = new AnalyseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

}
