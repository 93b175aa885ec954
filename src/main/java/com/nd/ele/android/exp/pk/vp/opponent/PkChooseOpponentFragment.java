/*
 * Renders the opponent-selection screen and forwards its buttons to a presenter. afterCreate()
 * binds views, then click listeners, then builds PkChooseOpponentPresenter from the data layer,
 * the scheduler provider and the restored record and rival ids, and calls start(). The presenter
 * then pushes state back through the View methods: loading and error tips, rule text, both
 * players' stats and the forbid dialog. The error tip's retry reuses start(), and subscriptions
 * are released in onDestroy().
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * pk 选择对手页面
 */

public class PkChooseOpponentFragment extends PkBaseFragment implements PkChooseOpponentContract.View, View.OnClickListener {

    /**
     * Same key strings that PkChooseOpponentActivity.launch() writes; newInstance() stores the
     * fragment arguments under them.
     */
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String PK_RIVAL_ID = "rival_id";

    /**
     * Filled from the arguments set in newInstance(). mRivalId may be null or empty, because
     * launch() only checks the record id.
     */
    @Restore(PK_RECORD_ID)
    private String mPkId;
    @Restore(PK_RIVAL_ID)
    private String mRivalId;

    /**
     * Assigned only in initPresenter(). onClick() and the retry listener use it without a null
     * check, so they depend on afterCreate() having run.
     */
    private PkChooseOpponentPresenter mPresenter;
    private TextView mTvOpponentScore;
    private TextView mTvOpponentWinRate;
    private TextView mTvOpponentAccuracyRate;
    private TextView mTvMyScore;
    private TextView mTvMyWinRate;
    private TextView mTvMyAccuracyRate;
    private TextView mTvCancle;
    private TextView mTvResponse;
    private LoadingAndTipView mViewLoadingAndTip;
    private ExpComSimpleHeader mShHeader;
    private SwipeRefreshLayoutPlus mSrlOpponent;
    private TextView mTvPkRule;
    private TextView mTvOpponentOrg;
    private TextView mTvMyOrg;
    private TextView mTvOpponentName;
    private ImageView mIvOpponentAvatar;
    private ImageView mIvMyAvatar;

    public PkChooseOpponentFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * new instance
     * @param pkId pkId
     * @param rivalId rivalId
     * @return PkChooseOpponentFragment
     */
    public static PkChooseOpponentFragment newInstance(String pkId, String rivalId) {
        // Puts both ids into the fragment's arguments under the same keys the @Restore fields read
        // back.
        return (PkChooseOpponentFragment) FragmentBuilder.create(new PkChooseOpponentFragment())
                .putString(PK_RECORD_ID, pkId)
                .putString(PK_RIVAL_ID, rivalId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_choose_opponent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters. initView() must fill the view fields before initClickEvent() attaches
        // listeners to them. The presenter is started last because start() can call straight back
        // into views such as the loading indicator.
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        initPresenter();
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvCancle.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mTvOpponentScore = (TextView) findView(R.id.tv_opponent_pk_score);
        mTvOpponentWinRate = (TextView) findView(R.id.tv_opponent_pk_win_rate);
        mTvOpponentAccuracyRate = (TextView) findView(R.id.tv_opponent_pk_accuracy_rate);
        mTvMyScore = (TextView) findView(R.id.tv_my_pk_score);
        mTvMyWinRate = (TextView) findView(R.id.tv_my_pk_win_rate);
        mTvMyAccuracyRate = (TextView) findView(R.id.tv_my_pk_accuracy_rate);
        mTvOpponentName = (TextView) findView(R.id.tv_opponent_name);
        mTvMyOrg = (TextView) findView(R.id.tv_my_org);
        mTvOpponentOrg = (TextView) findView(R.id.tv_opponent_org);
        mTvCancle = (TextView) findView(R.id.tv_cancle);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mIvOpponentAvatar = (ImageView) findView(R.id.iv_pk_opponent_avatar);
        mIvMyAvatar = (ImageView) findView(R.id.iv_pk_my_avatar);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlOpponent = (SwipeRefreshLayoutPlus) findView(R.id.srl_opponent);
        mTvPkRule = (TextView) findView(R.id.tv_pk_rule);

        // The pull-to-refresh gesture is disabled, so the spinner appears only when the presenter
        // calls setRefreshing().
        mSrlOpponent.setEnabled(false);

        mShHeader.setCenterText(R.string.ele_exp_pk_random_match_opponent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are dropped only at destroy, since the presenter is only recreated in
        // afterCreate and cancelled work would not be restarted on resume.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {

        mPresenter = new PkChooseOpponentPresenter(getDataLayer(),
                this, SchedulerProvider.getInstance(),
                mPkId, mRivalId);
        mPresenter.start();
    }

    @Override
    public void onClick(android.view.View v) {
        // Dispatches by view id. Cancel behaves exactly like the system back key, and the response
        // button asks the presenter to start the challenge.
        int i = v.getId();
        if (i == R.id.tv_cancle) {
            getActivity().onBackPressed();

        } else if (i == R.id.tv_response) {
            mPresenter.goChallenge();

        } else if (i == R.id.tv_header_right) {
            mPresenter.randomMatch();

        }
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
    public void showErrorIndicator(String msg, boolean isNeedRefreshing) {
        // With isNeedRefreshing the tip is clickable, and a tap reruns mPresenter.start(), the
        // same call that first loaded the screen. Otherwise the tip is shown with no click
        // listener, so the user cannot retry from it.
        if (isNeedRefreshing) {
            mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, msg, new android.view.View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(android.view.View v) {
                    mPresenter.start();
                }
            });
        } else {
            mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, msg, null);
        }
    }

