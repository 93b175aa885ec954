/*
 * Shows the paid amount after a successful payment and reports the success when the page is
 * destroyed. onCreate binds the toolbar and views, wires the complete button, then copies the
 * amount, source component id and order id from the intent. The complete button only calls
 * finish(). onDestroy calls reportPayResult, which routes a PAY_SUCCESS result through the order's
 * pay ack or as an app event and then fires the close-cashier event. The result is therefore sent
 * by whatever path ends the page, including the complete button and Back.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 支付成功页面
 */
public class WalletPaySuccessPage extends BaseActivity {
	private TextView amountText = null;
	private Button completeButton = null;
	
	//以下两条用来记录支付结果，并在支付完成页发给应用的。
	private String sourceComponentId;
	private String orderId;

	public WalletPaySuccessPage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_paysuccess_page);
		
		// Views are bound before the intent is read because the amount is written into amountText.
		bindViews();
		setListeners();
		
		Intent intent = getIntent();
		if (intent != null) {
			amountText.setText(intent.getStringExtra("payment_amount"));
			sourceComponentId = intent.getStringExtra("source_component_id");
			orderId = intent.getStringExtra("order_id");
		}

	}

	/**
	 * 初始化页面控件
	 */
	private void bindViews(){
		amountText = (TextView) findView(R.id.payment_money_num_tv);
		completeButton = (Button) findView(R.id.wallet_pay_complete_btn);
		// The title is set before initToolbar.
		setToolbarTitle(R.string.module_wallet_payment_state);
		initToolbar();
	}

	/**
	 * 设置各按钮的监听器
	 */
	private void setListeners(){
		completeButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View arg0) {
				//关闭页面，销毁时会发送支付结果
				finish();
			}
		});
	}

	/**
	 * These lifecycle overrides only delegate to the base class.
	 */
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
		super.onDestroy();
		// Reported on destroy, so it goes out however the page is left; not when a configuration
		// change only recreates the page.
		if (!isChangingConfigurations()) {
			reportPayResult();
		}
	}
	
	/**
	 * Builds the success payload and uses the same routing as the cancel path in the channel
	 * selection page, but with result true and the PAY_SUCCESS code.
	 */
	private void reportPayResult(){
		//发送支付结果事件
		MapScriptable<String,String> param = new MapScriptable<String, String>();
        param.put("result",true);
        param.put("code","PAYMENT/PAY_SUCCESS");
        param.put("source_component_id", sourceComponentId);
        param.put("name",getResources().getString(R.string.module_wallet_pay_success));
        param.put("order_id",orderId);
        PayAckManager ack = PayAckManager.getInstance();
        // An order registered with the ack manager gets its result through its pay-side ack. Any
        // other order gets a broadcast payment_event_pay_result event.
        if(ack.isOrderUseAck(orderId)){
            ack.getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", param);
        }else{
			AppFactory.instance().triggerEvent(WalletPaySuccessPage.this, "payment_event_pay_result", param);
        }
        
        //发送该事件，用于关闭收银台界面
		AppFactory.instance().triggerEvent(WalletPaySuccessPage.this, "event_payment_close_paymentorder_page_from_emoney", param);
	}
}
