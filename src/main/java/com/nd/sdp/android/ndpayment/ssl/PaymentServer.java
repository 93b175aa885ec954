/*
 * Issues the wallet's HTTP requests as PinnedSslRequest commands run by a WalletCommandHelper,
 * which delivers parsed results to a WalletHttpCallback. The constructor decides which context and
 * helper mode to use. Each request method checks NetworkUtil.isNetworkAvailable first, and inside
 * execute it stores the URL template's placeholder values with BaseParam.putGlobal under the names
 * the template uses. Point payments are serialized and RSA-encrypted into a CommonRsaData before
 * posting.
 */
package com.nd.sdp.android.ndpayment.ssl;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.ndpayment.common.BaseParam;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.sdp.android.ndpayment.entity.CommonRsaData;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentExchangeResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentGetAlipayVoucherParam;
import com.nd.sdp.android.ndpayment.entity.PointPayResultInfo;
import com.nd.sdp.android.ndpayment.entity.PointRequestParam;
import com.nd.sdp.android.ndpayment.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.android.ndpayment.entity.QueryPointBalanceResult;
import com.nd.sdp.android.ndpayment.util.Base64Util;
import com.nd.sdp.android.ndpayment.util.JsonSerializer;
import com.nd.sdp.android.ndpayment.util.NetworkUtil;
import com.nd.sdp.android.ndpayment.util.RsaUtil;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.LogUtils;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;

public class PaymentServer {

    private final String tag = "PaymentServer";
    /**
     * The constructor may replace this with the last Activity on ActivityStack; the network check
     * in every request method uses the resolved context.
     */
    private Context context = null;
    private WalletCommandHelper commandHelper = null;

    /**
     * Chooses the helper's boolean flag by context type: a WebViewActivity gives false and any
     * other Activity gives true. For a non-Activity context, the last Activity on ActivityStack is
     * used with true if it is not a WebViewActivity. Otherwise the flag is false, with that
     * Activity or, if none is found, the original context.
     */
    public PaymentServer(Context mContext, boolean showDialog) {

        this.context = mContext;
        if (context instanceof WebViewActivity) {
            commandHelper = new WalletCommandHelper(context, false);
        } else if (context instanceof Activity) {
            commandHelper = new WalletCommandHelper(context, true);
        } else {
            context = ActivityStack.getLast(Activity.class);
            LogUtils.w(tag, "mContext is Activity : " + (context instanceof Activity));
            LogUtils.w(tag, String.valueOf(context));
            if (context != null && context instanceof Activity && !(context instanceof WebViewActivity)) {
                Logger.w(tag, "new WalletCommandHelper true");
                commandHelper = new WalletCommandHelper(context, true);

            } else {
                Logger.w(tag, "new WalletCommandHelper false");
                commandHelper = new WalletCommandHelper(context != null ? context : mContext, false);

            }
        }
    }

    /**
     * The helper is assigned on every constructor path, so this call always has a helper to ask.
     */
    public LoadingDialog getDialog() {
        return commandHelper.getDialog();
    }

