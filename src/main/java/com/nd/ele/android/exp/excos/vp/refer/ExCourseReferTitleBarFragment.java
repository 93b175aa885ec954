/*
 * Shows a title bar with a back button and an answer-card button for the review screen. It stays
 * passive until ON_SHOW_TITLE_BAR arrives; then it fetches the problem context from the cache,
 * makes the card button visible and shows the first question. Later position-change events update
 * the stored index and the "current/total" text. Tapping the card opens the answer-card dialog at
 * that index, and back posts an exit event instead of finishing the activity directly.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.excos.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能说明：VP 判题作业答题解析-TitleBar
 */
public class ExCourseReferTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = "AnalyseTitleBarFragment";

    private TextView mTvBack;
    private TextView mTvAnswerCard;

    /**
     * Stays null until showTitleBar runs; updateTitleBarQuizPosition reads the quiz count from it,
     * so it must be set before any position update.
     */
    private ProblemContext mProblemContext;
    /**
     * Last position reported by events, zero-based; the answer-card dialog opens here.
     */
    private int mCurrentPosition;

    public ExCourseReferTitleBarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_refer_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvBack = findView(R.id.tv_back);
        mTvAnswerCard = findView(R.id.tv_card);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Exit goes through the extra-event provider rather than finishing the activity
                // here.
                ExpExtraEventProvider.postExit();
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Uses the child fragment manager, so the dialog belongs to this fragment.
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(),
                        mProblemContext,
                        mCurrentPosition);
            }
        });
    }

    /**
     * 更新题目位置
     * <p>题目位置由从0开始变为从1开始</p>
     *
     * @param position 当前位置
     */
    private void updateTitleBarQuizPosition(int position) {
        // Positions arrive zero-based but are shown one-based: position 9 becomes 10, shown
        // against the current quiz count.
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();

        SpannableString content = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position, curIndex, totalCount));
        // Colors the first N characters, N being the digit count of curIndex; for curIndex 10 that
        // is two characters.
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)), 0, String.valueOf(curIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(content);
    }


    /**
     * 显示TitleBar
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar() {
        // Loaded here rather than at creation because the context is only cached once the paper
        // player has loaded.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        mTvAnswerCard.setVisibility(View.VISIBLE);
        // Every show resets the bar to the first question, shown as 1.
        onCurrentPositionChange(0);
    }

    /**
     * 题目位置改变事件
     *
     * @param position 当前位置
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        // Stored before the text update so the answer card opens at the position last shown.
        mCurrentPosition = position;
        updateTitleBarQuizPosition(position);
    }
}
