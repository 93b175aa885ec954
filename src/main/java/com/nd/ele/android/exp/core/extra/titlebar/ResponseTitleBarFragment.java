/*
 * Shows the answer-screen title bar with back, submit, mark and answer-card controls, and turns
 * taps into exit or submit events, an answer-card dialog, or presenter calls. Only back is wired
 * in initView. The other controls appear and get their listeners when the ON_SHOW_TITLE_BAR event
 * arrives, which also loads the ProblemContext from ExpCacheManager and sets mIsShowTitleBar. From
 * then on each ON_CURRENT_POSITION_CHANGE event stores the position and refreshes the "current of
 * total" label and the mark state; position events before that are ignored. A mark tap flips the
 * view first, then passes the new state to the presenter to save.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment implements ResponseTitleBarContract.View {

    final public static String TAG = "ResponseTitleBarFragment";

    final public static String RESPONSE_TITLE_BAR_CONFIG = "RESPONSE_TITLE_BAR_CONFIG";

    private TextView mTvBack;
    private TextView mTvSubmit;
    private TextView mTvMark;
    private TextView mTvAnswerCard;

    @Restore(RESPONSE_TITLE_BAR_CONFIG)
    private ResponseTitleBarConfig mTitleBarConfig;

    /**
     * Set only by showTitleBar and never cleared; it keeps onCurrentPositionChange from using
     * mProblemContext before that context is loaded.
     */
    private boolean mIsShowTitleBar;

    private ProblemContext mProblemContext;

    /**
     * Zero-based quiz index from the latest accepted position event; the answer-card dialog and
     * mark clicks read it at click time.
     */
    private int mCurrentPosition;

    private ResponseTitleBarContract.Presenter mPresenter;

    public ResponseTitleBarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig titleBarConfig) {
        return (ResponseTitleBarFragment) FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable(RESPONSE_TITLE_BAR_CONFIG, titleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter exists only from here on; clickMarkBtn calls it with no null check.
        mPresenter = new ResponseTitleBarPresenter(this, mTitleBarConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    /**
     * Pending mark saves are dropped when the fragment is destroyed; a save still running at that
     * point may not finish its callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        // Returns null; this class gets its StartAnswerInfo as the argument of showTitleBar.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvBack = findView(R.id.tv_back);
        mTvSubmit = findView(R.id.tv_submit);
        mTvMark = findView(R.id.tv_mark);
        mTvAnswerCard = findView(R.id.tv_card);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A second tap in quick succession is dropped, so exit is not posted twice.
                if (!FastClickUtil.isFastDoubleClick()) {
                    ExpExtraEventProvider.postExit();
                }
            }
        });
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo startAnswerInfo) {
        mIsShowTitleBar = true;
        // Read once per show event and kept for later position changes, the answer card and mark
        // clicks.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);

        (findView(R.id.rl_submit)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    ExpExtraEventProvider.postManualSubmit();
                }
            }
        });

        // When the card is disabled, no listener is set here on rl_card, but the position label is
        // still shown and updated.
        if (mTitleBarConfig.isAnswerCardEnable()) {
            findView(R.id.rl_card).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        AnswerCardDialogFragment
                                .showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
                    }
                }
            });
        }

        mTvMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    clickMarkBtn();
                }
            }
        });

        // Must come after mIsShowTitleBar is set above, or onCurrentPositionChange would skip this
        // first label and mark refresh.
        onCurrentPositionChange(startAnswerInfo.getFirstResponsePosition());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        if (mIsShowTitleBar) {
            mCurrentPosition = position;
            updateTitleQuizPosition(position);
            updateQuizMark(position);
        }
    }

    protected void updateTitleQuizPosition(int position) {
        // Converts to one-based; position 4 of 20 quizzes gives curIndex 5. The colour span then
        // covers String.valueOf(5).length() = 1 leading character, or 2 for curIndex 12, so it
        // assumes the formatted text starts with that number.
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();

        SpannableString content = new SpannableString(
                getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount));
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)), 0,
                String.valueOf(curIndex).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(content);
    }

    private void updateQuizMark(int position) {
        Answer userAnswer = mProblemContext.getUserAnswer(position);
        // A missing answer counts as unmarked, so the mark button is shown deselected.
        boolean isMark = (userAnswer != null && userAnswer.isMark());
        mTvMark.setSelected(isMark);
    }

    protected void clickMarkBtn() {
        // Example: unselected becomes selected, and the presenter receives true for
        // mCurrentPosition. The view changes before saving, so a failed save leaves the button
        // showing the new state.
        boolean isSelected = mTvMark.isSelected();
        mTvMark.setSelected(!isSelected);
        mPresenter.handleMarkClick(mProblemContext, !isSelected, mCurrentPosition);
    }
}
