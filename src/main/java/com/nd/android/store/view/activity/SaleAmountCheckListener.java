/*
 * Checked-change listener on the search result screen. When its button is checked, it unchecks the
 * sales-amount checkbox; when unchecked, it hides the price tag icon.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 勾选时取消销量筛选
 */
class SaleAmountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StoreSearchResultActivity activity;

    SaleAmountCheckListener(StoreSearchResultActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mCbSaleAmount.setChecked(false);
        } else {
            activity.mIvPriceTag.setVisibility(View.GONE);
        }
    }
}
