/*
 * Shows the screen for picking an opponent in a random pk match. afterCreate first lets the base
 * class inject the data layer, then binds the views, builds a PkRandomMatchPresenter from the pk
 * gateway service and the config's pk id, and starts it. The presenter reports back through the
 * View methods: setPkUser fills the player's avatar, rank, points and win rate, addHistoryList
 * replaces the opponent list, and the loading and error methods drive LoadingAndTipView. The
 * header's right button fetches a new batch, while tapping an opponent opens the challenge page,
 * posts a sticky refresh event and closes the activity.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PkRandomMatchFragment extends PkBaseFragment implements PkRandomMatchContract.View {

    /**
     * Random Match.
     */
    private static final String PK_RANDOM_MATCH_CONFIG = "pk_random_match_config";

    /**
     * Filled under the key newInstance writes; its pk id is read both when the presenter is built
     * and when an opponent is tapped, so it must not be null.
     */
    @Restore(PK_RANDOM_MATCH_CONFIG)
    private PkRandomMatchConfig mRandomMatchConfig;

    /**
     * View.
     */
    private ExpComSkinHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Wraps mIntermediary, which holds the opponent data; after that data changes, this adapter
     * must be notified before the list redraws.
     */
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private PkRandomMatchIntermediary mIntermediary;
    private PkRandomMatchContract.Presenter mPresenter;

    private ImageView mIvAvatar;
    private TextView mTvRankValue;
    private TextView mTvIntegral;
    private TextView mTvWinRate;

    public PkRandomMatchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static PkRandomMatchFragment newInstance(PkRandomMatchConfig randomMatchConfig) {
        // Stores the config under PK_RANDOM_MATCH_CONFIG, the same key the @Restore field reads.
        return FragmentBuilder.create(new PkRandomMatchFragment())
                .putSerializable(PK_RANDOM_MATCH_CONFIG, randomMatchConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_random_match;
    }

    @CallSuper
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: super injects mDataLayer, which intiPresenter reads through getDataLayer,
        // and initView must bind the views before the presenter starts and calls back into them.
        super.afterCreate(savedInstanceState);

        initView();
        intiPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null if the view goes before afterCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        // The presenter receives the pk gateway service, this fragment as its view, the shared
        // scheduler provider and the pk id, and start runs right away, so every view field must
        // already be bound.
        mPresenter = new PkRandomMatchPresenter(getDataLayer().getPkGatewayService(), this, SchedulerProvider.getInstance(), mRandomMatchConfig.getPkId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);

        mIvAvatar = (ImageView) findView(R.id.iv_avatar);
        mTvRankValue = (TextView) findView(R.id.tv_rank_value);
        mTvIntegral = (TextView) findView(R.id.tv_integral);
        mTvWinRate = (TextView) findView(R.id.tv_win_rate);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_pk_choose_opponent);
        // The "change" button shows the refresh spinner itself before asking the presenter for a
        // new batch; addHistoryList turns it off again.
        mSimpleHeader.bindRightView(0, getString(R.string.ele_exp_pk_change), new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.onRefreshing();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new PkRandomMatchIntermediary(getContext(), new PkRandomMatchIntermediary.OnItemClick() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(PkRandomUser pkRandomUser) {
                // A null user, or one without display info, is ignored, so the tap opens nothing.
                if (pkRandomUser != null) {
                    UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
                    if (ucUserDisplay != null) {
                        // The numeric user id is turned into text for the challenge page; for
                        // example, 1001 becomes "1001".
                        String userId = String.valueOf(ucUserDisplay.getUserId());
                        PkGoPageHelper.goPagePkChallenge(getContext(), mRandomMatchConfig.getPkId(), userId);
                        EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");//Event Bus 发送事件,刷新Prepare页
                        // Closes the hosting activity so the chooser is not left behind the
                        // challenge page.
                        getActivity().finish();
                    }
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // The pull gesture is disabled, so the layout only acts as a spinner driven by the header
        // button and addHistoryList.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
    }

    @Override
    public void setPkUser(PkUser pkUser) {
        // A null user leaves all the header fields as they were.
        if (pkUser != null) {

            showAvatar(mIvAvatar, PkUserUtils.getIcon(pkUser.getUcUserDisplay()));

            PkUserRank pkUserRank = pkUser.getUserRank();
            // Without rank data, rank and points keep their previous text, while the win rate
            // below is still updated.
            if (pkUserRank != null) {
                int rankValue = pkUserRank.getRank();
                // A negative rank shows the "no rank" string; for example, -1 shows that string,
                // while 0 or 12 shows the number itself.
                if (rankValue < 0) {
                    mTvRankValue.setText(R.string.ele_exp_pk_none_rank);
                } else {
                    mTvRankValue.setText(String.valueOf(rankValue));
                }

                mTvIntegral.setText(String.valueOf(pkUserRank.getPkPoint()));
            }

            mTvWinRate.setText(NumberUtil.formatPercent(pkUser.getWinRate()));
        }
    }

    @Override
    public void addHistoryList(List<PkRandomUser> pkRandomUserList) {
        // Stops the spinner that the header button started before the refresh.
        mSwipeRefreshLayout.setRefreshing(false);

        // Clearing before adding makes each batch replace the previous list instead of growing it.
        mIntermediary.clearData();
        mIntermediary.addData(pkRandomUserList);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void showAvatar(final ImageView ivAvatar, final String url) {
        // Loaded as a bitmap so that setResource below can wrap it in a circular drawable; the
        // empty-avatar placeholder shows until the image arrives.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the plain bitmap with a circular drawable on the captured
                        // ImageView.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int errorResId) {
        // Resolves the resource id to text and reuses the string path.
        showErrorIndicator(getString(errorResId));
    }

    @Override
    public void showErrorIndicator(String message) {
        // When opponents are already listed, the error goes through showMessage so the list stays
        // visible; when none are, the full tip view is shown with a retry action.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_core_empty,
                    message, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // Retry calls start again rather than onRefreshing, so the presenter
                            // goes through its starting path a second time.
                            mPresenter.start();
                        }
                    });
        }
    }


}
