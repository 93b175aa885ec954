/*
 * Handles the two buttons of the cancel-order dialog that OrderControlHandler.onCancelOrder builds
 * and stores in the activity's mCancelDlg.
 */
package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class CancelOrderDialogCallback extends MaterialDialog.ButtonCallback
{
     final OrderControlHandler owner;
     
    CancelOrderDialogCallback(OrderControlHandler owner)
    {
        super();
        this.owner = owner;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onPositive(MaterialDialog dialog)
    {
        // The positive button only closes the dialog and leaves the order as it is.
        owner.activity.mCancelDlg.dismiss();
    }
    
    @Override
    public void onNegative(MaterialDialog dialog)
    {
        owner.activity.mCancelDlg.dismiss();
        
        // The cancellation screen opens only when both currency and amount can be read: the
        // currency comes from the first total entry, so a null or empty total list or missing pay
        // info means the dialog just closes. Request code 1 marks the result that comes back to
        // the detail screen.
        if (owner.activity.mOrderDetail.getTotal() != null && !owner.activity.mOrderDetail.getTotal().isEmpty()
                && owner.activity.mOrderDetail.getPayInfo() != null)
        {
            OrderCancelActivity.startForResult(owner.activity, 
                    1,
                    owner.activity.mOrderId,
                    owner.activity.mOrderDetail.getTotal().get(0).getCurrency(), 
                    owner.activity.mOrderDetail.getPayInfo().getAmount());
        }
    }
}
