/*
 * onInit stores the component id, the environment key, the wallet host and the signed-in user's id
 * in the shared PaymentGlobalVariables and saves them, then initializes the wallet parameters. It
 * then registers four data providers and subscribes to three events. Login and logout refresh only
 * the stored user id and re-run the wallet initialization. receiveEvent sends each certificate to
 * a merchant object by event name and shows toasts on request. The page methods offer no pages.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.common.WalletParamInitializer;
import com.nd.sdp.android.ndpayment.entity.ConsumeMerchant;
import com.nd.sdp.android.ndpayment.entity.NonConsumeMerchant;
import com.nd.sdp.android.ndpayment.provider.CurrencyProvider;
import com.nd.sdp.android.ndpayment.provider.ExchangeRateProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentChannelProvider;
import com.nd.sdp.android.ndpayment.provider.PointBalanceProvider;
import com.nd.sdp.android.ndpayment.util.PaymentGlobalVariables;
import com.nd.sdp.android.ndpayment.widget.ToastHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 支付组件（com.nd.sdp.component.payment）
 * Pays the orders of other components: a component sends a payment certificate
 * ("payment_event_pay_certificate", or "payment_event_consume_pay_certificate" to show the order
 * first) and gets "payment_event_pay_result" back. It also provides the currencies, payment
 * channels, point balances and exchange rates (data providers
 * "com.nd.sdp.component.payment:...").
 */
public class NdPaymentComponent extends ComponentBase {

    /**
     * Each name is registered both as the event and as the name under which receiveEvent gets it.
     */
    public static final String EVENT_PAY_CERTIFICATE = "payment_event_pay_certificate";
    public static final String EVENT_CONSUME_PAY_CERTIFICATE = "payment_event_consume_pay_certificate";
    public static final String EVENT_CUSTOMIZE_POPUP_TOAST = "payment_event_customize_popup_toast";

    private static final String PROPERTY_ENV = "payment_env";
    private static final String PROPERTY_WALLET_HOST = "wallet_host";

    @Override
    public void onInit() {
        Context context = getContext();
        PaymentGlobalVariables variables = PaymentGlobalVariables.getInstance(context);
        variables.setmComid(getId());
        // Read from the component's configuration, 0 when unset.
        variables.setmCurrentEvnKey(getPropertyInt(PROPERTY_ENV, 0));
        variables.setmWalletHost(getProperty(PROPERTY_WALLET_HOST, ""));
        variables.setmUserid(currentUserId());
        // The values are saved before WalletParamInitializer runs, the same order updateUser
        // keeps.
        variables.save();
        WalletParamInitializer.initGlobalParams(context);

        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        dataCenter.addKvDataProvider(new CurrencyProvider(context));
        dataCenter.addKvDataProvider(new PaymentChannelProvider(context));
        dataCenter.addKvDataProvider(new PointBalanceProvider(context));
        dataCenter.addKvDataProvider(new ExchangeRateProvider(context));

        // The third argument routes the event to this component, and the fourth is the eventName
        // receiveEvent compares against.
        AppFactory.instance().registerEvent(context, EVENT_PAY_CERTIFICATE, getId(), EVENT_PAY_CERTIFICATE);
        AppFactory.instance().registerEvent(context, EVENT_CONSUME_PAY_CERTIFICATE, getId(), EVENT_CONSUME_PAY_CERTIFICATE);
        AppFactory.instance().registerEvent(context, EVENT_CUSTOMIZE_POPUP_TOAST, getId(), EVENT_CUSTOMIZE_POPUP_TOAST);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void loginEvent(MapScriptable params) {
        updateUser();
    }

    @Override
    public void logOutEvent(MapScriptable params) {
        updateUser();
    }

    /**
     * Shared by login and logout; after a logout the stored id becomes 0.
     */
    private void updateUser() {
        PaymentGlobalVariables variables = PaymentGlobalVariables.getInstance(getContext());
        variables.setmUserid(currentUserId());
        variables.save();
        WalletParamInitializer.initGlobalParams(getContext());
    }

    private static long currentUserId() {
        // 0 stands for nobody signed in.
        return UCManager.getInstance().getCurrentUser() == null ? 0L : UCManager.getInstance().getCurrentUserId();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component offers no pages, so lookups by page URI get null.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (param != null) {
            if (EVENT_PAY_CERTIFICATE.equals(eventName)) {
                // Unchecked cast: the event's map is taken to have String keys.
                new NonConsumeMerchant((MapScriptable<String, Object>) param, context).pay();
                return null;
            }
            if (EVENT_CONSUME_PAY_CERTIFICATE.equals(eventName)) {
                new ConsumeMerchant((MapScriptable<String, Object>) param, context).pay();
                return null;
            }
            if (EVENT_CUSTOMIZE_POPUP_TOAST.equals(eventName)) {
                Object toast = param.get("toast");
                // A missing or empty toast is ignored; any non-string value is shown through
                // String.valueOf.
                if (toast != null && !TextUtils.isEmpty(String.valueOf(toast))) {
                    ToastHelper.showToast(context, String.valueOf(toast));
                }
                return null;
            }
        }
        // Null params and unknown event names fall through to the base class.
        return super.receiveEvent(context, eventName, param);
    }
}
