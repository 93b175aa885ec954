/*
 * Keeps a pickup-point row's detail panel in step with its checkbox: the panel is shown while the
 * box is checked and set to GONE while it is unchecked, including changes made by setChecked
 * during binding.
 */
package com.nd.android.store.view.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 选中监听
 */
class SelfTakeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SelfTakeAdapter.SelfTakeViewHolder holder;

    SelfTakeCheckListener(SelfTakeAdapter.SelfTakeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.detailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
