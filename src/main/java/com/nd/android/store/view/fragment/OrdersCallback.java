/*
 * Passes the result of an order-list request to OrdersFragment, but only while the fragment is
 * attached to an activity that is not finishing, so a late reply after the screen closes is
 * dropped. On success the list and end-of-data state are updated; on failure an error toast is
 * shown. Both paths clear the getting-more flag and finish the loading indicator.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrdersCallback extends WeakActivityCallback<OrderSummaryList> {
    final OrdersFragment fragment;
    /**
     * Handed on to the fragment to choose which loading direction to update and finish.
     */
    final boolean loadingPre;

    OrdersCallback(OrdersFragment ordersfragment, Activity activity, boolean flag) {
        super(activity);
        fragment = ordersfragment;
        loadingPre = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(OrderSummaryList ordersummarylist)
    {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing())
        {
            fragment.mbGettingMore = false;
            fragment.updateOrderList(ordersummarylist, loadingPre, true);
            fragment.updateIsEnd(ordersummarylist);
            fragment.finishLoading(loadingPre);
        }
    }

    @Override
    public void handleFailure(Exception exception)
    {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing())
        {
            ToastUtils.showError(exception, Integer.valueOf(R.string.store_network_unavailable));
            fragment.mbGettingMore = false;
            fragment.finishLoading(loadingPre);
        }
    }
}
