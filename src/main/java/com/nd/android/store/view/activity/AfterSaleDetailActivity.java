/*
 * Displays one after-sale request passed in through the intent: its type, the refund amount in the
 * order's currency, the creation time and the order id, plus a control view of actions. onCreate
 * fills these once, then posts a contact lookup; the callback calls updateControlView, which
 * reinstalls the same after-sale data and enables the contact action only when a contact was
 * found. The screen closes at once if the intent has no item or no sale info.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.util.DateUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;

/**
 * 售后详情：售后的类型、状态、退款金额和申请时间，所属订单，以及联系客服等操作（客服信息先读缓存再取服务端）。
 */
public class AfterSaleDetailActivity extends NewStoreBaseActivity {

    /**
     * Written by start and read back in onCreate; the item travels as a Serializable extra.
     */
    private static final String KEY_AFTER_SALE_ITEM = "KEY_AFTER_SALE_ITEM";

    final Handler mHandler = new Handler();
    ContactInfo mContactInfo;
    private AfterSaleControlView mControlView;
    private AfterSaleInfo mAfterSaleInfo;

    public static void start(Context context, AfterSaleListItem item) {
        Intent intent = new Intent(context, AfterSaleDetailActivity.class);
        intent.putExtra(KEY_AFTER_SALE_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_after_sale_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_after_sale_detail_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AfterSaleListItem item = (AfterSaleListItem) getIntent().getSerializableExtra(KEY_AFTER_SALE_ITEM);
        if (item == null || item.getSaleInfo() == null) {
            finish();
            return;
        }
        mAfterSaleInfo = item.getSaleInfo();
        OrderDetail order = item.getOrderDetail();
        // Only the first total entry of the order picks the currency; a missing order, an empty
        // total list or a null currency keeps the cash default.
        String currency = "CHANNEL_CASH";
        if (order != null && order.getTotal() != null && !order.getTotal().isEmpty()
                && order.getTotal().get(0).getCurrency() != null) {
            currency = order.getTotal().get(0).getCurrency();
        }
        ((TextView) findViewById(R.id.tv_after_sale_type)).setText(
                StoreUiUtils.getRefundActionText(this, mAfterSaleInfo.getType()));
        ((TextView) findViewById(R.id.tv_after_sale_amount)).setText(
                StoreUiUtils.getPriceByCurrency(this, currency, mAfterSaleInfo.getAmount()));
        ((TextView) findViewById(R.id.tv_after_sale_time)).setText(DateUtils.formatTime(mAfterSaleInfo.getCreateTime()));
        ((TextView) findViewById(R.id.tv_order_id)).setText(mAfterSaleInfo.getOrderId());

        mControlView = (AfterSaleControlView) findViewById(R.id.after_sale_control);
        mControlView.setAfterSaleControlListener(new AfterSaleControlListener(this, mAfterSaleInfo));
        // The last argument starts false, so the contact action stays off until a contact result
        // arrives through updateControlView.
        mControlView.setData(mAfterSaleInfo, true, false);
        // Posted only after every view is filled, so updateControlView finds mControlView ready
        // when the result comes back.
        postCommand(new ContactRetrieveCommand(this), new ContactCallback(this, this), null, false);
    }

    /** The customer-service contact is known: the contact action is offered. */
    void updateControlView(ContactInfo contactInfo) {
        // Stored even when null, so mContactInfo always holds the latest lookup result.
        mContactInfo = contactInfo;
        // Both fields are set in onCreate; if either is missing, the control view is not redrawn.
        if (mControlView != null && mAfterSaleInfo != null) {
            mControlView.setData(mAfterSaleInfo, true, contactInfo != null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only closes this screen; no parent activity is started.
        finish();
        return true;
    }
}
