/*
 * Serves the provider key "com.nd.sdp.component.payment:currency". getString turns the query key
 * into a component id and an optional app service id, then asks PaymentServer for the currency
 * type. The result reaches listeners through notifyChange on the same key, not as a return value.
 * The other getters and both upDate overloads do nothing and return null.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CurrencyProvider extends KvDataProviderBase {

    private Context context;
    /**
     * Serializes the notifyChange calls made from the success and failure callbacks.
     */
    private Object lock = new Object();

    public CurrencyProvider(Context context) {
        this.context = context;
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String key, String currencyType) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    /**
     * 获得兑换E币所使用的游戏币货币类型
     * query key 为来源组件 id，或如下定义的 JSON：
     * source_component_id 来源组件
     * app_product_service_id app服务id，可选
     */
    @Override
    public String getProviderName() {

        final String providerName = "com.nd.sdp.component.payment:currency";

        return providerName;
    }

    @Override
    public String getString(final String key) {

        try {

            // A null key starts no query and simply returns null.
            if (key != null) {

                final PaymentServer payServer = new PaymentServer(context, false);

                String componentId;
                String appServiceId;
                // A key without "{" is a plain component id, so "abc" gives componentId "abc" and
                // an empty app service id. Any other key must parse as JSON, and optString yields
                // "" for an absent field.
                if (key.indexOf("{") == -1) {
                    componentId = key;
                    appServiceId = "";
                } else {
                    JSONObject obj = new JSONObject(key);
                    componentId = obj.optString("source_component_id");
                    appServiceId = obj.optString("app_product_service_id");
                }

                WalletHttpCallback callback = new WalletHttpCallback() {

                    @Override
                    public void onHttpSuccess(Object o) {

                        handleCurrency((String) o);
                    }

                    public void handleCurrency(String result) {

                        // A null or empty currency sends no notification at all; only a failure
                        // reports null to listeners.
                        if (result != null && !"".equals(result)) {

                            synchronized (lock) {
                                notifyChange(key, result);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();
                        synchronized (lock) {
                            notifyChange(key, null);
                        }
                    }
                }.initDialog(payServer.getDialog());

                payServer.queryCurrencies(componentId, appServiceId, callback);
            }

        } catch (Exception e) {
            // Malformed JSON in the key lands here, so no query is sent and nothing is notified.
            e.printStackTrace();
        }

        // The currency never comes back from here; callers must listen for notifyChange on their
        // key.
        return null;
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
