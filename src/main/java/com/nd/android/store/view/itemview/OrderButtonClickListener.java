/*
 * Dispatches taps on an order row's action buttons by comparing the button's current label with
 * string resources from OrderControlView's activity, so one listener class serves every button
 * whose text is set elsewhere. Each matching label calls the view's handler for that action.
 */
package com.nd.android.store.view.itemview;

import android.view.View;
import android.widget.Button;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class OrderButtonClickListener implements View.OnClickListener {
	final OrderControlView view;
	final Button button;
	OrderButtonClickListener(OrderControlView view, Button button){
		this.view = view;
		this.button = button;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// The label is read at click time, so relabelling a button changes what it does. A label
		// that matches none of the strings does nothing.
		String text = button.getText().toString();
		if (view.mActivity.getString(R.string.store_confirm_receive).equals(
				text)) {
			// Confirming receipt and deleting are the only branches that report to EventReporter
			// before acting.
			EventReporter.getInstance().reportEvent(view.mActivity,
					"social_shop_orderDetail_confirmReceiving_click");
			view.onReceive();
		} else if (view.mActivity.getString(R.string.store_preview_flow)
				.equals(text)) {
			view.onPreviewFlow();
		} else if (view.mActivity.getString(R.string.store_pay_for).equals(text)) {
			view.onGoPay();
		} else if (view.mActivity.getString(R.string.store_delete_order)
				.equals(text)) {
			EventReporter.getInstance().reportEvent(view.mActivity,
					"social_shop_orderDetail_deleteOrder_click");
			view.onDelete();
		} else if (view.mActivity.getString(R.string.store_comment).equals(
				text)) {
			view.onComment();
		} else if (view.mActivity.getString(R.string.store_apply_for_aftersale)
				.equals(text)) {
			view.onAfterSale();
		} else if (view.mActivity.getString(R.string.store_cancel_order)
				.equals(text)) {
			// Cancelling bypasses the view's own handlers: it passes mOrderId to mOrderListener
			// and is skipped when no listener is set.
			if (view.mOrderListener != null) {
				view.mOrderListener.onCancelOrder(view.mOrderId);
			}
		}
	}

}
