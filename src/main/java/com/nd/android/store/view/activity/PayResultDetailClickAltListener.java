/*
 * Click handler on the pay result screen that opens the order detail for its mOrderId and then
 * finishes the pay result screen, so Back does not return to it.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PayResultDetailClickAltListener implements View.OnClickListener
{
     final PayResultActivity activity;
     
    PayResultDetailClickAltListener(PayResultActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        OrderDetailActivity.start(activity, activity.mOrderId);
        activity.finish();
    }
}
