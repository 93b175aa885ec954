/*
 * Shows an order confirmation: subject and amount come from the launching intent's extras, and the
 * user's mobile number is fetched through the bind-mobile presenter and filled in when the reply
 * arrives. Confirming reuses the incoming intent, retargeted to the password-confirm screen, so
 * every original extra travels on to that step. Back is intercepted to ask before leaving, and
 * agreeing fires a cancel event and finishes this screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.MobileBindService;
import com.nd.sdp.star.wallet.module.bindmobile.BindMobileModuleImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class WalletOrderActivity extends BaseActivity {
	
	private TextView detailInfoText = null;
	private TextView mobileText = null;
	private TextView amountText = null;
	private String orderSubject = null;
	private Button confirmButton = null;
	/**
	 * Kept as a field so that the confirm button can forward the same intent, with its extras, to
	 * the next screen.
	 */
	private Intent orderIntent = null;
	private ImageView backImage = null;
	private MobileBindService presenter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_order);
		initViews();
		initListeners();
		// Read after initViews so the text views already exist; a missing extra leaves its view
		// empty.
		orderIntent = getIntent();
		if(orderIntent != null) {
			detailInfoText.setText(orderIntent.getStringExtra("order_subject"));
			amountText.setText(orderIntent.getStringExtra("order_amount"));
		}
		// Created before the callback because initDialog needs the presenter's dialog.
		presenter = new BindMobileModuleImpl(this);
		WalletHttpCallback httpCallback = new WalletHttpCallback() {
			
			@Override
			public void onHttpSuccess(Object o) {
				showMobile((ModuleWalletGetUserMobileResult) o);
			}
			
			@Override
			public void onHttpFail(Exception ex) {
				// On failure the mobile field keeps whatever the layout shows.
				BaseActivity.handleHttpError(ex);
			}
			
			public void showMobile(ModuleWalletGetUserMobileResult result) {
				mobileText.setText(result.getMobile());
			}
		}.initDialog(presenter.getDialog());
		presenter.queryUserMobile(httpCallback);
	}
	
	private void initViews() {
		detailInfoText = findView(R.id.module_wallet_order_detail_info);
		amountText = findView(R.id.module_wallet_order_paymoneynum);
		mobileText = findView(R.id.module_wallet_order_name);
		confirmButton = findView(R.id.module_wallet_order_info_confirm_but);
	}
	
	private void initListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setClass changes only the target and keeps extras such as order_subject and
				// order_amount, while page_type_key marks this step as "consume".
				orderIntent.setClass(WalletOrderActivity.this, WalletSetPasswordConfirmActivity.class);
				orderIntent.putExtra("page_type_key", "consume");
				startActivity(orderIntent);
			}
		});
		// the back image is never looked up in this layout
		if (backImage != null) {
			backImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showExitConfirmDialog();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted to ask before abandoning an unpaid order.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showExitConfirmDialog() {
		DialogUtils dialogUtils = new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL);
        dialogUtils.title(R.string.module_wallet_genttle_tip)
    			.content(R.string.module_wallet_exit_confirm_without_payment_complete)
    			.negativeText(R.string.module_wallet_no)
    			.negativeColorRes(R.color.wallet_module_main_bg)
    			.positiveText(R.string.module_wallet_yes)
    			.positiveColorRes(R.color.wallet_module_main_bg)
    			.onNegative(new DialogUtils.SingleClickCallback() {
					@Override
					public void onClick(DialogUtils utils) {
						// Declining only closes the dialog and the order screen stays open.
						utils.dismiss();
					}
				}).onPositive(new DialogUtils.SingleClickCallback() {
					@Override
					public void onClick(DialogUtils utils) {
						utils.dismiss();
						MapScriptable<String, Object> map = new MapScriptable<>();
						// Fires the wallet_pay_result_cancel event with an empty map before the
						// screen closes.
						AppFactory.instance().triggerEvent(WalletOrderActivity.this, "wallet_pay_result_cancel", map);
						// Finishes this screen through AppManager by its class rather than by
						// calling finish.
						AppManager.getInstance().finishActivity(WalletOrderActivity.class);
					}
				}).show();
	}
}
