/*
 * Forwards a tap on the confirm button to SelNodesActivity.returnCheckUids, which returns the
 * checked people to the caller.
 */
package com.nd.android.mycontact.activity;

import android.view.View;

/**
 * 完成按钮：带着勾选的人员返回
 */
class SelNodesConfirmClickListener implements View.OnClickListener {

    final SelNodesActivity activity;

    SelNodesConfirmClickListener(SelNodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnCheckUids();
    }
}
