/*
 * Handles taps on the buy-record action view. It hides the unpaid hint, then opens a popup menu
 * anchored below that view. When after-sale support is off, it opens the order list directly
 * instead. The provider supplies the context and the hint image, and the stored view is the
 * popup's anchor.
 */
package com.nd.android.store.view.menu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.sdp.imapp.fix.Hack;

class BuyRecordClickListener implements View.OnClickListener {
    final  BuyRecordMenuProvider provider;
    /**
     * The action view this listener is attached to and the popup's anchor. onClick refers to it as
     * this.view because a local variable named view shadows it.
     */
    final View view;

    BuyRecordClickListener(BuyRecordMenuProvider provider, View view) {
        this.provider = provider;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        provider.mCountHintIv.setVisibility(View.GONE);
        if(StoreComponent.ENABLE_AFTERSALE){
            MainItem view = new MainItem(provider.getContext());
            final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            view.setOnItemclick(new MainItemClickListener(this, window));
            int popupMarginEdge = provider.getContext().getResources().getDimensionPixelOffset(R.dimen.store_main_marginedge_popupwindow);//整个popupwindow距离edge的距离
            window.setOutsideTouchable(true);
            // The background drawable and the outside-touchable flag together let a tap outside
            // the popup close it.
            window.setBackgroundDrawable(new BitmapDrawable());
            window.showAsDropDown(this.view, popupMarginEdge, 0);
        }else{
            provider.getContext().startActivity(new Intent(provider.getContext(), OrderListActivity.class));
        }

    }
}
