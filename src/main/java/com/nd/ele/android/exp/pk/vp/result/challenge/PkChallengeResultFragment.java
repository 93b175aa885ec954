/*
 * Shows the outcome of one PK challenge from the signed-in user's side: scores, cost times,
 * avatars, the result image and, for some statuses, the user's PK points. afterCreate binds the
 * widgets and wires the header back action and the two challenge buttons. It then creates and
 * starts a PkChallengeResultPresenter with the record id and latest answer time from the
 * arguments. The presenter calls back through the contract to toggle loading, show errors, fill
 * the page via refreshView and add the share button, and button taps go back to it. onDestroyView
 * unsubscribes the presenter.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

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
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Pk挑战结果页面
 */
public class PkChallengeResultFragment extends PkBaseFragment
        implements PkChallengeResultContract.View,
        View.OnClickListener {

    /**
     * Argument keys written by newInstance; the strings match the activity's extra keys.
     */
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time";

    @Restore(PK_RECORD_ID)
    private String mPkRecordId;

    @Restore(USER_LATEST_ANSWER_TIME)
    private String mUserLatestAnswerTime;

    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;

    private ImageView mIvPkResult;
    private ImageView mIvMyAvatar;
    private ImageView mIvMyWin;
    private ImageView mIvChallengerAvatar;
    private ImageView mIvChallengerWin;

    private TextView mTvMyScore;
    private LinearLayout mLlMyPkScore;
    private TextView mTvMyPkScore;
    private TextView mTvMyCostTime;

    private TextView mTvChallengerScore;
    private TextView mTvChallengerCostTime;

    private TextView mTvChangeOpponent;
    private TextView mTvResponse;

    private TextView mTvChallengerName;

    /**
     * Created in initPresenter; the click handlers and the retry callback assume it is already
     * set.
     */
    private PkChallengeResultPresenter mPresenter;

    /**
     * userLatestAnswerTime may be null when the activity was launched without it.
     */
    public static PkChallengeResultFragment newInstance(String pkRecordId, String userLatestAnswerTime) {
        return (PkChallengeResultFragment) FragmentBuilder.create(new PkChallengeResultFragment())
                .putString(PK_RECORD_ID, pkRecordId)
                .putString(USER_LATEST_ANSWER_TIME, userLatestAnswerTime)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_challenge_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView runs first because initClickEvent and the presenter's callbacks use the bound
        // widgets. The presenter starts last so that its first callbacks find everything in place.
        initView();

        initClickEvent();

        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels pending requests so no callback reaches the view after it is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        // The fragment itself serves as the presenter's View, and the scheduler provider is the
        // shared singleton.
        mPresenter = new PkChallengeResultPresenter(getDataLayer(), this,
                SchedulerProvider.getInstance(), mPkRecordId, mUserLatestAnswerTime);

        mPresenter.start();
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mIvMyAvatar = (ImageView) findView(R.id.iv_result_my_avatar);
        mIvMyWin = (ImageView) findView(R.id.iv_result_my_win);
        mIvChallengerAvatar = (ImageView) findView(R.id.iv_result_challenger_avatar);
        mIvChallengerWin = (ImageView) findView(R.id.iv_result_challenger_win);
        mTvMyScore = (TextView) findView(R.id.tv_my_score);
        mLlMyPkScore = (LinearLayout) findView(R.id.ll_my_pk_score);
        mTvMyPkScore = (TextView) findView(R.id.tv_my_pk_score);
        mTvMyCostTime = (TextView) findView(R.id.tv_my_cost_time);
        mTvChallengerScore = (TextView) findView(R.id.tv_challenger_score);
        mTvChallengerCostTime = (TextView) findView(R.id.tv_challenger_cost_time);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mTvChallengerName = (TextView) findView(R.id.tv_challenger_name);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id in quick succession are dropped, so one tap starts one
        // challenge.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int i = v.getId();
        // The change-opponent button calls goChallenge(true) and the response button calls
        // goChallenge(false); other ids are ignored.
        if (i == R.id.tv_change_opponent) {
            mPresenter.goChallenge(true);

        } else if (i == R.id.tv_response) {
            mPresenter.goChallenge(false);

        }
    }

    @Override
    public void setLoadingIndicator(boolean publish) {
        if (publish) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String showMsg) {
        // Tapping the tip view calls start() on the presenter again as a retry.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, showMsg, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String content) {
        showMessage(content);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void refreshView(PkRecord pkRecord) {
        mShHeader.setCenterText(pkRecord.getName());

        // 是否是挑战者
        boolean isMeChallenger = false;

        // Every widget is filled as either the "my" side or the "challenger" side, so the first
        // step is to find which role in the record belongs to the signed-in user.
        UcUserDisplay challenger = pkRecord.getChallenger();
        if (challenger != null) {

            // The record's numeric user id is compared as a string with the signed-in user's id.
            // If the challenger is missing, the user is treated as the defender.
            if (String.valueOf(challenger.getUserId()).equals(UcManagerUtil.getUserId())) {
                isMeChallenger = true;
            }

            Glide.with(getContext())
                    .load(challenger.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(isMeChallenger ? mIvMyAvatar : mIvChallengerAvatar);
        }

        UcUserDisplay defender = pkRecord.getDefender();

        // Guarded by both the challenger and the defender checks, so a missing side skips this
        // block.
        if (challenger != null && defender != null) {
            Glide.with(getContext())
                    .load(defender.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(!isMeChallenger ? mIvMyAvatar : mIvChallengerAvatar);

            mTvChallengerName.setText(PkUserUtils.getUserName(isMeChallenger ? defender : challenger));
        }


        // Each side's session fills whichever slot matches the user's role, with scores formatted
        // to two decimals. A missing answer or session leaves that slot as laid out.
        if (pkRecord.getDefenderPkAnswer() != null
                && pkRecord.getDefenderPkAnswer().getUserExamSession() != null) {

            UserExamSession defenderSession = pkRecord.getDefenderPkAnswer().getUserExamSession();

            if (isMeChallenger) {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(defenderSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(defenderSession.getFixCostTime()));
            } else {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(defenderSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(defenderSession.getFixCostTime()));
            }
        }

        if (pkRecord.getChallengerPkAnswer() != null
                && pkRecord.getChallengerPkAnswer().getUserExamSession() != null) {

            UserExamSession challengerSession = pkRecord.getChallengerPkAnswer().getUserExamSession();
            if (isMeChallenger) {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(challengerSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(challengerSession.getFixCostTime()));
            } else {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(challengerSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(challengerSession.getFixCostTime()));
            }
        }

        // 将对战结果调整为对自己一方对战结果
        if (!isMeChallenger) {
            switch (pkRecord.getStatus()) {
                case 2:
                    pkRecord.setStatus(3);
                    break;
                case 3:
                    pkRecord.setStatus(2);
                    break;
                default:
                    break;
            }
        }

        int status = pkRecord.getStatus();
        refreshPkResult(status);

        // PK points appear only for statuses 2, 3 and 4; for any other value the points row keeps
        // its layout visibility.
        if (status == 2
                || status == 3
                || status == 4) {
            setPkScore(isMeChallenger, pkRecord);
        }
    }

    private void refreshPkResult(int status) {
        // The status also serves as the drawable level of the result image, so that drawable's
        // levels have to match these status values.
        mIvPkResult.setImageLevel(status);
        switch (status) {
            case 2:
                mIvMyWin.setVisibility(android.view.View.VISIBLE);
                mIvChallengerWin.setVisibility(android.view.View.GONE);
                break;
            case 3:
                mIvMyWin.setVisibility(android.view.View.GONE);
                mIvChallengerWin.setVisibility(android.view.View.VISIBLE);
                break;
            case 4:
                mIvMyWin.setVisibility(android.view.View.GONE);
                mIvChallengerWin.setVisibility(android.view.View.GONE);
                break;
            // Any other status hides both win icons and replaces the opponent's score and time,
            // already set by refreshView, with fixed strings.
            default:
                mIvMyWin.setVisibility(android.view.View.GONE);
                mIvChallengerWin.setVisibility(android.view.View.GONE);
                mTvChallengerScore.setText(R.string.ele_exp_pk_void);
                mTvChallengerCostTime.setText(R.string.ele_exp_pk_null);
                break;
        }
    }

    private void setPkScore(boolean isMeChallenger, PkRecord pkRecord) {
        mLlMyPkScore.setVisibility(android.view.View.VISIBLE);
        mTvMyPkScore.setText(NumberUtil.formatPoint(isMeChallenger ?
                pkRecord.getChallengerPkPoint() : pkRecord.getDefenderPkPoint()));
    }


    @Override
    public void showShareBtn() {
        // Adds a share icon to the right side of the header; tapping it hands the current context
        // to the presenter.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }
}
