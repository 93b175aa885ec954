/*
 * Gson type token that captures the generic type ArrayList<WallCurrencyConfig>, letting
 * WalletConfigManager deserialize the currencies array into a typed list despite erasure.
 */
package com.nd.android.store.businiss;

import com.google.gson.reflect.TypeToken;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class CurrencyConfigListType extends TypeToken<ArrayList<WallCurrencyConfig>> {

   final WalletConfigManager manager;

    CurrencyConfigListType(WalletConfigManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
