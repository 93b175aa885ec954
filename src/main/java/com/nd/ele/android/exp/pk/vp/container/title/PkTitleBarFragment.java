/*
 * Renders the PK title bar: the player's avatar and score, the timer and, unless the mode is
 * ANSWER, the opponent's avatar, name, score and progress bar. newInstance puts the config into
 * the arguments under the key that the @Restore field reads, and afterCreate passes that config to
 * the presenter. Question-mark events from the event bus reach updateScoreAndPassRate, which hands
 * them to the presenter. The presenter keeps the totals and calls the setters here to show scores
 * and animate the progress bars. Tapping the timer posts a manual-submit event.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.extra.titlebar.BaseResponseTitleBarFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.widget.RollProgressBar;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * pk标题栏
 */

public class PkTitleBarFragment extends BaseResponseTitleBarFragment implements PkTitleBarContract.View {

    public static final String TAG = "PkTitleBarFragment";

    private static final String PK_CONTAINER_CONFIG = "pk_container_config";

    @Restore(PK_CONTAINER_CONFIG)
    private PkTitleBarConfig mPkTitleBarConfig;

    private TextView mTvChallengeScore;

    private TextView mTvDefenderScore;

    private ImageView mIvChallengeAvatar;

    private RollProgressBar mSbChallenge;

    private RollProgressBar mSbDefender;

    private View mSeekBarDivider;

    private RelativeLayout mRlDefender;

    private TextView mTvDefenderName;

    private ImageView mIvDefenderAvatar;

    private PkTitleBarContract.Presenter mPresenter;

    /**
     * Create the fragment through this factory so the config lands in the arguments. Otherwise
     * mPkTitleBarConfig stays null, and getStartAnswerInfo and initView dereference it.
     */
    public static PkTitleBarFragment newInstance(PkTitleBarConfig pkTitleBarConfig) {
        return FragmentBuilder
                .create(new PkTitleBarFragment())
                .putSerializable(PK_CONTAINER_CONFIG, pkTitleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is built after the base setup. Its start must run before any question-mark
        // event, because it loads the opponent marks and the question count that the update
        // methods read.
        super.afterCreate(savedInstanceState);
        mPresenter = new PkTitleBarPresenter(this, mPkTitleBarConfig);
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before afterCreate has created the presenter.
        if(mPresenter !=null)
            mPresenter.unSubscribe();
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        return mPkTitleBarConfig.getStartAnswerInfo();
    }

    @Override
    protected void initView() {
        super.initView();

        mIvChallengeAvatar = (ImageView) findView(R.id.iv_my_avatar);
        mTvChallengeScore = (TextView) findView(R.id.tv_my_score);
        mRlDefender = (RelativeLayout) findView(R.id.rl_defender);
        mIvDefenderAvatar = (ImageView) findView(R.id.iv_defender_avatar);
        mTvDefenderName = (TextView) findView(R.id.tv_defender_name);
        mTvDefenderScore = (TextView) findView(R.id.tv_defender_score);
        mSbChallenge = (RollProgressBar) findView(R.id.sb_challenger);
        mSbDefender = (RollProgressBar) findView(R.id.sb_defender);
        mSeekBarDivider = findView(R.id.view_divider);

        // Both scores start at 0, so the score text appears before any answer is marked. The
        // player's avatar comes from the logged-in user.
        setChallengeScore(0f);
        setDefenderScore(0f);
        setAvatar(mIvChallengeAvatar, UCManagerUtil.getUserAvatar());

        // mTvTimer comes from the base class; tapping it posts an extra event asking for the
        // answers to be submitted.
        mTvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpExtraEventProvider.postManualSubmit();
            }
        });

        // ANSWER mode never makes the opponent block visible. Instead it moves the timer to the
        // right edge, vertically centred, with a 6dp right margin.
        if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.ANSWER) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = ResourceUtils.dpToPx(getContext(), 6);
            mTvTimer.setLayoutParams(params);
        } else {
            mRlDefender.setVisibility(View.VISIBLE);

            // A missing defender leaves the name text unchanged and passes a null URL to
            // setAvatar.
            String avatarUrl = null;
            UserInfo userInfo = mPkTitleBarConfig.getDefenderUserInfo();
            if (userInfo != null) {
                avatarUrl = userInfo.getIcon();
                mTvDefenderName.setText(userInfo.getName());
            }
            setAvatar(mIvDefenderAvatar, avatarUrl);

            // WAIT shows a waiting message in 10sp text where the opponent's score would go. Every
            // other mode, such as CHALLENGE, shows the opponent's bar and the divider and gives
            // the player's bar an animated thumb.
            if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.WAIT) {
                mTvDefenderScore.setText(R.string.ele_exp_pk_wait_response);
                mTvDefenderScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                mSeekBarDivider.setVisibility(View.VISIBLE);
                mSbDefender.setVisibility(View.VISIBLE);
                mSbChallenge.setThumb(getResources().getDrawable(R.drawable.ele_exp_pk_challenge_seekbar_thumb_anim));
            }
        }
    }

    @Override
    protected TextView getTimerView() {
        return (TextView) findView(R.id.tv_timer);
    }

    @Override
    public void setChallengeScore(float score) {
        setScore(mTvChallengeScore, score);
    }

    @Override
    public void setDefenderScore(float score) {
        setScore(mTvDefenderScore, score);
    }

    /**
     * Formats the score with NumberUtil.decimalFormatScore and inserts it into the score-unit
     * string resource.
     */
    private void setScore(TextView tvScore, float score) {
        tvScore.setText(getString(R.string.ele_exp_core_score_unit, NumberUtil.decimalFormatScore(score, 2)));
    }

    @Override
    public void setChallengeProgress(int progress) {
        // Animates the player's bar to the given progress, which the contract gives as 0-100, with
        // a duration argument of 500.
        mSbChallenge.setProgressAnim(progress, 500);
    }

    @Override
    public void setDefenderProgress(int progress) {
        mSbDefender.setProgressAnim(progress, 500);
    }

    /**
     * Loads the URL as a centre-cropped bitmap, showing the empty-avatar drawable as the
     * placeholder. setResource is overridden to wrap the bitmap in a circular
     * RoundedBitmapDrawable, so every avatar shown here is round.
     */
    private void setAvatar(final ImageView ivAvatar, String avatarUrl) {
        Glide.with(getContext())
                .load(avatarUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext()
                                .getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Only CHALLENGE mode applies the opponent's recorded marks as the player answers.
     */
    private boolean isPkChallenge(){
        return mPkTitleBarConfig.getPkProgressType() == PkProgressType.CHALLENGE;
    }

    /**
     * 订阅来自其他fragment交互回调的事件
     * @param challengeQuestionMarkInfo
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void updateScoreAndPassRate(QuestionMarkInfo challengeQuestionMarkInfo) {
        // A null event is logged and dropped before it reaches the presenter, which reads its
        // fields without a check.
        if (challengeQuestionMarkInfo == null) {
            ExpLog.e("PkTitleBarFragment#updateScoreAndPassRate()", "questionMarkInfo is null");
            return;
        }
        // The player's totals are updated first. In challenge mode the opponent's mark at the same
        // question position is then applied, so both sides advance question by question.
        mPresenter.updateChallengeScoreAndPassRate(challengeQuestionMarkInfo);
        if(isPkChallenge())
            mPresenter.updateDefenderScoreAndPassRate(challengeQuestionMarkInfo.getPosition());
    }
}
