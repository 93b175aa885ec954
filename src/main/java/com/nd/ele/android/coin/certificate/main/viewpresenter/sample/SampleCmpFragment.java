/*
 * Sample screen that opens the coin certificate pages in two ways: by cmp URLs through AppFactory
 * page routing, or directly through CoinCertificateProvider. On creation it wires four buttons. It
 * also registers success and error event handlers for certificate use under this component's name.
 * The fixed object id, type and name feed both the formatted URL and the dialog config.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.CoinCertificateProvider;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

public class SampleCmpFragment extends BaseFragment {

    /**
     * Shared by both cmp URLs and by the event registrations below.
     */
    public static final String COMPONENT_NAME = "com.nd.sdp.component.elearning-coin-certificate";
    public static final String CMP_MY = "cmp://" + COMPONENT_NAME + "/my";
    /**
     * Format slots are filled in order with object id, type and name.
     */
    public static final String CMP_AVAILABLE = "cmp://" + COMPONENT_NAME + "/available?object_id=%1$s&object_type=%2$s&object_name=%3$s";

    /**
     * Fixed sample values, used both in the cmp URL and in the CoinCertificateConfig for the
     * dialog.
     */
    public static final String OBJECT_ID = "7999a4b6-e243-4540-ab50-0f7390e3ebcb";
    public static final String OBJECT_TYPE = "train";
    public static final String OBJECT_NAME = "object_name";
    /**
     * Method names passed to registerEvent for the success and error events.
     */
    public static final String SUCCESS_METHOD = "successMethod";
    public static final String ERROR_METHOD = "errorMethod";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_cmp;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView tvAvailableByCmp = findView(R.id.tv_goto_available_by_cmp);
        tvAvailableByCmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fills the numbered slots in order, giving a URL ending in
                // "object_type=train&object_name=object_name".
                String cmp = String.format(CMP_AVAILABLE, OBJECT_ID, OBJECT_TYPE, OBJECT_NAME);
                AppFactory.instance().goPage(getActivity(), cmp);
            }
        });

        TextView tvStartMyByCmp = findView(R.id.tv_goto_my_by_cmp);
        tvStartMyByCmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "my" page by URL, with no query parameters.
                AppFactory.instance().goPage(getActivity(), CMP_MY);
            }
        });

        TextView tvAvailable = findView(R.id.tv_goto_available);
        tvAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direct route to the same selection as the cmp "available" URL, built from the
                // same object values.
                showUsableCoinCertificateDialogFragment();
            }
        });

        TextView tvStartMy = findView(R.id.tv_goto_my);
        tvStartMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinCertificateProvider.startMyCoinCertificateActivity(getContext());
            }
        });

        // Both registrations run every time afterCreate runs for this fragment.
        registerSuccessEvent();
        registerErrorEvent();
    }

    /**
     * 注册成功事件
     */
    private void registerSuccessEvent() {
        AppFactory.instance().registerEvent(
                getActivity(),
                "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                COMPONENT_NAME,
                SUCCESS_METHOD,
                true);
    }

    /**
     * 注册错误事件
     */
    private void registerErrorEvent() {
        AppFactory.instance().registerEvent(
                getActivity(),
                "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR",
                COMPONENT_NAME,
                ERROR_METHOD,
                true);

    }

    /**
     * 显示金币凭证可使用列表弹出框
     */
    private void showUsableCoinCertificateDialogFragment() {

        // The callback is supplied as a class, not an instance.
        CoinCertificateConfig coinCertificateConfig = new CoinCertificateConfig.Builder()
                .setObjectId(OBJECT_ID)
                .setObjectType(OBJECT_TYPE)
                .setObjectName(OBJECT_NAME)
                .setUseCoinCertificateCallback(SampleUseCoinCertificateCallback.class)
                .build();

        // Uses the fragment's context and the config built above.
        CoinCertificateProvider.showUsableCoinCertificateDialogFragment(getContext(), coinCertificateConfig);
    }
}
