/*
 * Shows a transparent prompt that slides up on entry. Cancel just closes it, while the setting
 * choice opens the payment settings screen and then closes the prompt through AppManager.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseTransparentActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

public class WalletOpenExemptActivity extends BaseTransparentActivity {
	
	private TextView cancelText = null;
	private TextView settingText = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_open_exempt);
		initViews();
		initListeners();
		// The 0 leaves the outgoing screen with no exit animation.
		overridePendingTransition(R.anim.module_wallet_push_up_in, 0);
	}
	
	private void initViews() {
		cancelText = findView(R.id.open_exempt_cancel);
		settingText = findView(R.id.open_exempt_setting);
	}
	
	private void initListeners() {
		cancelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppManager.getInstance().finishActivity(WalletOpenExemptActivity.this);
			}
		});
		settingText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The settings screen is started first so that it takes the prompt's place once
				// the prompt finishes.
				navigateToPaymentSetting();
				AppManager.getInstance().finishActivity(WalletOpenExemptActivity.this);
			}
		});
	}
	
	private void navigateToPaymentSetting() {
		Intent intent = new Intent(this, WalletPaymentSettingActivity.class);
		startActivity(intent);
	}
	
}
