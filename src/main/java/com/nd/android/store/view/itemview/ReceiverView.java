/*
 * Shows a delivery's consignee, mobile number and address, or hides the receiver block when no
 * delivery is given.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;

public class ReceiverView extends LinearLayout {

    public ReceiverView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_receiver_view, this, true);
    }

    public ReceiverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.store_receiver_view, this, true);
    }

    public void setData(DeliveryDetail delivery) {
        // Hiding the block first means a null delivery leaves it gone, even on a reused view; only
        // a non-null delivery makes it visible and fills the three text fields.
        findViewById(R.id.receiver_layout).setVisibility(GONE);
        if(delivery != null) {
            findViewById(R.id.receiver_layout).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txt_receiver)).setText(delivery.getConsignee());
            ((TextView) findViewById(R.id.txt_tel)).setText(delivery.getMobile());
            ((TextView) findViewById(R.id.txt_address)).setText(delivery.getAddress());
        }
    }
}
