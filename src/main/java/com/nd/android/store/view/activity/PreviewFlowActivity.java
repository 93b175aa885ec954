/*
 * Shows the delivery trace of one self-pickup order and, when allowed, a comment button. onCreate
 * reads the order id, order status, comment status and goods info from the Intent, builds the
 * views and a PreviewFlowPresenter attached to this activity, and decides the footer. It then
 * registers a bus receiver and asks the presenter to load the trace. The presenter answers through
 * the PreviewFlowView callbacks: showFlow turns trace records into list rows, lockProgress and
 * unLockProgress toggle the loading overlay, and onFail shows an error. The receiver lives from
 * initReceiver until onDestroy.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.DateUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.activity.presenter.PreviewFlowPresenter;
import com.nd.android.store.view.activity.view.PreviewFlowView;
import com.nd.android.store.view.adapter.FlowAdapter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderFlow;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PreviewFlowActivity extends NewStoreBaseActivity implements PreviewFlowView {

    /**
     * Comment status meaning the order was already commented. It is also the default when the
     * extra is missing, which hides the comment footer.
     */
    private static final int HAS_BEEN_COMMENT = 1;

    private static final String KEY_COMMENT_STATUS = "KEY_COMMENT_STATUS";

    private static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";

    private static final String KEY_ORDER_GOODS_INFO = "KEY_ORDER_GOODS_INFO";

    private View mFooterView;

    private Button mBtnComment;

    private ListView mListView;

    private Toolbar mToolbar;

    private PreviewFlowPresenter mPresenter;

    private FlowAdapter mAdapter;

    String mOrderId;

    private int mOrderStatus;

    int mCommentStatus;

    OrderGoodsInfo mOrderGoodsInfo;

    /**
     * Created in initReceiver only if absent, and nulled in onDestroy after unregistering.
     */
    protected EventReceiver mReceiver;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only names the Hack
     * class.
     */
    public PreviewFlowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String orderId, int orderStatus, int commentStatus, OrderGoodsInfo orderGoodsInfo) {
        Intent intent = new Intent(context, PreviewFlowActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra(KEY_ORDER_STATUS, orderStatus);
        intent.putExtra(KEY_COMMENT_STATUS, commentStatus);
        intent.putExtra(KEY_ORDER_GOODS_INFO, orderGoodsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_preview_flow_activity);

        // The order id uses a literal key while the other extras use the constants; start writes
        // the same literal.
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        mOrderStatus = getIntent().getIntExtra(KEY_ORDER_STATUS, 0);
        // Defaulting to HAS_BEEN_COMMENT means a caller that omits this extra never gets the
        // comment button.
        mCommentStatus = getIntent().getIntExtra(KEY_COMMENT_STATUS, HAS_BEEN_COMMENT);
        mOrderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra(KEY_ORDER_GOODS_INFO);

        // initView creates and attaches mPresenter, so it must run before loadFlow at the end of
        // onCreate.
        initView();

        updateControlView();

        initReceiver();

        // The result comes back through showFlow or onFail.
        mPresenter.loadFlow(mOrderId);

    }

    private void initReceiver() {
        // Reuses an existing receiver, so a repeat call registers the same object rather than a
        // new one.
        if (mReceiver == null) {
            mReceiver = new PreviewFlowReceiver(this);
        }
        // Subscribes under the simple class name of OrderListUpdateEvent. The receiver is built
        // with this activity and stays registered until onDestroy.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_preview_flow_activity_title);

        mPresenter = new PreviewFlowPresenter();
        mPresenter.onViewAttach(this);

        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new FlowAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The footer views are looked up on every call rather than cached in initView.
     */
    final void updateControlView() {
        mFooterView = findViewById(R.id.footer_layout);
        mBtnComment = (Button) findViewById(R.id.btn_comment);

        // The footer shows only when the mapped order status is FINISH_RECEIVE and the comment
        // status differs from 1. For example, FINISH_RECEIVE with comment status 0 shows the
        // button, and the same status with 1 hides it.
        if (ServiceConstants.getOrderStatus(mOrderStatus) == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE && mCommentStatus != HAS_BEEN_COMMENT) {
            mFooterView.setVisibility(View.VISIBLE);
            mBtnComment.setOnClickListener(new PreviewFlowCommentClickListener(this));
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a second pass a no-op, and nulling lets initReceiver build a fresh
        // receiver later.
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showFlow(OrderFlowList orderFlowList) {
        // A null list or an empty trace leaves the adapter's current rows unchanged.
        if (orderFlowList == null) {
            return;
        }
        List<OrderFlow> orderFlows = orderFlowList.getTraces();
        if (orderFlows == null || orderFlows.isEmpty()) {
            return;
        }
        List<FlowAdapter.FlowItem> flowItemList = new ArrayList<>();
        String time;
        for (OrderFlow orderFlow : orderFlows) {
            time = DateUtils.formatTime(orderFlow.getCreateTime());
            // Status 1 is order creation with an empty description, 2 is arrival with the pickup
            // code, and 3 is picked up with a null description. Other statuses are skipped, so the
            // list can be shorter than the trace.
            if (orderFlow.getTraceStatus() == 1) {
                flowItemList.add(new FlowAdapter.FlowItem(getString(R.string.store_order_create_time), time, new SpannableStringBuilder()));
            } else if (orderFlow.getTraceStatus() == 2) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The code comes from the whole list, not from this record; the full formatted
                // text is then colored from index 0 to its length.
                String fullTakeId = getString(R.string.store_goods_take_id, orderFlowList.getCode());
                SpannableString takeId = new SpannableString(fullTakeId);
                takeId.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_preview_flow_take_code)), 0, takeId.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(takeId);
                ssb.append(getString(R.string.store_goods_take_describe));
                flowItemList.add(new FlowAdapter.FlowItem(getString(R.string.store_goods_has_reached), time, ssb));
            } else if (orderFlow.getTraceStatus() == 3) {
                // This row gets a null description, unlike the empty builder used for status 1.
                flowItemList.add(new FlowAdapter.FlowItem(getString(R.string.store_goods_has_been_take), time, null));
            }
        }
        // The adapter contents are replaced in one call, after all rows are built.
        mAdapter.setItems(flowItemList);
    }

    @Override
    public void lockProgress() {
        // Callbacks can arrive after finish(); the isFinishing checks skip the overlay and toasts
        // for a closing screen.
        if (!this.isFinishing()) {
            lockLoadData();
        }
    }

    @Override
    public void unLockProgress() {
        if (!this.isFinishing()) {
            unLockLoadData();
        }
    }

    @Override
    public void onFail(Exception e) {
        if (!this.isFinishing()) {
            ToastUtils.showError(e, R.string.store_network_unavailable);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
