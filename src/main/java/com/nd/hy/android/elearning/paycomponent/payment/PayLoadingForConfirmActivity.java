/*
 * Hosts the confirm loading fragment in a single-fragment activity, with enter and exit animations
 * turned off. A result flag is kept across state restore under the key "is_receive_result".
 */
package com.nd.hy.android.elearning.paycomponent.payment;

import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseSingleFragmentActivity;

public class PayLoadingForConfirmActivity extends BaseSingleFragmentActivity{
    @Restore("is_receive_result")
    public boolean isReceiveResult = false;

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment onCreateFragment() {
        return PayLoadingForConfirmFrament.newInstance();
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(0, 0);
    }
}
