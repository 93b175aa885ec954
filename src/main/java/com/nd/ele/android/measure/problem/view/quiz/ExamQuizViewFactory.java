/*
 * Supplies the views a quiz page is built from: top, body, bottom and two cover views, each chosen
 * by quiz state and problem type. Calls share state on this instance. getQuizTopView stores
 * mTopLinearLayout and mQuizPosition for brief response quizzes, and the registered viewer hides
 * that layout when a show-result event arrives for the same position. getQuizBodyView creates or
 * clears mQuizMoreTipView, and getQuizBottomCoverView returns it, so the body must be built before
 * the bottom cover for the tip to belong to the same quiz.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizFlexContentView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizScrollContentView;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

public class ExamQuizViewFactory extends AbsQuizViewFactory {

    /**
     * Layout last returned by getQuizTopView; only the most recent one is kept, so earlier layouts
     * are no longer reachable through this field.
     */
    public LinearLayout mTopLinearLayout;
    public View mQuizMoreTipView;
    /**
     * Position paired with mTopLinearLayout; stays 0 until a top view is built.
     */
    public int mQuizPosition;

    /**
     * Viewer registered on the context in getQuizTopView; it reacts only to events for
     * mQuizPosition.
     */
    public DramaViewer mQuizViewFactoryDramaViewer = new DramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            Bundle bundle = event.getData();
            // Events without a position fall back to -1 and match only if mQuizPosition is also
            // -1.
            int quizPosition = bundle.getInt("problem.core.QUIZ_POSITION", -1);
            // Events for other quizzes are ignored, so only the layout of the stored quiz is
            // hidden.
            if (mQuizPosition == quizPosition) {
                switch (event.getName()) {
                    case "problem.ON_SHOW_QUIZ_RESULT":
                        if (mTopLinearLayout != null) {
                            mTopLinearLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public ExamQuizViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        // An unknown position yields no top view and leaves the stored fields unchanged.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return null;
        }
        // Stored only when a top view is built, so mQuizPosition follows the quiz that owns
        // mTopLinearLayout.
        if (problemContext.isResponseType(quizPosition) && quiz.getQuizType().getTypeKey() == QuizTypeKey.BRIEF) {
            mQuizPosition = quizPosition;
            mTopLinearLayout = new LinearLayout(context, null);
            mTopLinearLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTopLinearLayout.setLayoutParams(layoutParams);

            QuizView quizScrollContentView = new ExamQuizScrollContentView();
            // Scroll content goes first and the divider second, since views are stacked vertically
            // in insertion order.
            mTopLinearLayout.addView(quizScrollContentView.onCreateView(context, problemContext, dataConfig, quizPosition, -1));

            QuizView quizDividerView = new ExamQuizDividerView();
            mTopLinearLayout.addView(quizDividerView.onCreateView(context, problemContext, dataConfig, quizPosition, -1));

            // Without a NotifyListener context nothing is registered, and the layout is then never
            // hidden on a result; each built top view registers the same viewer again.
            if (context instanceof NotifyListener) {
                NotifyListener notifyListener = (NotifyListener) context;
                notifyListener.registerViewer(mQuizViewFactoryDramaViewer);
            }
            return mTopLinearLayout;
        }
        return null;
    }

    @Override
    public View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        // Problem type 4 is checked before every other rule, so its quizzes always get the barrier
        // submit view.
        if (problemContext.getProblemType() == 4) {
            QuizView submitAnswerView = new BarrierSubmitAnswerView();
            return submitAnswerView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        }

        // Only the last quiz qualifies, e.g. with 10 quizzes, position 9.
        if (quizPosition == problemContext.getCurrentQuizCount() - 1) {
            //视频练习题的时候不显示提交按钮
            if (!ExamCacheManager.getInstance().isVideoExercise()) {
                if (problemContext.isNormalResponseType() || problemContext.isSingleAnalyseType()) {
                    QuizView submitConfirmView = new ExamSubmitConfirmView();
                    return submitConfirmView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
                }
            }
        }

        // A single-analyse quiz not yet showing its result gets a plain confirm view when the
        // helper returns false.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (problemContext.isSingleAnalyseType() && quiz != null) {
            if (!quiz.isShowResult()) {
                if (!ExamQuizViewHelper.isSingleAnalyseNeedConfirmBtn(quiz)) {
                    QuizView confirmView = new QuizInputConfirmView();
                    return confirmView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
                }
            }
        }

        //错题本增加按钮
        if (problemContext.getProblemType() == 17) {
            // Problem type 17 adds a view only for a correct user answer while the cache holds a
            // non-null source.
            Answer userAnswer = problemContext.getUserAnswer(quizPosition);
            if (userAnswer != null && userAnswer.isRight()) {
                if (ExamCacheManager.getInstance().getWrongQuestionSourse() != null) {
                    ExamAddWrongView addWrongView = new ExamAddWrongView();
                    return addWrongView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
                }
            }
        }

        // Returning null means no bottom view for this quiz.
        return null;
    }

    @Override
    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz != null) {
            // Group quizzes get flexible content as the top cover; other quizzes get none.
            if (quiz.isGroup()) {
                QuizView flexContentView = new ExamQuizFlexContentView();
                return flexContentView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
            }
        }
        return null;
    }

    @Override
    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        if (problemContext.getProblemType() == 4) {
            QuizView barrierResultView = new BarrierResultView();
            return barrierResultView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        }
        // Any other problem type reuses the tip from the latest getQuizBodyView, which is null
        // after a non-response quiz.
        return mQuizMoreTipView;
    }

    /**
     * Builds the tip and links its visibility to the body list: hidden at first, shown after the
     * first layout if the list overflows, then updated on every scroll.
     */
    private void checkQuizMoreTipView(Context context, View bodyView, final ProblemContext problemContext,
                                      ProblemDataConfig dataConfig, final int quizPosition) {
        QuizView quizMoreTipView = new ExamQuizMoreTipView();
        mQuizMoreTipView = quizMoreTipView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        if (mQuizMoreTipView != null) {
            // Hidden until one of the listeners below decides otherwise.
            mQuizMoreTipView.setVisibility(View.GONE);
            // Only a ListView body gets listeners; any other body leaves the tip hidden.
            if (bodyView != null && bodyView instanceof ListView) {
                final ListView listView = (ListView) bodyView;
                // This replaces any scroll listener already set on the list.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (mQuizMoreTipView != null) {
                            // The log shows the stored mQuizPosition, which can differ from the
                            // captured quizPosition used below.
                            Ln.d("mQuizPosition:%1$d, firstVisibleItem:%2$d, visibleItemCount:%3$d, totalItemCount:%4$d", mQuizPosition,
                                    firstVisibleItem, visibleItemCount, totalItemCount);
                            if (problemContext.isResponseType(quizPosition)) {
                                // The last row is on screen when first + visible equals total,
                                // e.g. 3 + 5 = 8; the tip then stays only while that row is cut
                                // off, and if rows lie below, it is always shown.
                                if ((firstVisibleItem + visibleItemCount) == (totalItemCount)) {
                                    mQuizMoreTipView.setVisibility(isOverScreen(view) ? View.VISIBLE : View.GONE);
                                } else {
                                    mQuizMoreTipView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mQuizMoreTipView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                ViewTreeObserver vto = listView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call so the check runs once after the first layout.
                        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isOverScreen(listView)) {
                            if (mQuizMoreTipView != null) {
                                mQuizMoreTipView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compares the bottom of the last laid-out child with the list height, e.g. 1300 > 1200 gives
     * true; with no children getChildAt(-1) returns null and the result is false.
     */
    private boolean isOverScreen(AbsListView view) {
        boolean isOverScreen = false;
        int pos = view.getChildCount() - 1;
        View lastVisibleItemView = view.getChildAt(pos);
        if (lastVisibleItemView != null) {
            Ln.d("mQuizPosition:%1$d, lastVisibleItemView.getBottom():%2$d, listView.getHeight():%3$d", mQuizPosition,
                    lastVisibleItemView.getBottom(), view.getHeight());
            isOverScreen = lastVisibleItemView.getBottom() > view.getHeight();
        }
        return isOverScreen;
    }

    @Override
    public View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        QuizView quizListView = new ExamQuizListView();
        // The body is created before the tip so the tip can attach listeners to it.
        View view = quizListView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        // The tip view is created only in response mode. For other quizzes, mQuizMoreTipView is
        // cleared.
        if (problemContext.isResponseType(quizPosition)) {
            checkQuizMoreTipView(context, view, problemContext, dataConfig, quizPosition);
        } else {
            // Cleared so getQuizBottomCoverView cannot return a tip built for an earlier quiz.
            mQuizMoreTipView = null;
        }
        return view;
    }
}
