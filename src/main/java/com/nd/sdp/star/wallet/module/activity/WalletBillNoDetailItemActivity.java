/*
 * Shows one bill's details. It reads trade_order_id from the Intent and requests that bill from
 * WalletServerInfImpl. On success it fills in the order id and a list of title/content entries; on
 * failure it toasts the error message. Without an order id the page closes at once.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.BillNoDetailOrderAdapter;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账单详情：按 trade_order_id 查询一条账单，列出它的各项（标题和内容）。
 */
public class WalletBillNoDetailItemActivity extends BaseActivity {

    private TextView orderIdText;
    private ListView detailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_billno_item_detail_activity);
        setTitleText(R.string.module_wallet_billno_item_detail);
        enableBackNavigation();
        orderIdText = findView(R.id.module_wallet_billno_item_order_id);
        detailList = findView(R.id.module_wallet_billno_item_list);
        String orderId = getIntent().getStringExtra("trade_order_id");
        // A missing extra closes the page before any request is sent.
        if (orderId == null) {
            finish();
            return;
        }
        WalletServerInfImpl service = new WalletServerInfImpl(this);
        WalletHttpCallback<BillNoDetailOrderItem> callback = new WalletHttpCallback<BillNoDetailOrderItem>() {
            @Override
            public void onHttpSuccess(BillNoDetailOrderItem item) {
                showItem(item);
            }

            @Override
            public void onHttpFail(Exception ex) {
                handleHttpError(ex);
            }
        };
        // Set before queryBillDetail, so the callback already holds the service's dialog when the
        // response arrives.
        callback.initDialog(service.getDialog());
        service.queryBillDetail(orderId, callback);
    }

    private void showItem(BillNoDetailOrderItem item) {
        // The response can arrive after the page has started closing; a finishing page leaves its
        // views alone, and a null response shows nothing.
        if (item == null || isFinishing()) {
            return;
        }
        orderIdText.setText(item.getOrder_id());
        // A null array becomes an empty list, so the adapter always receives a list. Copying into
        // an ArrayList gives it a growable list rather than the fixed-size Arrays.asList view.
        List<BillNoDetailOrderItemDetails> details = item.getDetail_items() == null
                ? new ArrayList<BillNoDetailOrderItemDetails>()
                : new ArrayList<>(Arrays.asList(item.getDetail_items()));
        detailList.setAdapter(new BillNoDetailOrderAdapter(this, details));
    }
}
