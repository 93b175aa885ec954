/*
 * Dialog that lists the user's usable coin certificates and lets one be picked. afterCreate sizes
 * the window, wires the views and an AvailableCoinCertificateIntermediary, then builds and starts
 * the presenter, which drives the View callbacks between loading, tip and list states. Picking a
 * certificate opens UseConfirmDialogFragment in the activity's fragment manager and dismisses this
 * dialog. mIsFinishActivity decides whether the host activity is finished when the dialog is
 * destroyed.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.CoinCertificateProvider;
import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseDialogFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.use.UseConfirmDialogFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 可用小红卡弹窗
 */
public class AvailableCoinCertificateDialogFragment extends BaseDialogFragment implements AvailableCoinCertificateContract.View {
    public static final String TAG = AvailableCoinCertificateDialogFragment.class.getName();

    /**
     * Filled under the same key newInstance puts into the arguments. initPresent dereferences it,
     * so it must be present before afterCreate runs.
     */
    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig mCoinCertificateConfig;

    private RecyclerView mRecyclerView;
    private AvailableCoinCertificateIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;
    /**
     * Assigned only through setPresenter, so it stays null until that method is called.
     */
    private AvailableCoinCertificateContract.Presenter mPresenter;
    /**
     * True by default so that closing the dialog also finishes the host activity. It is cleared
     * only when an item is picked, to keep the activity alive for the confirm dialog.
     */
    private boolean mIsFinishActivity = true;

    public AvailableCoinCertificateDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AvailableCoinCertificateDialogFragment newInstance(CoinCertificateConfig coinCertificateConfig) {
        return (AvailableCoinCertificateDialogFragment) FragmentBuilder.create(new AvailableCoinCertificateDialogFragment())
            .putSerializable("COIN_CERTIFICATE_CONFIG", coinCertificateConfig)
            .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_dialog_fragment_available;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setDialogSize();
        intiView();
        initPresent();
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.unSubscribe();
        //添加数据分析
        DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_CLOSE);
    }

    @Override
    public void setPresenter(AvailableCoinCertificateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyIndicator() {
        mRlTip.setVisibility(View.VISIBLE);
        TextView tvTip = findView(R.id.tv_tip);
        tvTip.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ele_coin_empty, 0, 0);
        tvTip.setText(R.string.ele_coin_available_coin_certificate_empty);
    }

    @Override
    public void showErrorIndicator(String msg) {
        // With no items loaded, the error replaces the list as inline tip text. When items are
        // already shown, it goes through showMessage so the list stays visible.
        if (isCoinCertificateEmpty()) {
            mRlTip.setVisibility(View.VISIBLE);
            TextView tvTip = findView(R.id.tv_tip);
            tvTip.setText(msg);
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void showCoinCertificate(List<UserCoinCertificate> coinCertificateList) {
        // Stores the given list by reference rather than copying it, then redraws all rows.
        mIntermediary.setData(coinCertificateList);
        mRecyclerViewAdapter.notifyDataSetChanged();

        // A null list also counts as empty, because getItemCount treats null as zero.
        if (isCoinCertificateEmpty()) {
            showEmptyIndicator();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host only when no item was picked and the activity is still attached and
        // not already finishing. Cancelling therefore closes the whole screen, while a pick leaves
        // it running for the confirm dialog.
        if (mIsFinishActivity && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private boolean isCoinCertificateEmpty() {
        // Also true before intiView has created the intermediary, so early error callbacks use the
        // inline tip.
        return mIntermediary == null || mIntermediary.getItemCount() <= 0;
    }

    private void intiView() {
        mRlLoading = findView(R.id.rl_loading);
        mRlTip = findView(R.id.rl_tip);

        mRecyclerView = findView(R.id.rv_coin_certificate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new AvailableCoinCertificateIntermediary(new AvailableCoinCertificateIntermediary.OnItemListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(UserCoinCertificate userCoinCertificate) {
                if (userCoinCertificate != null) {
                    DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_CLICK);
                    showUseConfirmDialogFragment(userCoinCertificate.getCoinCertificateId());
                    // Cleared before dismiss so that onDestroy leaves the host activity running
                    // for the confirm dialog.
                    mIsFinishActivity = false;
                    dismiss();
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        TextView tvMyCoinCertificate = findView(R.id.tv_my);
        tvMyCoinCertificate.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CoinCertificateProvider.startMyCoinCertificateActivity(getContext());
            }
        });

        TextView tvCancel = findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Dismissing with the flag still true lets onDestroy finish the host activity as
                // well.
                dismiss();
            }
        });

    }

    private void initPresent() {
        // The new presenter is not kept here; it reaches this view only through setPresenter. It
        // reads objectId and objectType from the config, which therefore must not be null.
        new AvailableCoinCertificatePresenter(this, mCoinCertificateConfig.getObjectId(), mCoinCertificateConfig.getObjectType());
    }

    /**
     * Uses the activity's fragment manager rather than this fragment's, so the confirm dialog
     * outlives this dismissed fragment. It receives the config together with the picked
     * certificate ID.
     */
    private void showUseConfirmDialogFragment(final String coinCertificateId) {
        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        return UseConfirmDialogFragment.newInstance(mCoinCertificateConfig, coinCertificateId);
                    }
                },
                UseConfirmDialogFragment.TAG);
    }

    /**
     * 将dialog的高度设置为屏幕高度的55%，宽度为屏幕宽度的80%
     */
    private void setDialogSize() {
        // Example: on a 1080 by 1920 pixel display the window becomes 864 wide and 1056 tall, with
        // the products truncated to int.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.80), (int) (dm.heightPixels * 0.55));
    }
}
