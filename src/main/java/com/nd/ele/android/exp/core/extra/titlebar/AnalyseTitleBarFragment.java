/*
 * Title bar for the analysis mode. It has a back button that posts an exit event and a quiz
 * counter that opens the answer card. When there are wrong quizzes, it also has a switch between
 * all-quiz and wrong-quiz analysis. Only the back button is wired until the ON_SHOW_TITLE_BAR
 * event loads the ProblemContext from ExpCacheManager. Later ON_CURRENT_POSITION_CHANGE events
 * keep the counter and the answer card's start position current. Switching mode changes the
 * context's problem type, resets the counter to the first quiz and posts a player reset.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 默认讲解模式Title Fragment
 */
public class AnalyseTitleBarFragment extends BaseCoreFragment {
    public static final String TAG = "AnalyseTitleBarFragment";

    private TextView mTvBack;
    private TextView mTvAnswerCard;
    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;
    /**
     * Tracks the active mode and starts true, so choosing all-analysis does nothing until
     * wrong-analysis has been chosen.
     */
    private boolean mIsAllAnalyse = true;
    /**
     * Null until showTitleBar runs; isShowAnalyseSwitch, changeAnalyseType and
     * updateTitleBarQuizPosition all read it, so they need that event to have arrived first.
     */
    private ProblemContext mProblemContext;
    /**
     * Zero-based index of the quiz being shown; it is passed to the answer card so the card opens
     * at that quiz.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_analyse_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvBack = (TextView) findView(R.id.tv_back);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mRgAnalyse = (RadioGroup) findView(R.id.rg_analyse_change);
        mRbAllAnalyse = (RadioButton) findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = (RadioButton) findView(R.id.rb_error_analyse);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postExit();
            }
        });
    }

    private void changeAnalyseType(int checkId) {
        // Clicks inside FastClickUtil's double-click window are ignored, and so is a check on the
        // mode that is already active, so only a real change reaches the boolean overload.
        if (!FastClickUtil.isFastDoubleClick()) {
            if (checkId == R.id.rb_all_analyse && !mIsAllAnalyse) {
                changeAnalyseType(true);
            } else if (checkId == R.id.rb_error_analyse && mIsAllAnalyse) {
                changeAnalyseType(false);
            }
        }
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // Both radio buttons stay disabled after a switch; within this class, only showTitleBar
        // enables them again.
        setChangeAnalyseEnabled(false);
        mIsAllAnalyse = isAllAnalyse;
        // 17: 全部解析, 16: 错题解析
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // Called after setProblemType, so the total from getCurrentQuizCount is read for the newly
        // set problem type.
        updateTitleBarQuizPosition(0);
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    private void setChangeAnalyseEnabled(boolean enabled) {
        mRbAllAnalyse.setEnabled(enabled);
        mRbErrorAnalyse.setEnabled(enabled);
    }

    private boolean isShowAnalyseSwitch() {
        // The switch is shown only when the context lists at least one wrong-quiz index; a null or
        // empty list hides it.
        return mProblemContext.getErrorQuizIndexes() != null
                && !mProblemContext.getErrorQuizIndexes().isEmpty();
    }

    private void updateTitleBarQuizPosition(int position) {
        // Position is zero-based and the text is one-based. Position 9 with 20 quizzes formats the
        // string with 10 and 20, and the color span covers the first String.valueOf(10).length() =
        // 2 characters.
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();

        final SpannableString content = new SpannableString(
                getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount));
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)),
                0, String.valueOf(curIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(content);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar() {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // The checked-change listener is attached only when the switch is shown, so without wrong
        // quizzes the mode cannot change.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
            mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    changeAnalyseType(checkedId);
                }
            });
        }
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
            }
        });
        setChangeAnalyseEnabled(true);
        // Starts the counter at the first quiz and also sets mCurrentPosition, so an answer-card
        // click before any position event opens at quiz 0.
        onCurrentPositionChange(0);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        mCurrentPosition = position;
        updateTitleBarQuizPosition(position);
    }

}
