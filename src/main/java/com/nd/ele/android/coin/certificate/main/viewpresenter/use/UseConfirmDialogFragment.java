/*
 * newInstance packs the config and certificate id into the fragment arguments, and the @Restore
 * fields read them back under the same keys. afterCreate shows the object name and wires the two
 * buttons. Confirm disables itself and starts useCoinCertificate. That method posts the use
 * request on an io thread and handles the reply on the main thread. Success and failure each show
 * a message, tell the optional callback and dismiss. onDestroy cancels a pending request and
 * finishes the host activity.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.use;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificateCallbackHelper;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseDialogFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 使用小红卡确认弹窗: asks whether to use the picked coin certificate for the configured object.
 * Confirming marks the certificate used for that object and tells the config's callback; either
 * way the host activity, which exists only for these dialogs, is finished when the dialog goes.
 */
public class UseConfirmDialogFragment extends BaseDialogFragment {
    public static final String TAG = UseConfirmDialogFragment.class.getName();

    /**
     * The key matches the one newInstance writes with putSerializable.
     */
    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig mCoinCertificateConfig;
    /**
     * The key matches the one newInstance writes with putString.
     */
    @Restore("COIN_CERTIFICATE_ID")
    private String mCoinCertificateId;

    /**
     * Kept so onDestroy can cancel a request that is still running when the dialog goes.
     */
    private Subscription mSubscription;

    public UseConfirmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UseConfirmDialogFragment newInstance(CoinCertificateConfig coinCertificateConfig, String coinCertificateId) {
        return (UseConfirmDialogFragment) FragmentBuilder.create(new UseConfirmDialogFragment())
                .putSerializable("COIN_CERTIFICATE_CONFIG", coinCertificateConfig)
                .putString("COIN_CERTIFICATE_ID", coinCertificateId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_dialog_fragment_use_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView tvContent = findView(R.id.tv_content);
        // A null config shows an empty object name in the text.
        String objectName = mCoinCertificateConfig == null ? "" : mCoinCertificateConfig.getObjectName();
        tvContent.setText(getString(R.string.ele_coin_use_confirm_content, objectName));

        TextView tvCancel = findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only records the event and dismisses; onDestroy then finishes the
                // activity.
                DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_CANCLE);
                dismiss();
            }
        });

        final TextView tvConfirm = findView(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a second tap from sending a second use request.
                // It is never enabled again, because both outcomes dismiss.
                tvConfirm.setEnabled(false);
                DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_USE);
                useCoinCertificate();
            }
        });
    }

    private void useCoinCertificate() {
        // The callback may be null; both result handlers check it before calling.
        final UseCoinCertificateCallback callback = CoinCertificateCallbackHelper.getUseCoinCertificateCallback(mCoinCertificateConfig);
        UseCoinCertificateBody body = new UseCoinCertificateBody(mCoinCertificateConfig.getObjectName(),
                mCoinCertificateConfig.getObjectId(), mCoinCertificateConfig.getObjectType());
        // subscribeOn moves the request off the main thread; observeOn brings the reply back so
        // showMessage and dismiss run on the UI thread.
        mSubscription = new BasePresenterInstance().getRemoteDataSource()
                .useCoinCertificateStatus(mCoinCertificateId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // The returned string is not read; only the arrival of a result counts as
                        // success.
                        showMessage(R.string.ele_coin_use_success);
                        if (callback != null) {
                            callback.onSuccess(mCoinCertificateConfig);
                        }
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's own message is shown as the error text.
                        showMessage(throwable.getMessage());
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a reply that is still pending, so neither handler runs after the
        // fragment is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The isFinishing check keeps an activity that is already closing from being finished
        // again.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
