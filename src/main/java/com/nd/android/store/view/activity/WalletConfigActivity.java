/*
 * Activity with no layout of its own that asks WalletConfigManager to fetch the wallet
 * configuration, registering itself as the status callback.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.sdp.imapp.fix.Hack;

public class WalletConfigActivity extends NewStoreBaseActivity implements WalletConfigManager.ConfigStatusCallBack {
    public WalletConfigActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletConfigManager.getInstance().fetchData(this);
    }

    @Override
    public void onWalletConfigLoadComplete() {
    }
}
