/*
 * Stores the fetched order in mOrderDetail and starts the follow-up loads: the gift receiver's
 * user, the contact info if not yet known, and the comment info when the order has goods. The load
 * lock is released here only when no comment fetch follows; otherwise it stays held, and
 * CommentedInfoCallback releases it after a comment fetch.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 加载订单详情结果处理类
 */
class OrderDetailCallback extends WeakActivityCallback<OrderDetail> {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(OrderDetail data) {
        if (!activity.isFinishing()) {
            activity.mOrderDetail = data;
            if (activity.mOrderDetail != null) {
                activity.initOrderInfo();
                List<OrderGoodsInfo> goodsList = activity.mOrderDetail.getGoodsList();
                // A gift receiver on the first goods entry is parsed into a single uid and passed
                // to mUserUtil, with the activity as listener, to load that user.
                if (goodsList != null && !goodsList.isEmpty() && !TextUtils.isEmpty(goodsList.get(0).getGiftReceiver())) {
                    long[] uids = new long[1];
                    uids[0] = StoreUiUtils.parseUid(goodsList.get(0).getGiftReceiver());
                    activity.mUserUtil.loadUsers(uids, activity);
                }

                // Contact info is requested only while mContactInfo is still null, so a reload
                // after a successful contact fetch skips it.
                if (activity.mContactInfo == null) {
                    activity.getContactInfo();
                }

                ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus());
                // With goods, the status redraw waits for the comment data. Without goods there is
                // nothing to comment on, so the status is drawn and the lock released right away.
                if (activity.mOrderDetail.getGoodsList() != null && !activity.mOrderDetail.getGoodsList().isEmpty()) {
                    activity.getCommentInfo();
                }else {
                    activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
                    activity.unLockLoadData();
                }
            } else {
                // A null body is handled like a network failure: the lock is released and a toast
                // is shown.
                activity.unLockLoadData();
                ToastUtils.showToast(R.string.store_network_unavailable);
            }
        }
    }

    @Override
    public void handleFailure(Exception ex) {
        if (!activity.isFinishing()) {
            activity.unLockLoadData();
            ToastUtils.showError(ex, R.string.store_network_unavailable);
        }
    }
}
