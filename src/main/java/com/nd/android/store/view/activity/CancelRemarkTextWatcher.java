/*
 * On each remark edit, refreshes the finish button and warns with a toast when the trimmed
 * remark's word count passes 250, stating how many words are over.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.R;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class CancelRemarkTextWatcher implements OrderCancelActivity.EditListener {

    final OrderCancelActivity activity;

    CancelRemarkTextWatcher(OrderCancelActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterTextChanged() {
        activity.updateFinishButton();
        int wordCount
                = (int) NumberFormatUtils.getWordCount(activity.mEtRemark.getText().toString().trim());
        if (wordCount > 250) {
            // The overflow is passed into the message format, so a count of 263 reports 13.
            ToastUtils.showToast(activity.getString(R.string.store_cancel_remark_error, wordCount - 250));
        }
    }

}
