/*
 * Serves the provider key "com.nd.sdp.component.payment:coin". getString treats the key as a
 * payment channel and asks PaymentServer for that channel's point balance. It notifies the key
 * with the balance number, or with null on failure. The balance is also kept in a field shared
 * across calls, and getString returns that field's value at return time.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.entity.QueryPointBalanceResult;
import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class PointBalanceProvider extends KvDataProviderBase {

   private Context context = null;
   /**
    * Written by the success callback; it stays null until a query succeeds.
    */
   private String balance = null;

    private Object lock = new Object();

    public PointBalanceProvider(Context context) {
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

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    /**
     * 获得财富余额，结果通过 notifyChange 异步返回
     *
     * @param paymentChannel 支付渠道，同时作为 query key
     */
    @Override
    public String getString(final String paymentChannel) {

        final PaymentServer server = new PaymentServer(context, false);

        WalletHttpCallback callback = new WalletHttpCallback(){
            @Override
            public void onHttpSuccess(Object o) {

                handlePointBalance((QueryPointBalanceResult) o);
            }

            public void handlePointBalance(QueryPointBalanceResult result) {

                    // Stores the number for later getString calls before notifying listeners.
                    balance = result.getNum();

                    synchronized (lock) {
                    notifyChange(paymentChannel, balance);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();

                notifyChange(paymentChannel, null);
            }
        }.initDialog(server.getDialog());

        server.queryPointBalance(paymentChannel, callback);

        // Returns whatever was stored when this line runs, which is null on the first call; the
        // fresh value comes through notifyChange.
        return balance;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getProviderName() {

        final String providerNam =  "com.nd.sdp.component.payment:coin";
        return providerNam;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }
}
