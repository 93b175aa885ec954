/*
 * Shows the list of order cancellation reasons, reusing the address selection layout and
 * AddressAdapter. onCreate builds the list and then loadReason posts a
 * CancelReasonRetrieveCommand, whose CancelReasonCallback passes the fetched AfterSaleReasonInfo
 * to addReasons. addReasons splits the single reason string into list rows, and
 * CancelReasonClickListener handles the tap on a row.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ListView;

import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.adapter.AddressAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

public class OrderCancelReasonActivity extends NewStoreBaseActivity {
    private ListView mListView;
    AddressAdapter mAdapter;

    private Toolbar mToolbar;
    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper.
     */
    Handler mHandler = new Handler();

    public OrderCancelReasonActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_select_address_activity);

        EventReporter.getInstance().reportEvent(this,"social_shop_afterSaleChooseReason_view");
        initView();

        loadReason();
    }

    private void initView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_cancel_reason);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setBackgroundColor(getResources().getColor(R.color.store_layout_item_bg));

        mAdapter = new AddressAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new CancelReasonClickListener(this));
    }


    protected void loadReason() {
        // Locks the screen for loading before the retrieve command is posted.
        lockLoadData();
        CancelReasonCallback callback = new CancelReasonCallback(this, this);
        postCommand(new CancelReasonRetrieveCommand(this), callback, null, true);
    }

    public void addReasons(AfterSaleReasonInfo reasonInfo) {
        // The reasons can arrive after the screen has begun closing; in that case the adapter is
        // left untouched.
        if (isFinishing()) {
            return;
        }

        // Cleared first, so an empty reason string leaves an empty list rather than stale rows.
        mAdapter.clearItems();

        if (!TextUtils.isEmpty(reasonInfo.getReasons())) {
            String reason = reasonInfo.getReasons();
            String separator = getString(R.string.store_cancel_order_reason_separator);
            // split reads the separator as a regular expression and drops trailing empty pieces:
            // with a separator of ";", "A;B;" gives the two rows A and B.
            String[] reasonList = reason.split(separator);
            if (reasonList.length == 0) {
                return;
            }

            mAdapter.setItems(Arrays.asList(reasonList));
            // Scrolls the list back to the first reason after the rows are replaced.
            mListView.setSelection(0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


}
