/*
 * One-shot listener for the wallet currency request: stores a non-empty JSON reply in
 * WalletConfigManager, notifies the optional callback, then unregisters.
 */
package com.nd.android.store.businiss;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

class WalletConfigObserver implements IKvDataObserver {

    final  WalletConfigManager manager;
    final WalletConfigManager.ConfigStatusCallBack callback;
    final IKvDataProvider provider;

    WalletConfigObserver(WalletConfigManager manager, WalletConfigManager.ConfigStatusCallBack callBack, IKvDataProvider iKvDataProvider) {
        this.manager = manager;
        this.callback = callBack;
        this.provider = iKvDataProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase provider, String key, String value) {
        Logger.i(WalletConfigManager.TAG,"钱包配置为："+value);
        // A null or empty reply keeps the old stored config, yet the callback below still fires,
        // so completion does not mean new data arrived.
        if(!TextUtils.isEmpty(value)){
            WalletConfigManager.getInstance().setWallCurrencyConfig(value);
        }
        if (callback != null) {
            callback.onWalletConfigLoadComplete();
        }
        // After this, a later update is seen only if fetchData is called again to register a fresh
        // observer.
        this.provider.removeObserver(this);
    }
}
