/*
 * Takes the result of the commented-info request and merges it into the detail screen's
 * mCommentMap, keyed by each entry's object reference id, then redraws the order status. Unless
 * the activity is finishing, both success and failure release the load lock before redrawing. A
 * null list is treated as a network problem and shows a toast after the redraw.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

class CommentedInfoCallback extends WeakActivityCallback<List<CmtIrtCommentedInfo>>
{
     final OrderDetailActivity activity;
     
    CommentedInfoCallback(OrderDetailActivity activity, Activity activity2)
    {
        super(activity2);
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void handleSuccess(List<CmtIrtCommentedInfo> data)
    {
        // All work is skipped while the screen is closing, so no views or state of a dying
        // activity are touched.
        if (!activity.isFinishing())
        {
            activity.unLockLoadData();
            // The map is created lazily and kept across reloads; this method only adds or replaces
            // entries, so a record with an existing key overwrites the older one.
            if (activity.mCommentMap == null)
            {
                activity.mCommentMap = new HashMap<String, CmtIrtCommentedInfo>();
            }
            
            if (data != null)
            {
                for (CmtIrtCommentedInfo info : data)
                {
                    activity.mCommentMap.put(info.getObjRefId(), info);
                }
            }
            
            // Status is redrawn even when data is null, from the order's current status and
            // whatever the map already holds.
            activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
            
            if (data == null)
            {
                ToastUtils.showToast(R.string.store_network_unavailable);
            }
        }
    }
    
    @Override
    public void handleFailure(Exception ex)
    {
        if (!activity.isFinishing())
        {
            activity.unLockLoadData();
            activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
            ToastUtils.showError(ex, R.string.store_network_unavailable);
        }
    }
}