    @Override
    public void setPkRule(int remainAnswerTime, String victoryScore, String defeatScore, String drawScore) {
        // Arguments follow the order of the ele_exp_pk_rule format string: answer time first, then
        // victory, defeat and draw scores.
        mTvPkRule.setText(getString(R.string.ele_exp_pk_rule,remainAnswerTime, victoryScore, defeatScore, drawScore));
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }


    @Override
    public boolean isAddedFragment() {
        // Exposes Fragment.isAdded() so that a caller can skip view updates once the fragment is
        // detached.
        return isAdded();
    }

    @Override
    public void refreshView(PkUser myUser, PkUser opponentUser) {
        // The opponent block is nested inside this check, so the opponent is only updated when
        // myUser is non-null too. Any null part leaves the previous text and image in place rather
        // than clearing them.
        if (myUser != null) {
            // Points are formatted with a precision argument of 2, while both rates go through
            // NumberUtil.formatPercent.
            mTvMyScore.setText(NumberUtil.decimalFormatScore(myUser.getPkPoint(), 2));
            mTvMyAccuracyRate.setText(NumberUtil.formatPercent(myUser.getPrecisionRate()));
            mTvMyWinRate.setText(NumberUtil.formatPercent(myUser.getWinRate()));
            if (myUser.getUcUserDisplay() != null) {
                // The user's own avatar is loaded from the raw icon, whereas the opponent's goes
                // through PkUserUtils.getIcon. Both show the empty-avatar placeholder until the
                // bitmap arrives.
                Glide.with(getContext()).load(myUser.getUcUserDisplay().getIcon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(com.nd.ele.android.exp.pk.R.drawable.ele_exp_core_avatar_empty)
                        .into(mIvMyAvatar);
                // The organisation line is set only when org info exists; otherwise the layout's
                // default text stays.
                if (myUser.getUcUserDisplay().getOrgExinfo() != null) {
                    mTvMyOrg.setText(getString(R.string.ele_exp_pk_org, myUser.getUcUserDisplay().getOrgExinfo().getNodeName()));
                }
            }
            if (opponentUser != null) {
                mTvOpponentScore.setText(NumberUtil.decimalFormatScore(opponentUser.getPkPoint(), 2));
                mTvOpponentAccuracyRate.setText(NumberUtil.formatPercent(opponentUser.getPrecisionRate()));
                mTvOpponentWinRate.setText(NumberUtil.formatPercent(opponentUser.getWinRate()));
                if (opponentUser.getUcUserDisplay() != null) {
                    // Only the opponent's name is shown, because this fragment keeps no view for
                    // the user's own name.
                    mTvOpponentName.setText(PkUserUtils.getUserName(opponentUser.getUcUserDisplay()));
                    Glide.with(getContext()).load(PkUserUtils.getIcon(opponentUser.getUcUserDisplay()))
                            .asBitmap()
                            .centerCrop()
                            .placeholder(com.nd.ele.android.exp.pk.R.drawable.ele_exp_core_avatar_empty)
                            .into(mIvOpponentAvatar);
                    if (opponentUser.getUcUserDisplay().getOrgExinfo() != null) {
                        mTvOpponentOrg.setText(getString(R.string.ele_exp_pk_org, opponentUser.getUcUserDisplay().getOrgExinfo().getNodeName()));
                    }
                }
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlOpponent.setRefreshing(refreshing);
    }

    @Override
    public void showPkForbidDialog(final String pkId, final String name) {
        // Shows the dialog through DialogUtils under the tag "PkForbidDialogFragment". The builder
        // creates PkForbidDialogFragment from the captured pkId and name, which is why both
        // parameters are final.
        DialogUtils.safeShowDialogFragment(getFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return PkForbidDialogFragment.newInstance(pkId, name);
            }
        }, "PkForbidDialogFragment");
    }
}
