/*
 * Seeds the global HTTP arguments for wallet requests: fixed app and org name values, plus the
 * wallet host and user id taken from PaymentGlobalVariables for the given context.
 */
package com.nd.sdp.android.ndpayment.common;

import android.content.Context;

import com.nd.sdp.android.ndpayment.util.PaymentGlobalVariables;

public class WalletParamInitializer {
    public static void initGlobalParams(Context context) {
        BaseParam.putGlobal(BaseParam.APP_NAME, "wallet");
        BaseParam.putGlobal(BaseParam.SERVICE_WALLET_HOST, PaymentGlobalVariables.getInstance(context).getmWalletHost());
        BaseParam.putGlobal(BaseParam.ORG_NAME, "appname");
        BaseParam.putGlobal(BaseParam.USER_ID, PaymentGlobalVariables.getInstance(context).getmUserid());
    }

}
