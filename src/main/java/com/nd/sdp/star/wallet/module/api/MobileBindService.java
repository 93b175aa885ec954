/*
 * Contract for mobile-binding calls: each call returns nothing and later delivers its outcome
 * through a WalletHttpCallback typed with its result entity.
 */
package com.nd.sdp.star.wallet.module.api;

import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

public interface MobileBindService {
    WalletDialog getDialog();

    /**
     * The Void callback carries no result data, only success or failure.
     */
    void bindMobileSmsCode(ModuleWalletGetBindMobileSmsCodeRequestBean bindMobileSmsCodeRequestBean, WalletHttpCallback<Void> callback);

    void queryUserMobile(WalletHttpCallback<ModuleWalletGetUserMobileResult> callback);
}
