/*
 * Opens the order detail for the pay result screen's mOrderId, then finishes that screen, so it
 * leaves the back stack; this matches PayResultDetailClickAltListener.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 跳转详情
 */
class PayResultDetailClickListener implements View.OnClickListener
{
     final PayResultActivity activity;
     
    PayResultDetailClickListener(PayResultActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        OrderDetailActivity.start(activity, activity.mOrderId);
        activity.finish();
    }
}
