/*
 * Supplies one list row per sub-quiz of a group quiz, or a single row for a plain quiz. Each row
 * inflates the item layout and places in its frame the view the list view factory builds for the
 * outer quiz position and the row index. The quiz is fetched once in the constructor, so
 * notifyDataSetChanged rebuilds every row from that same object.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizListViewFactory;

/**
 * 描述：组合题适配器
 */
public class QuizListAdapter extends BaseAdapter {

    private FragmentActivity mActivity;

    private int mQuizPosition;

    private Quiz mQuiz;

    private ProblemContext mProblemContext;

    private ProblemDataConfig mDataConfig;

    private AbsQuizListViewFactory mQuizListViewFactory;

    public QuizListAdapter(FragmentActivity activity,
                           ProblemContext problemContext,
                           ProblemDataConfig dataConfig,
                           AbsQuizListViewFactory quizListViewFactory,
                           int quizPosition) {
        mActivity = activity;
        mProblemContext = problemContext;
        mDataConfig = dataConfig;
        mQuizListViewFactory = quizListViewFactory;
        mQuizPosition = quizPosition;
        mQuiz = problemContext.getQuiz(quizPosition);
    }

    @Override
    public int getCount() {
        // A group quiz yields its sub-question count; any other quiz yields exactly one row, at
        // index 0.
        return mQuiz.isGroup() ? mQuiz.getSubQuestionCount() : 1;
    }

    @Override
    public Quiz getItem(int position) {
        // Indexes the sub-quiz list with the row position for a group quiz; a plain quiz returns
        // itself for its single row.
        return mQuiz.isGroup() ? (Quiz) mQuiz.getSubQuizzes().get(position) : mQuiz;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row and asks the factory for a
        // new item view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hy_pbm_list_item_quiz_body, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.populateView(position);
        return view;
    }

    public class ViewHolder {

        FrameLayout mFlQuizBody;

        public ViewHolder(View view) {
            mFlQuizBody = (FrameLayout) view.findViewById(R.id.fl_quiz_body);
        }

        /**
         * subQuizPosition is the adapter row index, which is always 0 for a non-group quiz.
         */
        public void populateView(int subQuizPosition) {

            View quizBodyView = mQuizListViewFactory.getQuizItemView(mActivity, mProblemContext, mDataConfig, mQuizPosition, subQuizPosition);

            if (quizBodyView != null) {
                // A null from the factory leaves the row's frame empty.
                mFlQuizBody.addView(quizBodyView);
            }
        }
    }
}
