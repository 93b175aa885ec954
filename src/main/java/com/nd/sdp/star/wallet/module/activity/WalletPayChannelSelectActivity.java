/*
 * Shows a transparent page where the user can switch an in-progress payment to another channel or
 * cancel it. onCreate reads the source component id and current channel from the intent, binds the
 * views and wires the listeners. It then starts two asynchronous lookups: a balance query that
 * fills the header for the current e-money channel, and a KV observer that reveals the Alipay and
 * WeChat rows when the payment component reports that it supports them. Choosing Alipay or WeChat
 * fires wallet_event_change_channel with the order id and closes the page. The close button, a tap
 * on the container and the Back key all send a PAY_CANCEL result followed by a close-cashier
 * event, and every handler reads the order id from the shared pageIntent.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseTransparentActivity;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

/**
 * 钱包模块支付渠道选择页
 */
public class WalletPayChannelSelectActivity extends BaseTransparentActivity {
	private LinearLayout alipayLayout = null;
	private LinearLayout wechatLayout = null;
	private ImageButton closeButton = null;
	private TextView balanceText = null;
	private TextView ndMoneyText = null;

	/**
	 * Overwritten in onCreate by the intent extra, which is null when the extra is absent; it is
	 * sent unchanged in every event and KV key.
	 */
	private String sourceComponentId = "";
	/**
	 * Kept so the click handlers can read order_id when they run; it stays null if getIntent()
	 * returned null.
	 */
	private Intent pageIntent = null;

	private RelativeLayout containerLayout = null;
	/**
	 * Current channel code, matched against balance item codes and placed in the KV key; only
	 * CHANNEL_EMONEY and CHANNEL_EMONEY_RMB produce a balance display.
	 */
	private String paymentChannel = null;
	private LinearLayout blankLayout = null;
	private ImageView channelImage = null;

	public WalletPayChannelSelectActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before bindViews, because findView looks up ids in it.
		setContentView(R.layout.module_wallet_pay_channel_select);
		
		//接收传递参数
		if(getIntent() != null){
			pageIntent = getIntent();
			sourceComponentId = pageIntent.getStringExtra("source_component_id");
			paymentChannel = getIntent().getStringExtra("payment_channel");
		}

		//初始化view
		bindViews();
		//设置监听
		setClickListeners();
		// Both lookups start after bindViews and setClickListeners, because their callbacks write
		// into the bound views.
		loadEmoneyBalance();
		observeChannelSupport();

