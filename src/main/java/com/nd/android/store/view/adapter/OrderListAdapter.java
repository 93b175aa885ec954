/*
 * Binds order summaries into RecyclerView rows and keeps two lookups that binding reads: users by
 * id, used to build status text, and comment info by order id, which feeds each row's control
 * view. Orders are appended in pages, inserted at the top, removed, or updated from events, always
 * located by a linear scan on order id. Each holder wires a goods-area click listener and a
 * control handler that reach back into the adapter. onDestroy nulls both maps; the add methods
 * recreate them, and the readers treat null as empty.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.DateUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends StoreBaseAdapter<OrderSummary, OrderListAdapter.OrderViewHolder> {
    /**
     * Package-visible so OrderItemClickListener can report clicks through it. When it is null, no
     * callbacks are made.
     */
    OrderActionListener actionListener;
    /**
     * Keyed by user id and passed whole to the status-text builder during binding.
     */
    private Map<Long, User> userMap = new HashMap();
    /**
     * Keyed by order id; getCommentOper reads each order's oper value from here.
     */
    private Map<String, CmtIrtCommentedInfo> commentedInfoMap = new HashMap();

    public interface OrderActionListener {
        void onCancelClicked(OrderSummary orderSummary, int i);

        void onCommentClicked(OrderSummary orderSummary, int i);

        void onConfirmReceiptClicked(OrderSummary orderSummary, int i);

        void onDeleteClicked(OrderSummary orderSummary, int i);

        void onOrderClicked();

        void onPayClicked(OrderSummary orderSummary, int i);

        void onRemindClicked(OrderSummary orderSummary, int i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
        return createOrderViewHolder(viewGroup, i);
    }

    public OrderListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<OrderSummary> list) {
        if (list != null) {
            getData().addAll(list);
        }
    }

    /**
     * A null or empty map is ignored without a refresh. Otherwise entries are merged, replacing
     * users that share an id, and every row is rebound so status texts use them.
     */
    public void addUsers(Map<Long, User> map) {
        if (map != null && map.size() != 0) {
            if (this.userMap == null) {
                this.userMap = new HashMap();
            }
            this.userMap.putAll(map);
            notifyDataSetChanged();
        }
    }

    /**
     * Same merge rule as addUsers. An incoming entry replaces the stored info for the same order
     * id.
     */
    public void addCommentedInfos(Map<String, CmtIrtCommentedInfo> map) {
        if (map != null && map.size() != 0) {
            if (this.commentedInfoMap == null) {
                this.commentedInfoMap = new HashMap();
            }
            this.commentedInfoMap.putAll(map);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets oper to 1 on the order's comment info when it exists. The list refreshes even if the id
     * has no entry, but nothing happens while the map is null or empty.
     */
    public void markCommented(String str) {
        if (this.commentedInfoMap != null && this.commentedInfoMap.size() != 0) {
            CmtIrtCommentedInfo cmtIrtCommentedInfo = this.commentedInfoMap.get(str);
            if (cmtIrtCommentedInfo != null) {
                cmtIrtCommentedInfo.setOper(1);
            }
            notifyDataSetChanged();
        }
    }

    public void insertOrderAtTop(OrderSummary orderSummary) {
        // Null orders and ids already in the list are skipped, so a repeated insert does not add a
        // second row.
        if (orderSummary != null && indexOfOrder(orderSummary.getOrderId()) == -1) {
            getData().add(0, orderSummary);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the maps is why addUsers and addCommentedInfos recreate them, and why
        // getCommentOper and markCommented check for null.
        if (this.commentedInfoMap != null) {
            this.commentedInfoMap.clear();
            this.commentedInfoMap = null;
        }
        if (this.userMap != null) {
            this.userMap.clear();
            this.userMap = null;
        }
    }

    /**
     * Returns the removed order, or null when the id is empty or not listed. In that case no
     * refresh is sent.
     */
    public OrderSummary removeOrder(String str) {
        OrderSummary remove;
        int indexOfOrder = indexOfOrder(str);
        if (indexOfOrder == -1) {
            remove = null;
        } else {
            remove = getData().remove(indexOfOrder);
            notifyDataSetChanged();
        }
        return remove;
    }

    /**
     * Compares ids with equals from the first row onward and returns the first match. An empty or
     * null id returns -1 without scanning.
     */
    private int indexOfOrder(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getOrderId().equals(str)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Events for orders not in the list, and unknown event types, return without a refresh. For
     * example, type 3 for the order at index 4 sets its status to the WAIT_RECEIVE value and
     * rebinds all rows.
     */
    public void onOrderListUpdate(OrderListUpdateEvent event) {
        if (event != null) {
            int indexOfOrder = indexOfOrder(event.getOrderId());
            if (indexOfOrder != -1) {
                switch (event.getEventType()) {
                    // Types 1, 3, 4 and 5 set the WAIT_SEND, WAIT_RECEIVE, FINISH_RECEIVE and
                    // CLOSE status values, type 2 removes the order, and type 6 marks it
                    // commented.
                    case 1:
                        getData().get(indexOfOrder).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                        break;
                    case 2:
                        getData().remove(indexOfOrder);
                        break;
                    case 3:
                        getData().get(indexOfOrder).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                        break;
                    case 4:
                        getData().get(indexOfOrder).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                        break;
                    case 5:
                        getData().get(indexOfOrder).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                        break;
                    case 6:
                        // markCommented sends its own refresh, so type 6 notifies the list twice.
                        markCommented(event.getOrderId());
                        break;
                    default:
                        return;
                }
                notifyDataSetChanged();
            }
        }
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // while leaving it to the RecyclerView to attach the view.
        return new OrderViewHolder(this.mInflater.inflate(R.layout.store_order_item_fragment, viewGroup, false));
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        OrderSummary item = getItem(i);
        if (item != null) {
            List<OrderGoodsInfo> goodsList = item.getGoodsList();
            // Goods views are detached on every bind but kept in goodsItemViews, so rebinding
            // reuses them instead of creating new ones.
            orderViewHolder.goodsLayout.removeAllViews();
            if (goodsList != null) {
                // At most two goods are shown: a list of five shows the first two, and a list of
                // one shows one.
                int i2 = 2;
                if (goodsList.size() < 2) {
                    i2 = goodsList.size();
                }
                for (int i3 = 0; i3 < i2; i3++) {
                    OrderGoodsItemView orderGoodsItemView;
                    // A new goods view is created only when the holder has cached fewer than
                    // needed. Since at most two are needed, the cache never exceeds two.
                    if (i3 < orderViewHolder.goodsItemViews.size()) {
                        orderGoodsItemView = orderViewHolder.goodsItemViews.get(i3);
                    } else {
                        orderGoodsItemView = new OrderGoodsItemView(this.mContext);
                        orderViewHolder.goodsItemViews.add(orderGoodsItemView);
                    }
                    orderGoodsItemView.setData(goodsList.get(i3), item.getTotal());
                    orderViewHolder.goodsLayout.addView(orderGoodsItemView);
                }
            }
            // Status text uses the first goods' gift receiver together with the user map, status
            // and pickup type. A row with no goods keeps its previous status text.
            if (item.getGoodsList() != null && !item.getGoodsList().isEmpty()) {
                orderViewHolder.statusView.setText(StoreUiUtils.getOrderStatusText(this.mContext, item.getType(), item.getGoodsList().get(0).getGiftReceiver(), this.userMap, item.getStatus(), item.getPickupType()));
            }
            orderViewHolder.createTimeView.setText(DateUtils.formatTime(item.getCreateTime()));
            // The count sums the quantities of all goods, not only the two displayed. Quantities
            // 2, 1 and 3 give 6.
            int i4 = 0;
            if (goodsList != null) {
                for (OrderGoodsInfo orderGoodsInfo : goodsList) {
                    i4 += orderGoodsInfo.getQuantity();
                }
            }
            orderViewHolder.totalCountView.setText(this.mContext.getString(R.string.store_goods_total_count, Integer.valueOf(i4)));
            // A missing delivery passes an empty trace. An order with no known comment info passes
            // oper 1 from getCommentOper.
            orderViewHolder.controlView.setData(item.getOrderId(), item.getType(), item.getStatus(), item.getDelivery() != null ? item.getDelivery().getDeliveryTrace() : "", getCommentOper(item.getOrderId()), item.getPickupType(), item.getSelfTake(), false);
            // The tail layout follows the control view's isVisibility result, so it is hidden when
            // that returns false.
            if (orderViewHolder.controlView.isVisibility()) {
                orderViewHolder.tailLayout.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.tailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 1 when the map is null or empty or lacks the order. That is the same value
     * markCommented stores.
     */
    public int getCommentOper(String str) {
        CmtIrtCommentedInfo cmtIrtCommentedInfo;
        if (this.commentedInfoMap == null || this.commentedInfoMap.isEmpty() || (cmtIrtCommentedInfo = this.commentedInfoMap.get(str)) == null) {
            return 1;
        }
        return cmtIrtCommentedInfo.getOper();
    }

    /**
     * Package-visible and final so OrderItemClickListener can open the detail screen through the
     * adapter's context.
     */
    final void openOrderDetail(String str) {
        OrderDetailActivity.start(this.mContext, str);
    }

    public void setActionListener(OrderActionListener orderActionListener) {
        this.actionListener = orderActionListener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView createTimeView;
        private final TextView statusView;
        private final TextView totalCountView;
        private final TextView totalPriceView;
        private final TextView expirationView;
        private final LinearLayout goodsLayout;
        private final LinearLayout tailLayout;
        /**
         * Goods item views reused across binds of this holder; binding keeps this at no more than
         * two entries.
         */
        private final List<OrderGoodsItemView> goodsItemViews;
        private final OrderControlView controlView;

        public OrderViewHolder(View view) {
            super(view);
            this.createTimeView = (TextView) view.findViewById(R.id.txt_create_time);
            this.statusView = (TextView) view.findViewById(R.id.txt_status_describe);
            this.totalCountView = (TextView) view.findViewById(R.id.txt_total_number);
            this.totalPriceView = (TextView) view.findViewById(R.id.txt_total_price);
            this.expirationView = (TextView) view.findViewById(R.id.txt_expiration_describe);
            this.goodsLayout = (LinearLayout) view.findViewById(R.id.goods_layout);
            this.tailLayout = (LinearLayout) view.findViewById(R.id.tail_layout);
            this.goodsItemViews = new ArrayList();
            // Listeners receive the holder so they resolve the row's position when clicked, not
            // when the holder was built.
            this.goodsLayout.setOnClickListener(new OrderItemClickListener(this, OrderListAdapter.this));
            this.controlView = (OrderControlView) view.findViewById(R.id.order_control_view);
            this.controlView.setOrderListener(new OrderControlHandler(this, OrderListAdapter.this));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
