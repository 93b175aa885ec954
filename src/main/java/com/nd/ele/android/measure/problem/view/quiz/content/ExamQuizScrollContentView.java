/*
 * Shows quiz content in a ScrollView whose height is capped near half the screen. onCreateView
 * inflates the layout for the quiz at the given position and sub-position and adds the rendered
 * content. When the Context is a NotifyListener, it also registers mDramaViewer to receive events.
 * After the rich-text renderer refreshes, layout listeners on the ScrollView measure it and shrink
 * it if it is taller than half the screen. Shorter content keeps its own height.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 题目内容部分展示.
 */
public class ExamQuizScrollContentView implements QuizView {

    private FrameLayout mFlContent;
    private ScrollView mSvContent;
    public NotifyListener mNotifyListener;
    public int mQuizPosition;
    public Context mContext;
    private View mRootView;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_scroll_content;
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = null;
        // The quiz is looked up by both position and sub-position. If it is missing, null is
        // returned and no state is set.
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz != null) {
            mContext = ctx;
            mQuizPosition = quizPosition;
            mRootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            mFlContent = (FrameLayout) mRootView.findViewById(R.id.fl_quiz_content);
            mSvContent = (ScrollView) mRootView.findViewById(R.id.sv_content);
            // Content, and with it the height callback, is built only when the Context is a
            // FragmentActivity.
            if (ctx instanceof FragmentActivity) {
                String typeName = QuizViewHelper.getQuizTypeName(ctx, quiz.getQuizType());
                String score = QuizViewHelper.getQuizStandardScore(ctx, quiz);
                View contentView = VideoContentView.create(new VideoViewConfig.Builder()
                        .setFragmentActivity((FragmentActivity) ctx)
                        .setContent(quiz.getContent())
                        .setRichTextDisplay(new ExamRichTextDisplay(typeName, score, mImageLoadCallback))
                        .build());
                mFlContent.addView(contentView);
            }
            if (ctx instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) ctx;
                // Registering is what lets mDramaViewer receive events from the listener.
                mNotifyListener.registerViewer(mDramaViewer);
            }
            rootView = mRootView;
        }
        return rootView;
    }

    /**
     * This outer listener is not removed, so after the first refresh it runs on every layout pass
     * of the ScrollView. Each run queues a one-shot measurement through observerRootViewHeight.
     */
    private ExamRichTextDisplay.LoadCallback mImageLoadCallback = new ExamRichTextDisplay.LoadCallback() {
        @Override
        public void onRefreshContent(CharSequence content) {

            ViewTreeObserver vto = mSvContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    observerRootViewHeight();
                }
            });
        }
    };

    /**
     * 观察Root布局的高度，如果大于指定高度（屏幕一半），则改变它的大小
     */
    private void observerRootViewHeight() {
        ViewTreeObserver vto = mSvContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The inner listener removes itself, so each one measures a single layout pass.
                mSvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateRootViewHeight(mSvContent.getHeight(), mContext);
            }
        });
    }

    /**
     * 修改下级页面Root布局大小
     *
     * @param height  高度
     * @param context 上下文
     */
    private void updateRootViewHeight(int height, final Context context) {
        // Heights at or below half the screen leave the layout params untouched.
        int result = QuizViewHelper.getHalfScreenHeight(context);
        // 如果实际高度小于规定的高度，则用实际高度
        if (height > result) {
            setRootViewSize(result);
        }
    }


    /**
     * 设置 题目内容Root的布局高度
     *
     * @param height 高度
     */
    private void setRootViewSize(int height) {
        ViewGroup.LayoutParams layoutParams = mSvContent.getLayoutParams();
        // Example at 2x density with half screen 960px: a 1500px ScrollView is set to
        // 960-30=930px. On the next pass 930 is not above 960, so repeated measurements leave it
        // alone.
        layoutParams.height = height - ResourceUtils.dpToPx(mContext, 15);
        mSvContent.setLayoutParams(layoutParams);
    }

    /**
     * Handles only events for this quiz: the KEY_QUIZ_POSITION in the event data must equal
     * mQuizPosition. An event without that key reads as -1.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle data = event.getData();
            if (mQuizPosition == data.getInt("KEY_QUIZ_POSITION", -1)) {
                if ("EVENT_KEY_BOARD_STATE".equals(event.getName())) {
                }
            }
        }
    };

}
