/*
 * Fills the goods list header with the user's two wallet balances when BalanceManager reports
 * them. Each number is formatted and labelled with the unit name that WalletConfigManager holds
 * for the matching channel.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.sdp.imapp.fix.Hack;

class BalanceUpdateListener implements BalanceManager.BalanceCallBack {

    final NewStoreGoodsListActivity activity;

    BalanceUpdateListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGetbalance(int ndGolden, int gold) {
        // ndGolden is paired with the CHANNEL_EMONEY unit and gold with CHANNEL_GOLD. Swapping
        // either pair would put the wrong label on a balance.
        activity.mTvNDGolden.setText(NumberFormatUtils.formatInteger(ndGolden));
        activity.mTvGold.setText(NumberFormatUtils.formatInteger(gold));
        activity.mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        activity.mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
    }
}