    public void payVoucher(final PaymentGetAlipayVoucherParam param, WalletHttpCallback<CashPayParam> callback) {

        // When offline, the method returns without queuing a request, and the callback receives
        // nothing.
        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<CashPayParam>() {
                @Override
                public CashPayParam execute() throws Exception {
                    // The param object is posted as it is; payPoint, by contrast, encrypts its
                    // body first.
                    return getDao().doPost("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/payvoucher", param, null, CashPayParam.class);
                }
            }, callback);
        }
    }

    public void getDynamicKey(WalletHttpCallback<GetDynamicKeyResultInfo> callback){

        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<GetDynamicKeyResultInfo>() {
                @Override
                public GetDynamicKeyResultInfo execute() throws Exception {
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/dynamickey", null, GetDynamicKeyResultInfo.class);
                }
            },callback);
        }

    }

    public void payPoint(final PointRequestParam param, WalletHttpCallback<PointPayResultInfo> callback) {

        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<PointPayResultInfo>() {
                @Override
                public PointPayResultInfo execute() throws Exception {

                    // The CommonRsaData is posted even when buildEncryptedRsaData returns null or
                    // an object with no data set.
                    CommonRsaData data = buildEncryptedRsaData(param);
                    return getDao().doPost("${_wallet_host}/v0.1/${_wallet_orgName}/${_wallet_appname}/payPointOrder", data, null, PointPayResultInfo.class);
                }
            }, callback);
        }

    }

    public void queryPointBalance(final String paymentChannel, WalletHttpCallback<QueryPointBalanceResult> callback){

        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<QueryPointBalanceResult>() {
                @Override
                public QueryPointBalanceResult execute() throws Exception {
                    // The channel is stored under _paymentchannel right before the GET, the same
                    // name the ${_paymentchannel} path segment uses.
                    BaseParam.putGlobal("_paymentchannel",paymentChannel);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/point/${_paymentchannel}/num",null,QueryPointBalanceResult.class);
                }
            },callback);
        }

    }

    public void queryPayChannel(final String componentId, final String orderId, final String appProductId, WalletHttpCallback<HashMap> callback) {
        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<HashMap>() {
                @Override
                public HashMap execute() throws Exception {
                    // All three ids are stored under the names used in the query string. For
                    // example, orderId "A1" is stored as _orderId, which orderId=${_orderId}
                    // refers to. The body is parsed into a raw HashMap, not a typed entity.
                    BaseParam.putGlobal("_componentId",componentId);
                    BaseParam.putGlobal("_orderId",orderId);
                    BaseParam.putGlobal("_appProductServiceId",appProductId);
                    return getDao().doGet("${_wallet_host}/v0.2/${_wallet_orgName}/wallet/queryPayChannel?componetId=${_componentId}&orderId=${_orderId}&appProductServiceId=${_appProductServiceId}",
                            null,HashMap.class);
                }
            }, callback);
        }
    }

    public void queryOrderStatus(final String orderId, WalletHttpCallback<QueryOrderStatusResultInfo> callback){

        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<QueryOrderStatusResultInfo>() {
                @Override
                public QueryOrderStatusResultInfo execute() throws Exception {
                    // Uses the same _orderId key as queryPayChannel, so the value set here is the
                    // one this request's template refers to.
                    BaseParam.putGlobal("_orderId",orderId);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/wallet/queryOrderStatus/${_orderId}",
                            null,QueryOrderStatusResultInfo.class);
                }
            },callback);
        }
    }

    public void queryPriceExchange(final String currencyNum,final String from_currency,final String target_currency, WalletHttpCallback<PaymentExchangeResultInfo> callback){
        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<PaymentExchangeResultInfo>() {
                @Override
                public PaymentExchangeResultInfo execute() throws Exception {
                    // currencyNum fills the segment after priceReal, and the two currency codes
                    // fill the from and target parameters. With 100, CNY and USD, the URL ends in
                    // priceReal/100?from=CNY&target=USD.
                    BaseParam.putGlobal("_price",currencyNum);
                    BaseParam.putGlobal("from_currency",from_currency);
                    BaseParam.putGlobal("target_currency",target_currency);
                    return getDao().doGet("${_wallet_host}/v0.1/${_wallet_orgName}/wallet/priceReal/${_price}?from=${from_currency}&target=${target_currency}",
                            null, PaymentExchangeResultInfo.class);
                }
            },callback);
        }
    }

    public void queryCurrencies(final String componentId, final String appServiceId, WalletHttpCallback<String> callback){
        if(NetworkUtil.isNetworkAvailable(context)){
            commandHelper.doHttpCommand(new PinnedSslRequest<String>() {
                @Override
                public String execute() throws Exception {
                    BaseParam.putGlobal("component_id", componentId);
                    BaseParam.putGlobal("app_product_service_id", appServiceId);
                    // The body is returned as a plain String, so parsing is left to the callback.
                    return getDao().doGet("${_wallet_host}/v0.2/${_wallet_orgName}/wallet/c/queryCurrencies?appProductServiceId=${app_product_service_id}&componentId=${component_id}",
                            null, String.class);
                }
            },callback);
        }
    }

    /**
     * Serializes obj to JSON, encrypts it with the embedded RSA public key and stores the Base64
     * text as data. Any exception is printed and swallowed. The result is null if serialization
     * fails, and an object with no data set if encryption fails or the key check does not pass.
     */
    private CommonRsaData buildEncryptedRsaData(Object obj) throws Exception {
        String jsonStr;
        CommonRsaData data = null;
        try {
            jsonStr = JsonSerializer.toJson(obj);
            data = new CommonRsaData();

            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\n" +
                    "avEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\n" +
                    "ULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\n" +
                    "tOosAeWrPpnOnx6gyQIDAQAB\n";

            // only encrypt when the embedded public key has its expected digest
            if (("e5dc2de2a2cc7a63d32acdcd50957bbe").equals(MD5.getMD5(key))) {

                // getBytes() without a charset uses the platform's default encoding, so the bytes
                // encrypted here follow that default.
                byte[] encrytData = RsaUtil.encryptByPublicKey(jsonStr.getBytes(), key);
                String encryString = Base64Util.encode(encrytData);

                data.setData(encryString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
