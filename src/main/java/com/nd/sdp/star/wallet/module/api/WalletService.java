/*
 * Contract for the wallet's remote operations: orders, payment, payment-password and SMS checks,
 * withdrawals, balances, goods and bill queries. Each method that takes a callback returns void
 * and hands its outcome to a WalletHttpCallback whose type parameter names the result entity, with
 * Void where no payload comes back. Callers can also get a WalletDialog through getDialog and
 * change state with setEnabled, and how those behave is left to the implementation.
 */
package com.nd.sdp.star.wallet.module.api;

import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoForEmoney;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.HashMap;

public interface WalletService {
    /**
     * Returns the WalletDialog that the implementation exposes; the contract does not say when or
     * whether it is shown.
     */
    WalletDialog getDialog();

    void createOrder(CreateOrderRequestBean request, WalletHttpCallback<WalletChargeOrderResultInfo> callback);

    void checkSmsCode(ModuleWalletCheckSmsCodeParam bean, WalletHttpCallback<Void> callback);

    void checkFindPaymentPassword(ModuleWalletFindPaymentPasswordCheckParam bean, WalletHttpCallback<Void> callback);

    /**
     * Unlike checkSmsCode and checkFindPaymentPassword, this check delivers a PasswordCheckResult
     * rather than Void, so callers read the outcome from the result object.
     */
    void checkPaymentPassword(ModuleWalletPaymentPasswordCheckParam paymentPassword, WalletHttpCallback<PasswordCheckResult> callback);

    void setPaymentPassword(ModuleWalletSetttingPasswordBean settingPasswordBean, WalletHttpCallback<Void> callback);

    void updateExemptPassword(ModuleWalletUpdateExemptPwdParam updateExemptPwdParam, WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callback);

    /**
     * The final modifier on param is not part of the method signature, so implementations need not
     * repeat it.
     */
    void payOrder(final PayOrderParam param, WalletHttpCallback<PayOrderResultInfo> callback);

    void queryIsSetPassword(WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback);

    void withdraw(String walletID, WithdrawParam withdrawParam, WalletHttpCallback<Void> callback);

    void queryBillDetail(String appNuid, WalletHttpCallback<BillNoDetailOrderItem> callback);

    void setEnabled(boolean enabled);

    /**
     * Takes the same parameter type as checkSmsCode, but the two are distinct methods, so an
     * implementation may route them differently.
     */
    void verifySmsCode(ModuleWalletCheckSmsCodeParam checkSmsCodeBean, WalletHttpCallback<Void> callback);

    void getDynamicKey(WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> walletHttpCallback);

    /**
     * Has the same parameters and Void result as withdraw, and the two differ only in the method
     * called; their follow-up queries return different entity types.
     */
    void withdrawEmoney(String walletID, WithdrawParam withdrawParam, WalletHttpCallback<Void> callback);

    void queryExemptPassword(String id, WalletHttpCallback<ModuleWalletExemptPwdInfo> walletHttpCallback);

    void queryEmoneyBalanceOld(WalletHttpCallback<QueryEmoneyBalanceOldResultInfo> walletHttpCallback);

    void queryWithdrawEmoney(String withdrawId, WalletHttpCallback<QueryWithrawResultInfoForEmoney> callback);

    void queryEmoneyBalance(WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> walletHttpCallback);

    /**
     * page and pageSize are passed through as given; the interface sets no range or starting index
     * for them.
     */
    void queryAllGoods(int page, int pageSize, WalletHttpCallback<ModuleWalletAllGoodsInfo> callback);

    void queryWithdraw(String withdrawId, WalletHttpCallback<QueryWithrawResultInfo> callback);

    /**
     * Uses the raw HashMap type, so keys and values arrive unchecked and callers must cast entries
     * themselves.
     */
    void queryExtras(String appNuid, WalletHttpCallback<HashMap> walletHttpCallback);
}
