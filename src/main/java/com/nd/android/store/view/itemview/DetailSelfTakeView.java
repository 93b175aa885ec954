package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 订单详情中自提信息视图
 */
public class DetailSelfTakeView extends LinearLayout {

    /**
     * Instantiates a new detail self take view.
     * 
     * @param context the context
     */
    public DetailSelfTakeView(Context context) {
        // Both constructors inflate the same layout; only this one holds the never-executed Hack
        // reference.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_detail_self_take, this, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instantiates a new detail self take view.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public DetailSelfTakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.store_detail_self_take, this, true);
    }

    /**
     * Sets the data.
     * 
     * @param info the new data
     */
    public void setData(OrderSelfTakeInfo info) {

        // The section is hidden first, so a null info leaves it hidden and a non-null one shows it
        // again.
        findViewById(R.id.self_take_layout).setVisibility(View.GONE);

        if (info != null) {
            // getPhoneNo goes through String.valueOf, so it is not a plain String; a null object
            // would show as the text "null".
            findViewById(R.id.self_take_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_take_title)).setText(info.getTitle());
            ((TextView) findViewById(R.id.txt_take_address)).setText(info.getAddress());
            ((TextView) findViewById(R.id.txt_take_name)).setText(info.getUserName());
            ((TextView) findViewById(R.id.txt_take_phone)).setText(String.valueOf(info.getPhoneNo()));
        }
    }
}
