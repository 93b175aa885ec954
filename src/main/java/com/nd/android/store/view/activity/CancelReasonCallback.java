/*
 * Receives cancel-reason data for OrderCancelReasonActivity from both cache and server and passes
 * each result to the activity's addReasons. In done it unlocks the activity's loading state, and
 * it delivers callbacks on the activity's handler. It shows a network-error toast on failure
 * unless the activity is finishing.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.os.Handler;

import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.callback.CommandErrorListener;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class CancelReasonCallback extends CommandErrorListener
{
    final OrderCancelReasonActivity activity;

    CancelReasonCallback(OrderCancelReasonActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCacheDataRetrieve(Object result, boolean hasMore)
    {
        // The result is cast to AfterSaleReasonInfo, and cached and server results reach the
        // activity through the same addReasons call.
        addReasonsFromCache((AfterSaleReasonInfo) result, hasMore);
    }

    @Override
    public void onServerDataRetrieve(Object result)
    {
        addReasons((AfterSaleReasonInfo) result);
    }

    public void addReasonsFromCache(AfterSaleReasonInfo info, boolean hasMore)
    {
        activity.addReasons(info);
    }

    public void addReasons(AfterSaleReasonInfo info)
    {
        activity.addReasons(info);
    }

    @Override
    public void done()
    {
        activity.unLockLoadData();
    }

    @Override
    public Handler getCallBackLooperHandler()
    {
        // Returning the activity's handler makes the callbacks above run on that handler's looper.
        return activity.mHandler;
    }

    /** {@inheritDoc} */
    @Override
    public void handleError(Exception e)
    {
        if (!activity.isFinishing()) {
            ToastUtils.showError(e,
                    R.string.store_network_unavailable);

        }
    }
}