		// The enter animation is set here, while finish() requests no exit animation.
		overridePendingTransition(R.anim.module_wallet_push_up_in, 0); // 进入动画
	}

    /**
     * 查询当前支付渠道的余额并显示
     */
	private void loadEmoneyBalance(){
		WalletServerInfImpl wallet = new WalletServerInfImpl(this, true);
		// 查询E币账户余额
		wallet.queryEmoneyBalance(new WalletHttpCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object result) {
				showBalance((ModuleWalletQueryEmoneyBalanceResultInfo) result);
			}

			// Scans the items for the first one whose code equals paymentChannel. A match with any
			// other code only stops the loop and leaves the header unchanged.
			public void showBalance(ModuleWalletQueryEmoneyBalanceResultInfo result) {
				EmoneyBalanceItem[] items = result.getItems();
				for (int i = 0; i < items.length; i++) {
					if (paymentChannel.equals(items[i].getCode())) {
						if (paymentChannel.equals("CHANNEL_EMONEY")) {
							channelImage.setImageResource(R.drawable.general_pay_mall_ndintegral_not);
							String ndCurrencyName = GlobalVariables.getInstance(WalletPayChannelSelectActivity.this).getWallet_emoney_name();
							balanceText.setText(ndCurrencyName + getResources().getString(R.string.module_wallet_ndcoin_way));
							String ndmoney = items[i].getBalance();
							// The balance string is parsed and truncated toward zero, so "12.8"
							// shows as 12 followed by the item's unit; the RMB branch below shows
							// the raw string instead.
							int intNdmoney = new Double(Double.parseDouble(ndmoney)).intValue();
							ndMoneyText.setText(intNdmoney + items[i].getUnit());
						} else if (paymentChannel.equals("CHANNEL_EMONEY_RMB")) {
							channelImage.setImageResource(R.drawable.module_wallet_general_pay_mall_rmb_not);
							String ndCurrencyName = GlobalVariables.getInstance(WalletPayChannelSelectActivity.this).getWallet_rmb_name();
							balanceText.setText(ndCurrencyName + getResources().getString(R.string.module_wallet_ndcoin_way));
							ndMoneyText.setText(items[i].getBalance() + items[i].getUnit());
						}
						break;
					}
				}
			}

			@Override
			public void onHttpFail(Exception ex) {
				ex.printStackTrace();
				// The failure is printed first and then passed to the base class's
				// handleException.
				handleException(ex);
			}
		}.initDialog(wallet.getDialog()));
	}

	private void observeChannelSupport(){
		/**
		* 通过KV数据提供者获取支付组件支持的支付渠道，
		* 据此决定是否显示支付宝和微信支付的入口
		 */
		try {
			// The provider name joins the payment component id and the data name; the key built
			// below is a JSON object holding the source component id and the channel.
			IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
			JSONObject key = new JSONObject();
			key.put("source_component_id",sourceComponentId);
			key.put("payment_channel",paymentChannel);
			// The key is turned into a string once for the observer and again for the read below,
			// and both calls get the same text because the JSON object is not changed in between.
			kvProvider.addObserver(key.toString(), new IKvDataObserver() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onChange(KvDataProviderBase kvDataProviderBase, String changedKey, String value) {
					final String support_payment_channel = value;
					// This is a substring test, so a value such as "CHANNEL_ALIPAY,CHANNEL_EMONEY"
					// shows only the Alipay row and its divider. This callback only turns rows on
					// and never hides them.
					if (support_payment_channel.contains("CHANNEL_ALIPAY")) {
						findViewById(R.id.line_alipay).setVisibility(View.VISIBLE);
						alipayLayout.setVisibility(View.VISIBLE);
					}

					if (support_payment_channel.contains("CHANNEL_WECHAT")) {
						findViewById(R.id.line_wechat).setVisibility(View.VISIBLE);
						wechatLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			// Reads the same key the observer watches; rows change only inside onChange.
			kvProvider.getString(key.toString());
		}catch(Exception e){
			// Any JSON or provider exception is printed, and the rows keep their layout
			// visibility.
			e.printStackTrace();
		}
	}


	/**
	 * 初始化页面控件
	 */
	private void bindViews(){
		alipayLayout = (LinearLayout) findView(R.id.wallet_ll_alipay);
		wechatLayout = (LinearLayout) findView(R.id.wallet_ll_wechat);
		closeButton = (ImageButton) findView(R.id.pay_channel_sel_close_img_btn);
		balanceText = (TextView) findView(R.id.paychannelselbalance);
		ndMoneyText = (TextView) findView(R.id.paychannel_ndmoney_tv);
		channelImage = (ImageView) findView(R.id.channel_nd_img);
		containerLayout = (RelativeLayout) findView(R.id.module_wallet_channel_main_container);
		blankLayout = (LinearLayout) findView(R.id.lin1);

		// Stores the configured e-money name in a static field of WalletConstants, so other code
		// that reads it sees this value from now on.
		WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance(this).getWallet_emoney_name();
	}

	/**
	 * 设置各按钮的监听器
	 */
	private void setClickListeners(){
		alipayLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				//使用支付宝支付，则将默认支付渠道变为现金支付
				WalletConstants.DEFAULT_PAY_CHANNEL_TYPE = "cash_pay";
				MapScriptable<String,String> param = new MapScriptable<String, String>();
				param.put("payment_channel", "CHANNEL_ALIPAY");
				param.put("source_component_id", sourceComponentId);
				param.put("order_id", pageIntent.getStringExtra("order_id"));
				// Listeners receive the new channel, the component id and the order id, and then
				// AppManager closes this page.
				AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "wallet_event_change_channel", param);
				AppManager.getInstance().finishActivity(WalletPayChannelSelectActivity.this);
			}
		});

		wechatLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				//使用微信支付，则将默认支付渠道变为微信支付
				WalletConstants.DEFAULT_PAY_CHANNEL_TYPE = "wechat_pay";
				MapScriptable<String,String> param = new MapScriptable<String, String>();
				param.put("payment_channel", "CHANNEL_WECHAT");
				param.put("source_component_id", sourceComponentId);
				param.put("order_id", pageIntent.getStringExtra("order_id"));
				AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "wallet_event_change_channel", param);
				AppManager.getInstance().finishActivity(WalletPayChannelSelectActivity.this);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				MapScriptable<String,String> param = new MapScriptable<String, String>();
				param.put("result", false);
				param.put("code", "PAYMENT/PAY_CANCEL");
				param.put("name", getResources().getString(R.string.module_wallet_pay_cancel));
				param.put("source_component_id", sourceComponentId);
				param.put("order_id", pageIntent.getStringExtra("order_id"));
				PayAckManager ack = PayAckManager.getInstance();
	            // For orders registered with the ack manager, the cancel result goes through that
	            // order's pay-side ack. Otherwise it is broadcast as an app event.
	            if (ack.isOrderUseAck(pageIntent.getStringExtra("order_id"))) {
	                ack.getPaySideAck(pageIntent.getStringExtra("order_id")).doPayResultWithoutAck("payment_event_pay_result", param);
	            } else {
					AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "payment_event_pay_result", param);
	            }
				// Sent after the result in both branches, so the cashier page closes once the
				// cancel has been reported.
				AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "event_payment_close_paymentorder_page_from_emoney", param);
				AppManager.getInstance().finishActivity(WalletPayChannelSelectActivity.this);
			}
		});

		// A tap on the container cancels exactly as the close button does.
		containerLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				MapScriptable<String,String> param = new MapScriptable<String, String>();
                param.put("result",false);
                param.put("code", "PAYMENT/PAY_CANCEL");
                param.put("name",getResources().getString(R.string.module_wallet_pay_cancel));
                param.put("source_component_id",sourceComponentId);
                param.put("order_id",pageIntent.getStringExtra("order_id"));
                PayAckManager ack = PayAckManager.getInstance();
                if(ack.isOrderUseAck(pageIntent.getStringExtra("order_id"))){
                    ack.getPaySideAck(pageIntent.getStringExtra("order_id")).doPayResultWithoutAck("payment_event_pay_result",param);
                }else{
					AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "payment_event_pay_result", param);
                }
				AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "event_payment_close_paymentorder_page_from_emoney", param);
				AppManager.getInstance().finishActivity(WalletPayChannelSelectActivity.this);
			}
		});

		// The empty listener makes this layout clickable, so taps on it are consumed and do not
		// reach the container's cancel handler.
		blankLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 按下返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back performs the same cancel sequence as the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MapScriptable<String,String> param = new MapScriptable<String, String>();
            param.put("result",false);
            param.put("code", "PAYMENT/PAY_CANCEL");
            param.put("name",getResources().getString(R.string.module_wallet_pay_cancel));
            param.put("source_component_id",sourceComponentId);
            param.put("order_id",pageIntent.getStringExtra("order_id"));
            PayAckManager ack = PayAckManager.getInstance();
            if(ack.isOrderUseAck(pageIntent.getStringExtra("order_id"))){
                ack.getPaySideAck(pageIntent.getStringExtra("order_id")).doPayResultWithoutAck("payment_event_pay_result",param);
            }else{
				AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "payment_event_pay_result", param);
            }
			AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "event_payment_close_paymentorder_page_from_emoney", param);
			AppManager.getInstance().finishActivity(this);
			// Returning true consumes the key, so the base class does not also handle Back.
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Called before super.finish() so that no exit animation is requested for this page.
		overridePendingTransition(0, 0);
		super.finish();
	}

}
