/*
 * Shows the amount handed over by the order page and, when the page goes away, reports its order
 * id as paid through PayResultNotification. onCreate binds the views and the toolbar, then reads
 * payment_order_amount and order_id from the launching intent. The confirm button only finishes
 * the page and leaves the report to onDestroy.
 */
package com.nd.sdp.android.ndpayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.imapp.fix.Hack;

public class PaymentSuccessPage extends BaseActivity {

	private TextView amountView = null;
	private Button confirmButton = null;

	/**
	 * Starts empty so that notifySuccess receives "" when the page has no intent; a launch intent
	 * without an order_id extra still makes it null.
	 */
	private String orderId = "";

	public PaymentSuccessPage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_ndpayment_pay_success_page);

		initViews();

		Intent intent = getIntent();
		if (intent != null) {
			String amount = intent.getStringExtra("payment_order_amount");
			orderId = intent.getStringExtra("order_id");
			amountView.setText(amount);
		}

		bindListeners();
	}

	private void initViews() {
		amountView = findView(R.id.payment_money_num_tv);
		confirmButton = findView(R.id.payment_pay_complete_btn);
		setToolbarTitle(R.string.module_ndpayment_payment_state);
		// Runs after setToolbarTitle, so the toolbar field is already found and the back arrow
		// gets its listener.
		setupNavigationBack();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				PaymentSuccessPage.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Sent on destroy, so it fires however the page is left, whether by the confirm button,
		// back navigation or the system; not when a configuration change only recreates the page.
		if (!isChangingConfigurations()) {
			PayResultNotification.notifySuccess(PaymentSuccessPage.this, orderId);
		}
		super.onDestroy();
	}

}
