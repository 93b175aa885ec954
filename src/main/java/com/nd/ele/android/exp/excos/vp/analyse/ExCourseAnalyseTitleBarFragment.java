/*
 * Drives the title bar of the analysis screen. It wires the back, switch and answer-card buttons,
 * and listens for bus events that show the bar and report the current quiz. It keeps the
 * answer-card label reading current/total, with the current number colored. The show-title-bar
 * event must come first, because it loads the cached ProblemContext that the clicks and label
 * updates read. Switching mode flips the problem type on that shared context, resets the label to
 * the first quiz and posts a paper-player reset.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.excos.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Excos类型标题栏
 */
public class ExCourseAnalyseTitleBarFragment extends AnalyseTitleBarFragment {

    public static final String TAG = "AnalyseTitleBarFragment";

    /**
     * True while every question is analysed and false in error-only mode; it starts true and each
     * switch click flips it.
     */
    private boolean mIsAllAnalyse = true;
    /**
     * Zero-based index from the last position-change event; the answer card dialog opens at this
     * quiz.
     */
    private int mCurrentPosition;
    private TextView mTvBack;
    private TextView mTvAnswerCard;
    private TextView mTvSwitch;
    /**
     * Stays null until showTitleBar loads it from ExpCacheManager, so every method reading it
     * needs that event to have arrived first.
     */
    private ProblemContext mProblemContext;

    public ExCourseAnalyseTitleBarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_analyse_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvBack = (TextView) findView(R.id.tv_back);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvSwitch = (TextView) findView(R.id.tv_switch);
        // 返回 退出
        mTvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postExit();
            }
        });

        // 切换
        mTvSwitch.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current mode.
                changeAnalyseType(!mIsAllAnalyse);
            }
        });

        // 答案卡
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Hands the dialog the shared context and the last reported position.
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext
                        , mCurrentPosition);
            }
        });
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // Nothing here turns the button back on; in this class only showTitleBar calls
        // setChangeAnalyseEnabled(true).
        setChangeAnalyseEnabled(false); // 禁用切换按钮
        // The flag is updated before the type change and label reset, so the next click reads the
        // new mode.
        mIsAllAnalyse = isAllAnalyse; // 重置状态
        // 切换上下文类型
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // 更新标题
        updateTitleBarQuizPosition(0);
        // 重置试卷内容
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    /**
     * When enabling, the label names the mode a click would switch to: in all-analysis mode it
     * shows the error-analysis string, and the reverse otherwise. Disabling leaves the text
     * unchanged.
     */
    private void setChangeAnalyseEnabled(boolean enabled) {
        mTvSwitch.setEnabled(enabled);
        if (enabled) {
            mTvSwitch.setText(mIsAllAnalyse ? R.string.ele_exp_excos_error_analyse
                    : R.string.ele_exp_excos_all_analyse);
        }
    }

    /**
     * The switch is offered only when the context has at least one error quiz index; a null or
     * empty list hides it.
     */
    private boolean isShowAnalyseSwitch() {
        return mProblemContext.getErrorQuizIndexes() != null
                && !mProblemContext.getErrorQuizIndexes().isEmpty();
    }

    /**
     * Example: position 2 with 10 quizzes gives curIndex 3, and the span covers
     * String.valueOf(3).length() = 1 character from offset 0. The color lands on the number only
     * if the format string puts curIndex first.
     */
    private void updateTitleBarQuizPosition(int position) {
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();
        String orignal = getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount);
        SpannableString content = new SpannableString(orignal);

        ForegroundColorSpan span = new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17));

        content.setSpan(span, 0, String.valueOf(curIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAnswerCard.setText(content);

    }

    /**
     * The answer card is always shown, and the switch only when error quizzes exist, yet the
     * switch is enabled either way. The label then starts at the first quiz.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar() {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        if (isShowAnalyseSwitch()) {
            mTvSwitch.setVisibility(View.VISIBLE);
        }
        setChangeAnalyseEnabled(true);
        onCurrentPositionChange(0);
    }

    /**
     * Stores the zero-based position for the answer card dialog and redraws the label.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        mCurrentPosition = position;
        updateTitleBarQuizPosition(position);
    }
}
