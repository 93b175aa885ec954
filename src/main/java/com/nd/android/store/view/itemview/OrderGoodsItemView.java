/*
 * Fills one goods row of an order with the name, an optional attribute line, the quantity, the
 * joined price amounts and a thumbnail. Each constructor inflates the layout, so setData can run
 * right after construction and again whenever the row is reused.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class OrderGoodsItemView extends LinearLayout {

    public OrderGoodsItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.store_goods_item_view, this, true);
    }

    public OrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.store_goods_item_view, this, true);
    }

    public void setData(OrderGoodsInfo goods, List<OrderAmountInfo> priceList) {
        ((TextView)findViewById(R.id.tv_title)).setText(goods.getGoodsName());
        TextView tvDescribe = ((TextView)findViewById(R.id.tv_describe));
        // An empty or null attribute hides the description line, so rows without attributes take
        // no space for it.
        if(TextUtils.isEmpty(goods.getGoodsAttribute())) {
            tvDescribe.setVisibility(GONE);
        } else {
            tvDescribe.setVisibility(VISIBLE);
            tvDescribe.setText(goods.getGoodsAttribute());
        }
        ((TextView)findViewById(R.id.tv_number)).setText(getContext().getString(R.string.store_goods_total_count, goods.getQuantity()));
        ((TextView)findViewById(R.id.tv_price)).setText(StoreUiUtils.joinAmounts(getContext(), priceList, getContext().getString(R.string.store_price_separate)));
        ImageView ivGoods = ((ImageView)findViewById(R.id.iv_goods));
        // Clearing first stops a reused row from showing the previous goods' picture until the new
        // 160-size thumbnail is set.
        ivGoods.setImageDrawable(null);
        StoreUiUtils.loadUsualImage(getContext(), goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, ivGoods);
    }
}
