/*
 * Serves the provider key "com.nd.sdp.component.payment:exchange". getString reads price,
 * from_currency and target_currency from a JSON query key and asks PaymentServer to convert the
 * price. Listeners of the key then receive a JSON object with the result currency and a real_price
 * cut to two decimals by formatAmount. Nothing is returned directly, and the other getters and
 * upDate overloads are no-ops that return null.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.entity.PaymentExchangeResultInfo;
import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRateProvider extends KvDataProviderBase {

    private Context context;
    /**
     * Guards the notifyChange call made from the success callback.
     */
    private Object lock = new Object();

    public ExchangeRateProvider(Context context) {

        this.context = context;
    }

    @Override
    public void upDate(Map<String, String> map)
    {

    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    /**
     * 获得指定价格对应的用于兑换的E币价格
     * query key 定义
     * price：游戏币额度
     * from_currency ：指定的货币类型(游戏币)
     * target_currency ：转换的目标货币类型
     */
    @Override
    public String getProviderName() {

        final String providerName = "com.nd.sdp.component.payment:exchange";
        return providerName;
    }

    @Override
    public String getString(final String key) {

        if (key != null) {
            try {

                // The key must be JSON. A plain string throws JSONException, which is caught
                // below, so no query is made. Absent fields become empty strings.
                JSONObject obj = new JSONObject(key);
                String price = obj.optString("price");
                String from_currency = obj.optString("from_currency");
                String target_currency = obj.optString("target_currency");

                final PaymentServer payServer = new PaymentServer(context, false);

                WalletHttpCallback callback = new WalletHttpCallback() {
                    @Override
                    public void onHttpSuccess(Object o) {

                        handleExchangeResult((PaymentExchangeResultInfo) o);
                    }

                    public void handleExchangeResult(PaymentExchangeResultInfo result) {

                            // A null result sends no notification at all.
                            if (result != null) {
                                JSONObject resultObj = new JSONObject();
                                try {

                                    // The output looks like
                                    // {"currency":"...","real_price":"12.30"}. If a put fails, the
                                    // partly filled object is still sent.
                                    String  price = formatAmount(String.valueOf(result.getReal_price()));
                                    resultObj.put("currency", result.getCurrency());
                                    resultObj.put("real_price", price);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                synchronized (lock) {
                                    notifyChange(key, resultObj.toString());
                                }
                            }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();

                        notifyChange(key, null);
                    }
                }.initDialog(payServer.getDialog());

                // The exchange result arrives only through the callback above; getString always
                // returns null.
                payServer.queryPriceExchange(price, from_currency, target_currency, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * 将金额格式化为两位小数（多余位数直接截断）
     */
    public static String formatAmount(String amount) {
        StringBuffer retStr = new StringBuffer();
        try {

            // split drops trailing empty parts, so "5." yields a single part and becomes "5.00".
            String[] arr = amount.split("\\.");

            if (arr.length == 2) {
                // Extra digits are cut, not rounded: "3.149" gives "3.14". A single decimal digit
                // gets one zero appended, so "1.5" gives "1.50".
                if (arr[1].length() > 2) {

                    arr[1] = arr[1].substring(0, 2);
                }

                if (arr[1].length() < 2) {
                    arr[1] = arr[1] + "0";
                }

                retStr.append(arr[0] + "." + arr[1]);
            }

            // Input with more than one dot matches neither branch, so an empty string is returned.
            if (arr.length == 1) {

                retStr.append(arr[0]).append(".00");
            }

        } catch (Exception e) {
            // A null amount throws on split and is caught here, which also yields an empty string.
            e.printStackTrace();
        }

        return retStr.toString();
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}
