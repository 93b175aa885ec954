/*
 * Builds a collapsible quiz content panel: onCreateView inflates the layout, places the rendered
 * quiz content in a FrameLayout inside a ScrollView, and passes a callback to the rich-text
 * renderer. After the content lays out, the callback measures it, caps the expanded height near
 * half the screen, and starts the panel expanded. The arrow button then switches between expanded
 * and collapsed. Each switch resizes the ScrollView and, when the Context is a NotifyListener,
 * posts EVENT_DOWN or EVENT_UP with the quiz position and a KEY_HEIGHT value. updateRootViewHeight
 * must set mDownViewHeight and mUpViewHeight before handleUpDownClick runs.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 可伸缩的题目内容部分，主要用于显示在最上面，并可以打开和收起的场景
 */
public class ExamQuizFlexContentView implements QuizView {
    /**
     * Event names posted through the NotifyListener: EVENT_DOWN when the panel expands and
     * EVENT_UP when it collapses.
     */
    public static final String EVENT_UP = "EVENT_UP";

    public static final String EVENT_DOWN = "EVENT_DOWN";
    /**
     * Bundle key for the height sent with both events. It is the ScrollView height plus the button
     * allowance chosen in handleUpDownClick.
     */
    public static final String KEY_HEIGHT = "KEY_HEIGHT";
    /**
     * Its selected state decides what the next handleUpDownClick does: selected means expand and
     * post EVENT_DOWN, unselected means collapse and post EVENT_UP.
     */
    private ImageView mIvUpDown;
    private Context mContext;
    private FrameLayout mFlContent;
    private ScrollView mSvContent;
    private NotifyListener mNotifyListener;
    private int mQuizPosition;
    /**
     * Expanded content height, capped at half the screen minus the button height; set in
     * updateRootViewHeight.
     */
    private int mDownViewHeight;
    /**
     * Collapsed content height, a fixed 44dp.
     */
    private int mUpViewHeight;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_flex_content;
    }

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig dataConfig,
                             int quizPosition,
                             int subQuizPosition) {
        View rootView = null;
        // If there is no quiz at this position, nothing is inflated or assigned and null is
        // returned.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz != null) {
            mContext = context;
            mQuizPosition = quizPosition;
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            mFlContent = (FrameLayout) rootView.findViewById(R.id.fl_quiz_content);
            mSvContent = (ScrollView) rootView.findViewById(R.id.sv_content);
            mIvUpDown = (ImageView) rootView.findViewById(R.id.iv_up_down);
            String typeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
            String score = QuizViewHelper.getQuizStandardScore(context, quiz);
            // Content is built only for a FragmentActivity, and with it the layout callback that
            // sizes the panel. With any other Context the panel stays empty and never resizes.
            if (context instanceof FragmentActivity) {
                View contentView = VideoContentView.create(new VideoViewConfig.Builder()
                        .setFragmentActivity((FragmentActivity) context)
                        .setContent(quiz.getContent())
                        .setRichTextDisplay(new ExamRichTextDisplay(typeName, score, mImageLoadCallback))
                        .build());
                mFlContent.addView(contentView);
            }
            // Without a NotifyListener the panel still resizes but posts no events.
            if (context instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) context;
            }
        }
        return rootView;
    }

    /**
     * ExamRichTextDisplay calls this whenever the rendered content refreshes, and each call
     * schedules a fresh measurement.
     */
    private ExamRichTextDisplay.LoadCallback mImageLoadCallback = new ExamRichTextDisplay.LoadCallback() {
        @Override
        public void onRefreshContent(CharSequence contentHtml) {
            observerRootViewHeight();
        }
    };

    /**
     * 监听RootView的高度
     */
    private void observerRootViewHeight() {
        ViewTreeObserver vto = mFlContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so each refresh measures exactly once, on the next
                // layout pass.
                mFlContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateRootViewHeight(mFlContent.getHeight(), mContext);
                Ln.d("mQuizPosition:%d, Height:%d", mQuizPosition, mFlContent.getHeight());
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
        // 为了留出上下移动的距离， 这里减掉上下移动按钮的高度
        int result = QuizViewHelper.getHalfScreenHeight(context) - getUpDownBtnHeight();
        // 如果实际高度小于规定的高度，则用实际高度
        if (height <= result) {
            // Example at 2x density: half screen 960px minus the 56px button gives 904. Content
            // 600px tall keeps 600; content 1200px tall is cut to 904.
            result = height;
        }
        mDownViewHeight = result;
        mUpViewHeight = getUpViewHeight(context);
        mIvUpDown.setSelected(true); // 初始为选中状态
        // Content no taller than the hyee_dim_44 dimension gets no arrow and no click listener. It
        // is laid out once, expanded, with the smaller 10dp allowance.
        if (height <= mContext.getResources().getDimensionPixelSize(R.dimen.hyee_dim_44)) {
            mIvUpDown.setImageDrawable(null);
            handleUpDownClick(context, mQuizPosition, false);
        } else {
            mIvUpDown.setImageResource(R.drawable.hyee_up_down_selector);
            // The button was just set to selected, so every refresh re-expands the panel and
            // leaves the button unselected. The next tap therefore collapses it.
            handleUpDownClick(context, mQuizPosition, true);
            mIvUpDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleUpDownClick(context, mQuizPosition, true);
                }
            });
        }
    }


    /**
     * 设置 题目内容Root的布局高度
     *
     * @param height 高度
     */
    private void setRootViewSize(int height) {
        // Sets the ScrollView height directly, then scrolls back to the top so a collapsed panel
        // shows the start of the content.
        ViewGroup.LayoutParams layoutParams = mSvContent.getLayoutParams();
        layoutParams.height = height;
        mSvContent.setLayoutParams(layoutParams);
        mSvContent.scrollTo(0, 0);
    }

    private int getUpViewHeight(Context context) {
        return ResourceUtils.dpToPx(context, 44);
    }

    private int getUpDownBtnHeight() {
        return ResourceUtils.dpToPx(mContext, 28);
    }


    /**
     * 点击题目内容上下收起按钮，回调执行收起和展开的事件
     *
     * @param context  上下文
     * @param position 题目的位置
     */
    private void handleUpDownClick(Context context, int position, boolean hasUpDown) {
        // Both the ScrollView size and the reported height add 17dp to the content height.
        // KEY_HEIGHT also adds the button allowance (28dp with a button, 10dp without), which the
        // ScrollView does not get.
        int defaultTotalHeight = ResourceUtils.dpToPx(context, 17);
        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", position);
        int dp10;
        if (hasUpDown) {
            dp10 = getUpDownBtnHeight();
        } else {
            dp10 = ResourceUtils.dpToPx(context, 10);
        }
        // Example at 2x density with mDownViewHeight 600: expanding sets the ScrollView to
        // 34+600=634px and posts KEY_HEIGHT 690. Collapsing sets 34+88=122px and posts 178.
        if (mIvUpDown.isSelected()) {
            defaultTotalHeight += mDownViewHeight;
            arguments.putInt(KEY_HEIGHT, defaultTotalHeight + dp10);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_DOWN, arguments.get()));
            }
        } else {
            defaultTotalHeight += mUpViewHeight;
            arguments.putInt(KEY_HEIGHT, defaultTotalHeight + dp10);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_UP, arguments.get()));
            }
        }
        // Toggling after posting makes the next call do the opposite action.
        mIvUpDown.setSelected(!mIvUpDown.isSelected());
        setRootViewSize(defaultTotalHeight);
    }
}
