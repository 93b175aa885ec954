/*
 * Confirm-button handler on the self-take selection screen. With nothing selected in the adapter,
 * it shows a hint toast and the screen stays open. Otherwise it returns the selected SelfTakesInfo
 * to the caller under the extra key self_take with RESULT_OK, then finishes.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自提按钮监听
 */

class SelfTakeConfirmClickListener implements View.OnClickListener {
    final SelfTakeSelectActivity activity;

    SelfTakeConfirmClickListener(SelfTakeSelectActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View v) {
        SelfTakesInfo selectSelfTakeInfo = activity.mAdapter.getSelectedInfo();
        if (selectSelfTakeInfo == null) {
            ToastUtils.showToast(R.string.store_st_select_hint);
        } else {
            Intent intent = new Intent();
            // putExtra accepts SelfTakesInfo here only because it is Serializable or Parcelable.
            intent.putExtra("self_take", selectSelfTakeInfo);
            // The result is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
