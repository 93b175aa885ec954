/*
 * Answers currency-balance requests for the data center under
 * "com.nd.sdp.component.payment:CurrencyBalance". getString parses its key as a JSON object, reads
 * "payment_channel" and queries the e-money balance list. Results arrive only through
 * notifyChange, because the method itself always returns null. A named channel sends the matching
 * item's JSON under both the channel and the original key. An empty channel sends the whole item
 * array under the key, and a failed request sends null under both.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCurrencyBalanceProvider extends KvDataProviderBase {
    private Context appContext = null;
    public PaymentCurrencyBalanceProvider(Context mContext) {
        appContext = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:CurrencyBalance";
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(final String key) {
        // A null key, or one that is not valid JSON, starts no request and sends no notification.
        if(key!=null){
            JSONObject obj=new JSONObject();
            try {
                 obj = new JSONObject(key);
                // optString gives "" when the field is absent, which selects the whole-list branch
                // below.
                final String channel=obj.optString("payment_channel");
                final WalletServerInfImpl server = new WalletServerInfImpl(appContext, false);
                server.queryEmoneyBalance(new WalletHttpCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object o) {
                        handleBalanceResult((ModuleWalletQueryEmoneyBalanceResultInfo) o);
                    }

                    public void handleBalanceResult(final ModuleWalletQueryEmoneyBalanceResultInfo result) {
                        final EmoneyBalanceItem[] item=result.getItems();
                        if(!"".equals(channel)){
                            for (int j = 0; j < item.length; j++) {
                                // Example: a key of {"payment_channel":"X"} with items coded "A"
                                // and "X" notifies both "X" and the full key string with the "X"
                                // item's JSON. If no code matches, nothing is sent.
                                if(channel.equals(item[j].getCode())){
                                    notifyChange(channel, FastJsonUtil.obj2json(item[j]));
                                    notifyChange(key, FastJsonUtil.obj2json(item[j]));
                                    // Stops at the first match, so a later item with the same code
                                    // is never reported.
                                    return;
                                }
                            }
                        }  else{
                            notifyChange(key, FastJsonUtil.obj2json(item));
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();
                        // With an empty channel this also notifies the key "".
                        notifyChange(channel, null);
                        notifyChange(key, null);
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {

        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }
}
