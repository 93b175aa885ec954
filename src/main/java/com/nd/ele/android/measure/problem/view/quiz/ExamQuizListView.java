/*
 * Shows every part of one top-level quiz as a ListView: a single row for a plain quiz, or one row
 * per sub-quiz for a group, and each row body is built by ExamQuizItemView. For group quizzes an
 * empty header view is added, and its height follows EVENT_DOWN and EVENT_UP events sent to the
 * DramaViewer, which is registered with the hosting context when that context is a NotifyListener.
 * Rows record the id of the loaded media in their tag, and when the list scraps a row that id is
 * used to stop its playback.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 考试题目列表view
 */
public class ExamQuizListView implements QuizView {
    public QuizListAdapter mQuizListAdapter;
    public NotifyListener mNotifyListener;
    public int mQuizPosition;
    public View mHeaderView;
    public ListView mListView;

    /**
     * Receives the events of every quiz position, so it compares the event's position with
     * mQuizPosition first. A missing position key yields -1 and is ignored unless mQuizPosition is
     * also -1.
     */
    public DramaViewer mQuizListDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle bundle = event.getData();
            int quizPosition = bundle.getInt("problem.core.QUIZ_POSITION", -1);
            if (mQuizPosition == quizPosition) {
                switch (event.getName()) {
                    case "EVENT_DOWN":
                    case "EVENT_UP":
                        if (mHeaderView != null) {
                            ViewGroup.LayoutParams layoutParams = mHeaderView.getLayoutParams();
                            layoutParams.height = bundle.getInt("KEY_HEIGHT", -1);
                            // KEY_HEIGHT defaults to -1. setLayoutParams, which triggers the
                            // relayout, is called only for heights of 0 or more.
                            if (layoutParams.height >= 0) {
                                mHeaderView.setLayoutParams(layoutParams);
                            }
                        }
                        break;
                    // After notifying the adapter this case continues into default, which only
                    // breaks.
                    case "problem.ON_SHOW_QUIZ_RESULT":
                        if (mQuizListAdapter != null) {
                            mQuizListAdapter.notifyDataSetChanged();
                        }
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        ListView lvQuiz = null;
        Ln.d("quizPosition:%1$d", quizPosition);
        // Must be set before the viewer is registered so that incoming events can be matched to
        // this list.
        mQuizPosition = quizPosition;
        mListView = new ListView(context, null);
        AbsListView.LayoutParams lpList = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(lpList);
        mListView.setDivider(null);

        Quiz quiz = problemContext.getQuiz(quizPosition);
        boolean showFlexContentView = false;
        if (quiz != null) {
            showFlexContentView = isShowFlexContentView(quiz);
            if (showFlexContentView) {
                // The header is added before setAdapter is called, which older ListView versions
                // require.
                addHeaderView(context);
            }

            if (context instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) context;
                mNotifyListener.registerViewer(mQuizListDramaViewer);
            }

            // Without a FragmentActivity no adapter is set, and the list is returned empty.
            if (context instanceof FragmentActivity) {
                mQuizListAdapter = new QuizListAdapter((FragmentActivity) context, problemContext, dataConfig, quizPosition);
                mListView.setAdapter(mQuizListAdapter);
            }
            ExamQuizViewHelper.hideSoftKeyBoard(mListView);

            mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
                @Override
                public void onMovedToScrapHeap(View view) {
                    // The tag is the Integer set by onMediaLoadSuccess in populateView. Rows with
                    // no loaded media have no tag and are skipped.
                    Object object = view.getTag();
                    // 获取上次加载到view，停止播放可播放视频
                    if (object != null && object instanceof Integer) {
                       int viewId = (int) view.getTag();
                       Ln.d("viewId:%1$d", viewId);
                       MediaPlayHelper.getInstance().finish(viewId);
                    }
                }
            });
            lvQuiz = mListView;
        }
        return lvQuiz;
    }

    /**
     * Requires mListView to exist already, so it may only be called after onCreateView has created
     * the list.
     */
    public void addHeaderView(Context context) {
        mHeaderView = new View(context, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(params);
        if (mHeaderView != null) {
            mListView.addHeaderView(mHeaderView);
        }
    }

    /**<pre>
     * 方法说明：是否显示FlexContentView
     * &#064;param quiz
     * @return
     * </pre>
     */
    protected boolean isShowFlexContentView(Quiz quiz) {
        // Subclasses can override this hook; by default only group quizzes get the resizable
        // header.
        return quiz.isGroup();
    }

    public class QuizListAdapter extends BaseAdapter {

        private ProblemContext mProblemContext;
        private ProblemDataConfig mDataConfig;
        private FragmentActivity mActivity;
        private int mQuizPosition;
        private Quiz mQuiz;

        public QuizListAdapter(FragmentActivity activity, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
            Ln.d("quizPosition:%1$d", quizPosition);
            mActivity = activity;
            mProblemContext = problemContext;
            mDataConfig = dataConfig;
            mQuizPosition = quizPosition;
            mQuiz = problemContext.getQuiz(quizPosition);
        }

        @Override
        public int getCount() {
            // Sub-question count for a group, otherwise 1. Paired with getItem, so position 0 of a
            // plain quiz returns the quiz itself.
            return mQuiz.isGroup() ? mQuiz.getSubQuestionCount() : 1;
        }

        @Override
        public Quiz getItem(int position) {
            return mQuiz.isGroup() ? (Quiz) mQuiz.getSubQuizzes().get(position) : mQuiz;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Ln.d("quizPosition:%1$d, position:%2$d", mQuizPosition, position);
            // A fresh row is inflated on every call and convertView is not used, so each row's tag
            // belongs only to that row's ExamQuizItemView.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.hy_pbm_list_item_quiz_body, null);
            ViewHolder holder = new ViewHolder(view);
            holder.populateView(view, position);
            return view;
        }

        public class ViewHolder {
            FrameLayout mFlQuizBody;

            public ViewHolder(View view) {
                mFlQuizBody = (FrameLayout) view.findViewById(R.id.fl_quiz_body);
            }

            public void populateView(final View convertView, int position) {
                ExamQuizItemView examQuizItemView = new ExamQuizItemView(new MediaViewLoadListener() {
                    @Override
                    public void onMediaLoadSuccess(int i) {
                        // Stores the media id on the row so the recycler listener in onCreateView
                        // can finish that media when the row scrolls away.
                        convertView.setTag(i);
                    }
                });
                // The list position serves as the sub-quiz index, so row 2 of a group shows
                // sub-quiz 2.
                View v = examQuizItemView.onCreateView(mActivity, mProblemContext, mDataConfig, mQuizPosition, position);
                if (v != null) {
                    mFlQuizBody.addView(v);
                }
            }
        }

    }
}
