/*
 * Form for requesting a refund on one order, built from the OrderDetail passed in the arguments.
 * The reason is picked on another screen and returned through onActivityResult; getRequestInfo
 * validates the form and returns an after-sale request, or null after showing a toast. The
 * refundable maximum is the paid amount minus the shipping fee, used both for the amount hint and
 * for the upper-bound check.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;

public class RefundFragment extends StoreBaseFragment {
	private EditText mEtReason;
	private EditText mEtAmount;
	private EditText mEtOrderNum;
	private EditText mEtExplain;
	private OrderDetail mOrderDetail;

	public static RefundFragment getInstance(OrderDetail orderDetail) {
		RefundFragment fragment = new RefundFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderdetail", orderDetail);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrderDetail = (OrderDetail) getArguments().getSerializable(
				"orderdetail");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.store_fragment_refunding,
				null);
		mEtReason = (EditText) contentView.findViewById(R.id.et_reason);
		mEtAmount = (EditText) contentView.findViewById(R.id.et_amount);
		mEtOrderNum = (EditText) contentView.findViewById(R.id.et_ordernum);
		mEtExplain = (EditText) contentView.findViewById(R.id.et_explain);
		// With no key listener the field cannot be typed into; clicks open the reason picker,
		// whose answer lands in onActivityResult.
		mEtReason.setKeyListener(null);
		mEtReason.setOnClickListener(new CancelReasonClickListener(this));
		// The hint is set only when payment info exists; a formatting error is printed and the
		// hint skipped.
		if(mOrderDetail != null && mOrderDetail.getPayInfo()!=null) {
			try {
				mEtAmount.setHint(getString(R.string.store_format_refunding_atmost,getMostPriceText()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return contentView;
	}

	private String formatDouble(double d) {
		// Uses the currency of the first total entry, so the total list must be non-empty.
		return StoreUiUtils.getPriceByCurrency(getActivity(),mOrderDetail.getTotal().get(0).getCurrency(),d);
	}
	private String getMostPriceText()  {
		// E.g. paid 100 with a shipping fee of 8 gives a maximum of 92.
		return formatDouble(mOrderDetail.getPayInfo().getAmount()
				- mOrderDetail.getShipFee());
	}
	private double getMostPrice()  {
		return mOrderDetail.getPayInfo().getAmount()
				- mOrderDetail.getShipFee();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 and the extra name must match what the reason picker sends back.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& data != null) {
			String reason = data.getStringExtra("cancel_order_reason");
			mEtReason.setText(reason);
		}
	}

	public AfterSaleRequsetInfo getRequestInfo() {
		String reason = mEtReason.getText().toString();
		if (TextUtils.isEmpty(reason)) {
			ToastUtils.showToast(R.string.store_tip_change_choose_reason);
			return null;
		}
		// Without order or payment info no maximum can be computed, so null is returned with no
		// toast.
		if(mOrderDetail == null || mOrderDetail.getPayInfo() == null) {
			return null;
		}
		double mostPrice = getMostPrice();
		String amountStr = mEtAmount.getText().toString();
		if (TextUtils.isEmpty(amountStr)) {
			ToastUtils.showToast(getString(R.string.store_format_tip_change_wrong_amout,getMostPriceText()));
			return null;
		} else {
			// Input that is not a number throws NumberFormatException here; it shows the same toast.
			double amount;
			try {
				amount = Double.valueOf(amountStr);
			} catch (NumberFormatException e) {
				ToastUtils.showToast(getString(R.string.store_format_tip_change_wrong_amout,getMostPriceText()));
				return null;
			}
			// Zero is excluded and the maximum included: with a maximum of 92, 92 passes while 0
			// and 92.5 fail.
			if (amount <= 0 || amount > mostPrice) {
				ToastUtils.showToast(getString(R.string.store_format_tip_change_wrong_amout,getMostPriceText()));
				return null;
			}
		}
		if (TextUtils.isEmpty(mEtOrderNum.getText().toString())) {
			ToastUtils.showToast(R.string.store_tip_enter_right_ordernum);
			return null;
		}
		String explain = mEtExplain.getText().toString();
		// The limit is 250 words as counted by NumberFormatUtils; the toast gives the excess as an
		// integer, e.g. 262 words gives 12.
		if (NumberFormatUtils.getWordCount(explain)>250f) {
			float reduceCount = NumberFormatUtils.getWordCount(explain)-250f;
			ToastUtils.showToast(getString(R.string.store_format_tip_refundgood_explain_limit_over,(int)reduceCount));
			return null;
		} else {
			AfterSaleRequsetInfo requestInfo = new AfterSaleRequsetInfo();
			// Type 1 is fixed here; express company, goods id and sku are sent blank or zero, and
			// the amount string is parsed again, which cannot fail after the check above.
			requestInfo.setType(1);
			requestInfo.setOrder_id(mOrderDetail.getOrderId());
			requestInfo.setReason(reason);
			requestInfo.setExpress_number(mEtOrderNum.getText().toString());
			requestInfo.setExplanation(mEtExplain.getText().toString());
			requestInfo.setAmount(Double.valueOf(amountStr));
			requestInfo.setExpress("");
			requestInfo.setGoods_id("");
			requestInfo.setSku_id(0L);
			return requestInfo;
		}
	}
}
