/*
 * Receives the order details fetched for a page of after-sale records in MyAfterSaleActivity and
 * merges the two into list items. The after-sale page is held from construction. On success each
 * record is paired with the order whose id matches, and the activity's list, end-of-data flag and
 * loading state are then updated. The refresh flag tells the activity whether the new items
 * replace the list or extend it. Both handlers return early once the activity is finishing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

class AfterSaleOrderDetailCallback extends WeakActivityCallback<OrderDetailList> {
    final MyAfterSaleActivity activity;
    final boolean refresh;
    final AfterSaleList afterSaleList;

    AfterSaleOrderDetailCallback(MyAfterSaleActivity activity, Activity target, final boolean refresh, AfterSaleList afterSaleList) {
        super(target);

        this.activity = activity;
        this.refresh = refresh;
        this.afterSaleList = afterSaleList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(OrderDetailList t) {
        if (activity.isFinishing()) {
            // 这里如果发现已经退出了
            // 要return到外面
            return;
        }

        // An empty or missing detail list hands control to clearData with the same refresh mode
        // and stops here, so none of the steps below run.
        if(t == null || t.getItems() == null || t.getItems().isEmpty()) {
            activity.clearData(refresh);
            return;
        }

        activity.mbGettingMore = false;
        List<AfterSaleListItem> list = new ArrayList<AfterSaleListItem>();
        // The loop walks the after-sale records rather than the orders, so items keep the record
        // order. getIndex finds the record's order id among the details, and a negative index
        // drops that record. For example, records for orders A, B and C with details only for A
        // and C give two items.
        for (AfterSaleInfo afterSaleInfo : afterSaleList.getItems()) {
            int index = activity.getIndex(afterSaleInfo.getOrderId(), t.getItems());
            if (index >= 0) {
                list.add(new AfterSaleListItem(afterSaleInfo, t.getItems().get(index)));
            }
        }
        activity.updateListView(refresh, list);
        // Paging ends when the total count reported with the after-sale page equals the adapter's
        // row count after the update. For example, a total of 20 with 20 rows shown ends paging,
        // while 20 with 12 rows does not.
        activity.mIsDataEnd = afterSaleList.getCount() == activity.mAdapter.getCount();
        activity.finishLoading(refresh);
    }

    @Override
    public void handleFailure(Exception e) {
        if (activity.isFinishing()) {
            // 这里如果发现已经退出了
            // 要return到外面
            return;
        }

        // The exception and the network-unavailable string are both passed to the error toast. The
        // load-more guard and the loading state are reset afterwards, as on success.
        ToastUtils.showError(e, R.string.store_network_unavailable);

        activity.mbGettingMore = false;
        activity.finishLoading(refresh);
    }
}
