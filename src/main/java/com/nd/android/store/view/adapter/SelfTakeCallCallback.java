/*
 * Button callback for the call confirmation dialog: pressing the positive button dials the pickup
 * point's contact phone, using the adapter's context obtained through the view holder. Only the
 * positive button is overridden.
 */
package com.nd.android.store.view.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.smartcan.commons.util.system.SysIntent;

/**
 * 拨打电话
 */
class SelfTakeCallCallback extends MaterialDialog.ButtonCallback {

    final SelfTakeAdapter.SelfTakeViewHolder holder;
    final SelfTakesInfo info;

    SelfTakeCallCallback(SelfTakeAdapter.SelfTakeViewHolder holder, SelfTakesInfo selfInfo) {
        this.holder = holder;
        this.info = selfInfo;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        SysIntent.dial(holder.getContext(), info.getContactPhone());
    }
}
