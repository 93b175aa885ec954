/*
 * Serves the e-money balance and display name to the key-value data center under
 * "com.nd.sdp.component.wallet:coin". getInt starts a balance query and returns at once. The
 * query's outcome reaches observers through notifyChange under the caller's key: the balance as
 * text on success, null on failure. getString refreshes the shared e-money name. The update
 * methods do nothing and the other getters return null.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class EmoneyBalanceProvider extends KvDataProviderBase {

    private Context appContext = null;
    /**
     * Written only by a successful query callback and read by getInt, so it is null until a query
     * has succeeded and then holds the latest balance.
     */
    private Integer emoneyBalance = null;

    public EmoneyBalanceProvider(Context context) {
        appContext = context;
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
        return "com.nd.sdp.component.wallet:coin";
    }

    @Override
    public Integer getInt(final String key) throws NumberFormatException {
        WalletService serverInf = new WalletServerInfImpl(appContext, false);
        serverInf.queryEmoneyBalanceOld(new WalletHttpCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(Object o) {
                handleBalanceResult((QueryEmoneyBalanceOldResultInfo) o);
            }

            public void handleBalanceResult(QueryEmoneyBalanceOldResultInfo result) {
                // A null result sends no notification, so observers of this key hear nothing for
                // this call.
                if (result != null) {
                    emoneyBalance = result.getEmoney();
                    // The observer gets the balance as text; for example, 250 becomes "250".
                    notifyChange(key, String.valueOf(emoneyBalance));
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                notifyChange(key, null);
            }
        }.initDialog(serverInf.getDialog()));

        // Returns without waiting for the callback, so this may be an earlier balance or null;
        // callers that need the fresh value must observe the key.
        return emoneyBalance;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        // Overwrites the static constant on every call, so other readers of
        // WalletConstants.ND_EMONEY_NAME also see the latest name.
        WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance(appContext).getWallet_emoney_name();
        return WalletConstants.ND_EMONEY_NAME;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }
}
