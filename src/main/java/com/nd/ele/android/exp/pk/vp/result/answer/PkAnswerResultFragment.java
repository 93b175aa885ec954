/*
 * Shows one PK answer result in one of two layouts, picked by the config's first-answer flag.
 * afterCreate binds the views, then the click handlers, then builds and starts the presenter. The
 * presenter calls back into setLoadingIndicator, refreshView, showShareBtn and showErrorIndicator.
 * For a first answer it shows the reward, score and time. Otherwise it puts the best past answer
 * next to the current one, each with an avatar, and marks the winner from the result status.
 * onDestroyView clears the presenter's pending subscriptions.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkAnswerResultFragment extends PkBaseFragment implements PkAnswerResultContract.View {

    private static final String ANSWER_RESULT_CONFIG = "answer_result_config";

    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;
    private ImageView mIvPkResult;
    private LinearLayout mLlFirstResult;
    private LinearLayout mLlBrushResult;
    private TextView mTvPkReward;
    private TextView mTvFirstScore;
    private TextView mTvFirstCostTime;
    private ImageView mIvBestScoreMyAvatar;
    private ImageView mIvBestScoreWin;
    private TextView mTvBestScore;
    private TextView mTvBestCostTime;
    private ImageView mIvCurrentScoreMyAvatar;
    private ImageView mIvCurrentScoreWin;
    private TextView mTvCurrentScore;
    private TextView mTvCurrentCostTime;
    private TextView mTvChangeOpponent;

    @Restore(ANSWER_RESULT_CONFIG)
    private PkAnswerResultConfig mPkAnswerResultConfig;

    private PkAnswerResultPresenter mPresenter;

    public PkAnswerResultFragment() {
    }

    /**
     * The config is put into the fragment arguments rather than a field, so it is set through
     * FragmentBuilder's arguments path.
     */
    public static PkAnswerResultFragment newInstance(PkAnswerResultConfig answerResultConfig) {
        return (PkAnswerResultFragment) FragmentBuilder.create(new PkAnswerResultFragment())
                .putSerializable(ANSWER_RESULT_CONFIG, answerResultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_answer_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must run before initPresenter, because start calls setLoadingIndicator at once
        // and that uses mViewLoadingAndTip.
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is only set in afterCreate, so the null check covers a view destroyed before
        // it ran. Clearing here stops a pending delay or request from calling back into released
        // views.
        if (mPresenter != null) {
            // Clears pending requests so callbacks do not arrive after the views are destroyed.
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new PkAnswerResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkAnswerResultConfig);
        mPresenter.start();
    }

    // 点击事件
    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-double-click check is keyed on the view id, so one tap launches one
                // challenge. The result screen is then finished so that going back does not return
                // to it.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    // goChallenge reads the loaded answer's pk id, so this click needs a
                    // successful load first.
                    mPresenter.goChallenge();
                    getActivity().finish();
                }
            }
        });
    }

    // 初始化View
    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mLlFirstResult = (LinearLayout) findView(R.id.ll_first_result);
        mLlBrushResult = (LinearLayout) findView(R.id.ll_brush_result);

        mTvPkReward = (TextView) findView(R.id.tv_pk_reward);

        mTvFirstScore = (TextView) findView(R.id.tv_first_score);
        mTvFirstCostTime = (TextView) findView(R.id.tv_first_cost_time);

        mIvBestScoreMyAvatar = (ImageView) findView(R.id.iv_best_score_my_avatar);
        mIvBestScoreWin = (ImageView) findView(R.id.iv_best_score_win);

        mTvBestScore = (TextView) findView(R.id.tv_best_score);
        mTvBestCostTime = (TextView) findView(R.id.tv_best_cost_time);

        mIvCurrentScoreMyAvatar = (ImageView) findView(R.id.iv_current_score_my_avatar);
        mIvCurrentScoreWin = (ImageView) findView(R.id.iv_current_score_win);

        mTvCurrentScore = (TextView) findView(R.id.tv_current_score);
        mTvCurrentCostTime = (TextView) findView(R.id.tv_current_cost_time);

        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);

        // The header title comes from the config name, so the config must be non-null by the time
        // the view is built.
        mShHeader.setCenterText(mPkAnswerResultConfig.getName());
    }

    @Override
    public void refreshView(PkAnswerResult pkAnswerResult) {
        // The answer result arrives from the presenter on the UI thread. Only the layout matching
        // the config flag is filled in.
        if (mPkAnswerResultConfig.isFirstAnswer()) {
            updateFirstScore(pkAnswerResult);
        } else {
            updateBrushScore(pkAnswerResult);
        }
    }

    private void updateFirstScore(PkAnswerResult pkAnswerResult) {
        mLlFirstResult.setVisibility(View.VISIBLE);
        mLlBrushResult.setVisibility(View.GONE);

        // A first answer always uses image level 2, the same level that status 2 uses in the
        // re-score layout.
        mIvPkResult.setImageLevel(2);

        // The reward text is the result's pk point value turned into a string.
        mTvPkReward.setText(String.valueOf(pkAnswerResult.getPkPoint()));

        PkAnswer pkAnswer = pkAnswerResult.getPkAnswer();
        // If the answer or its session is missing, the score and time views are left unchanged.
        if (pkAnswer != null) {
            UserExamSession userExamSession = pkAnswer.getUserExamSession();
            if (userExamSession != null) {
                // Scores go through NumberUtil with 2 as the second argument. Cost time is
                // formatted from the session's fixed cost time.
                mTvFirstScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvFirstCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
    }

    private void updateBrushScore(PkAnswerResult pkAnswerResult) {
        mLlBrushResult.setVisibility(View.VISIBLE);
        mLlFirstResult.setVisibility(View.GONE);

        // The status sets the result image and decides which of the two win badges, if any, is
        // shown.
        refreshPkResult(pkAnswerResult.getStatus());

        // The best past answer fills the upper row. Glide loads its avatar as a centre-cropped
        // bitmap and shows the empty-avatar drawable until the image arrives.
        PkAnswer bestPkAnswer = pkAnswerResult.getBestHistoryPkAnswer();
        if (bestPkAnswer != null) {
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(bestPkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvBestScoreMyAvatar);

            UserExamSession userExamSession = bestPkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvBestScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvBestCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

        // The current answer fills the second row the same way, with the same null checks on the
        // answer and its session.
        PkAnswer currentPkAnswer = pkAnswerResult.getPkAnswer();
        if (currentPkAnswer != null) {
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(currentPkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvCurrentScoreMyAvatar);

            UserExamSession userExamSession = currentPkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvCurrentScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvCurrentCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
    }

    /**
     * Maps the status to the result image level and the badge visibility. For example, status 2
     * shows the badge on the current answer, status 3 on the best answer, and 0, 1, 4 or any other
     * value hide both.
     */
    private void refreshPkResult(int status) {
        mIvPkResult.setImageLevel(status);

        switch (status) {
            case 2:
                mIvCurrentScoreWin.setVisibility(View.VISIBLE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
            case 3:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
            case 0:
            case 1:
            default:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showShareBtn() {
        // The share icon appears only when the presenter calls this. Its click hands the context
        // to the presenter, which does the share work.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // The tip's click calls start again, which shows loading and fetches anew. When the latest
        // answer time is positive, that fetch again comes after the delay.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean isAddedFragment() {
        // This reports the fragment's attached state, which lets the presenter ignore callbacks
        // that arrive late.
        return isAdded();
    }
}
