/*
 * Handles a tap on a payment channel row: unless the row was bound as the disabled emoney row, it
 * makes the row's bound position the adapter's selection and redraws the list so the check marks
 * update.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

/**
 * 支付渠道点击响应
 */
class PayChannelClickListener implements View.OnClickListener {

    final PayChannelAdapter adapter;
    final boolean emoney;
    final int position;

    PayChannelClickListener(PayChannelAdapter adapter, boolean emoney, int position) {
        this.adapter = adapter;
        this.emoney = emoney;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!emoney) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }

}
