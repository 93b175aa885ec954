/*
 * Order confirmation screen: it reads the pay parameters and order details from the launching
 * intent, shows the order picture, price, name and description, and lets the user pick one payment
 * channel before handing the request to PaymentRouter. Which channel rows appear depends on two
 * key-value providers: one reports the currency balance, and the other lists the channels
 * supported for this order. Only a non-empty channel list enables the pay button. The
 * paymentChannel field runs through every step: it is parsed from pay_params, rewritten by
 * updateChannelVisibility, overwritten by selectChannel on each tap, and read by the pay button to
 * choose the pay method.
 */
package com.nd.sdp.android.ndpayment.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.paysdk.Pay;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderDetailAcvitity extends BaseActivity {

	private TextView priceText, themeText, describeText, wayText,
	insufficientBalanceText, amountText;
	private ImageView orderImage;

	/**
	 * Created only when the activity has a launch intent; each pay method calls into it.
	 */
	private PaymentRouter payHelper = null;

	private Button payButton;

	private String sourceComponentId = null;
	private String payParams = null;
	private String orderDetailJson = null;

	private Intent launchIntent = null;

	private LinearLayout cashChannelLayout = null;

	private LinearLayout alipayLayout = null, wechatLayout = null, paypalLayout = null;
	private CheckBox alipayCheckBox = null, wechatCheckBox = null, paypalCheckBox = null;
	private View alipayLine = null, wechatLine = null, paypalLine = null;

	private LinearLayout ndCoinLayout = null;

	private CheckBox ndCoinCheckBox = null;
	private TextView emoneyBalanceText = null;
	private ImageView ndCoinImage = null;

	private View ndPayLine = null;
	private TextView totalText = null;
	private TextView ndCoinPayText = null;

	/**
	 * Channel code sent with the payment: one of the CHANNEL_* strings once selectChannel has run,
	 * otherwise whatever pay_params held.
	 */
	private String paymentChannel = null;

	private String payType = null;

	/**
	 * Passed to the success page as its order_id extra.
	 */
	private String orderId = "";

	/**
	 * True only when pay_params named exactly CHANNEL_EMONEY; it chooses the icon, the balance key
	 * and which e-money code selectChannel(2) stores.
	 */
	private boolean isEmoney = true;

	public PaymentOrderDetailAcvitity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three steps below must run in this order: loadIntentData sets isEmoney and
		// paymentChannel before setupViews uses them for icons and provider queries, and
		// bindListeners needs the views that setupViews binds.
		setContentView(R.layout.payment_order_detail);

		// 1. 加载数据
		loadIntentData();

		// 2. 渲染界面
		setupViews();

		// 3. 绑定监听
		bindListeners();
	}

	private void loadIntentData() {
		launchIntent = getIntent();
		if (launchIntent != null) {
			sourceComponentId = launchIntent.getStringExtra("source_component_id");
			payParams = launchIntent.getStringExtra("pay_params");
			orderDetailJson = launchIntent.getStringExtra("order_detail");

			payHelper = new PaymentRouter(this);
		}

		parsePayParams();

		// CHANNEL_EMONEY_RMB and every other code make isEmoney false, which later selects the RMB
		// icon, the RMB balance key and the CHANNEL_EMONEY_RMB code for the e-money row.
		if (paymentChannel.equals("CHANNEL_EMONEY")) {
			isEmoney = true;
		} else {
			isEmoney = false;
		}
	}

	private void parsePayParams() {
		if (payParams != null) {
			try {
				JSONObject obj = new JSONObject(payParams);
				// optString returns an empty string for absent keys, so a missing payment_channel
				// yields "" rather than null; malformed JSON leaves all three fields at their
				// previous values.
				paymentChannel = obj.optString("payment_channel");
				payType = obj.optString("pay_type");
				orderId = obj.optString("order_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setupViews() {

		// bindViews must come first because the later steps write to the views it finds.
		// observeSupportedChannels runs after checkWalletComponent, so the e-money row it hides
		// can be shown again if the provider lists an e-money channel.
		bindViews();

		loadOrderInfo();

		checkWalletComponent();

		observeSupportedChannels();
	}

	private void bindViews() {
		priceText = (TextView) findViewById(R.id.tv_order_detail_price);
		themeText = (TextView) findViewById(R.id.tv_order_detail_theme);
		describeText = (TextView) findViewById(R.id.tv_order_detail_describe);
		wayText = (TextView) findViewById(R.id.tv_order_detail_way);
		insufficientBalanceText = (TextView) findViewById(R.id.tv_order_detail_insufficient_balance);
		amountText = (TextView) findViewById(R.id.tv_order_detail_amount);
		orderImage = (ImageView) findViewById(R.id.iv_order_detail_image);
		payButton = (Button) findViewById(R.id.bnt_order_detail_confirm);

		cashChannelLayout = (LinearLayout) findViewById(R.id.cash_pay_channel);

		alipayLayout = (LinearLayout) findViewById(R.id.ll_order_detail_aliplay);
		wechatLayout = (LinearLayout) findViewById(R.id.ll_order_detail_wechat);
		paypalLayout = (LinearLayout) findViewById(R.id.ll_order_detail_paypal);

		alipayCheckBox = (CheckBox) findViewById(R.id.alipay_checkbox);
		wechatCheckBox = (CheckBox) findViewById(R.id.wechatpay_checkbox);
		paypalCheckBox = findView(R.id.paypalpay_checkbox);

		alipayLine = findViewById(R.id.payment_alipay_line);
		wechatLine = findViewById(R.id.payment_wechant_line);
		paypalLine = (View) findView(R.id.payment_paypal_line);

		ndCoinLayout = (LinearLayout) findViewById(R.id.ll_order_detail_ndcoinpay);
		ndCoinCheckBox = (CheckBox) findViewById(R.id.ndcoinpay_checkbox);
		ndCoinImage = (ImageView) findViewById(R.id.ndpaycoin_img);
		// The icon depends on isEmoney, which is why loadIntentData has to run before this.
		if (isEmoney) {
			ndCoinImage.setImageResource(R.drawable.general_pay_mall_ndintegral);
		} else {
			ndCoinImage.setImageResource(R.drawable.payment_general_pay_mall_rmb);
		}
		emoneyBalanceText = (TextView) findViewById(R.id.tv_emoney_balance);

		ndPayLine = findViewById(R.id.payment_ndpay_line);

		totalText = (TextView) findViewById(R.id.payment_total);
		// Also caches the toolbar field, which setupNavigationBack in bindListeners relies on.
		setToolbarTitle(R.string.module_ndpayment_order_detail);
		ndCoinPayText = (TextView) findView(R.id.tv_ndcoin_pay);

		// Subscribes last, once ndCoinPayText and emoneyBalanceText exist for the observer to
		// write into.
		observeBalance();
	}

	private void loadOrderInfo() {
		String orderDetail = this.orderDetailJson;
		try {
			if (orderDetail != null) {
				JSONObject obj = new JSONObject(this.orderDetailJson);
				String picUrl = obj.optString("pic");
				if (!TextUtils.isEmpty(picUrl)) {
					orderImage.setVisibility(View.VISIBLE);
					// A value starting with http is loaded over the network by Universal Image
					// Loader, initialised here with its default configuration. Any other value is
					// treated as a drawable name in this package, e.g. "order_pic" resolves to
					// R.drawable.order_pic, or to 0 if there is no such drawable.
					if (picUrl.startsWith("http")) {
						ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
						ImageLoader.getInstance().displayImage(picUrl, this.orderImage);
					} else {
						int resId = getResources().getIdentifier(picUrl, "drawable", this.getPackageName());
						orderImage.setImageResource(resId);
					}
				} else {
					orderImage.setVisibility(View.GONE);
				}
				// The same money string fills both price and total; payEmoney and openSuccessPage
				// later read it back from priceText.
				String money = obj.optString("money");
				priceText.setText(money);
				totalText.setText(money);
				String name = obj.optString("name");
				themeText.setText(name);
				String desc = obj.optString("desc");
				this.describeText.setText(desc);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 按支持的支付方式，默认展示
	private void updateChannelVisibility() {
		// Runs after the supported rows were made visible, then hides the rows that don't fit the
		// order's own channel and preselects one. E-money orders keep every row and select e-money
		// unless it is locked, and cash orders hide e-money and PayPal and select Alipay. A code
		// matching no branch changes nothing and stays as parsed.
		if ("CHANNEL_EMONEY".equals(paymentChannel) || "CHANNEL_EMONEY_RMB".equals(paymentChannel)) {
			//isPaymentLocked 在 isEmoney支付不可用的时候，ND币支付置灰色，并默认选中支付宝支付
			if (!isPaymentLocked()) {
				selectChannel(2);
			}
		} else if ("CHANNEL_CASH".equals(paymentChannel)) {
			ndCoinLayout.setVisibility(View.GONE);
			ndPayLine.setVisibility(View.GONE);

			paypalLayout.setVisibility(View.GONE);
			paypalLine.setVisibility(View.GONE);
			selectChannel(1);
		} else if ("CHANNEL_WECHAT".equals(paymentChannel)) {
			ndCoinLayout.setVisibility(View.GONE);
			ndPayLine.setVisibility(View.GONE);

			alipayLayout.setVisibility(View.GONE);
			alipayLine.setVisibility(View.GONE);

			paypalLayout.setVisibility(View.GONE);
			paypalLine.setVisibility(View.GONE);
			selectChannel(0);
		} else if ("CHANNEL_ALIPAY".equals(paymentChannel)) {
			ndCoinLayout.setVisibility(View.GONE);
			ndPayLine.setVisibility(View.GONE);

			alipayLine.setVisibility(View.GONE);

			wechatLayout.setVisibility(View.GONE);
			wechatLine.setVisibility(View.GONE);

			paypalLayout.setVisibility(View.GONE);

			selectChannel(1);
		} else if ("CHANNEL_PAYPAL".equals(paymentChannel) || "CASH_GBP".equals(paymentChannel) || "CASH_THB".equals(paymentChannel)
				|| "CASH_TWD".equals(paymentChannel) || "CASH_USD".equals(paymentChannel)) {
			// Several currency codes are folded into CHANNEL_PAYPAL so that the pay button routes
			// them to payPaypal.
			paymentChannel = "CHANNEL_PAYPAL";
			ndCoinLayout.setVisibility(View.GONE);
			ndPayLine.setVisibility(View.GONE);

			wechatLayout.setVisibility(View.GONE);
			wechatLine.setVisibility(View.GONE);

			alipayLayout.setVisibility(View.GONE);
			alipayLine.setVisibility(View.GONE);
			selectChannel(3);

		}

	}

	private void checkWalletComponent() {
		// When the wallet component is not registered, the e-money row and its divider are hidden.
		if (AppFactory.instance().getComponent("com.nd.sdp.component.wallet") == null) {
			ndCoinLayout.setVisibility(View.GONE);
			ndPayLine.setVisibility(View.GONE);
		}
	}

	private boolean isPaymentLocked() {
		boolean isLock = false;
		try {
			// Reparses pay_params on each call; a JSON error is logged and counts as not locked.
			JSONObject obj = new JSONObject(payParams);
			String statusCode = obj.optString("status_code");
			// Besides returning true, a match changes the UI: the e-money row is disabled and
			// unchecked, the greyed icon and colour are swapped in, and Alipay becomes the
			// selected channel.
			if ("20010001".equals(statusCode)) {
				ndCoinLayout.setEnabled(false);
				ndCoinCheckBox.setEnabled(false);
				ndCoinCheckBox.setChecked(false);
				if (isEmoney) {
					ndCoinImage.setImageResource(R.drawable.general_pay_mall_ndintegral_not);
				} else {
					ndCoinImage.setImageResource(R.drawable.payment_general_pay_mall_rmb_not);
				}
				ndCoinPayText.setTextColor(getResources().getColor(R.color.payment_color4));
				isLock = true;
				selectChannel(1);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isLock;
	}

	private void bindListeners() {

		alipayLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				selectChannel(1);
			}
		});

		alipayCheckBox.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch listener returns true, so the checkbox never toggles itself. The
				// first event on an unchecked box, ACTION_DOWN, selects its channel through
				// selectChannel, which checks the box, so the later move and up events do nothing.
				// A touch on an already checked box leaves it checked.
				if (!alipayCheckBox.isChecked()) {
					selectChannel(1);
				}
				return true;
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
				selectChannel(0);
			}
		});

		wechatCheckBox.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!wechatCheckBox.isChecked()) {
					selectChannel(0);
				}
				return true;
			}
		});

		paypalLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				selectChannel(3);
			}
		});

		paypalCheckBox.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!paypalCheckBox.isChecked()) {
					selectChannel(3);
				}
				return true;
			}
		});

		ndCoinLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				selectChannel(2);
			}
		});

		ndCoinCheckBox.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!ndCoinCheckBox.isChecked()) {
					selectChannel(2);
				}
				return true;
			}
		});

		payButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {

				// A non-null channel that matches none of the checks below starts no payment and
				// shows no message.
				if (paymentChannel == null) {
					ToastUtil.show(R.string.module_ndpayment_please_select_pay_way);
				} else {
					if ("CHANNEL_EMONEY".equals(paymentChannel) || "CHANNEL_EMONEY_RMB".equals(paymentChannel)) {
						payEmoney();
					}
					if ("CHANNEL_ALIPAY".equals(paymentChannel)) {
						payAlipay();
					}
					if ("CHANNEL_WECHAT".equals(paymentChannel)) {
						payWechat();
					}

					if ("CHANNEL_PAYPAL".equals(paymentChannel)) {
						payPaypal();
					}
				}

			}
		});

		// Needs the toolbar field that setToolbarTitle in bindViews set; without it the back arrow
		// gets no listener.
		setupNavigationBack();
	}

	private void payEmoney() {
		// Passes the raw pay_params along with the displayed price as payment_amount and a flag
		// marking the call as coming from this page. Unlike the other pay methods it adds no
		// separate payment_channel or order_id.
		MapScriptable<String, Object> param = new MapScriptable<>();
		param.put("source_component_id", sourceComponentId);
		param.put("pay_params", payParams);
		param.put("payment_amount", priceText.getText().toString());
		param.put("payment_from_orderpage", true);
		payHelper.payWithChannelF(param);
	}

	private void payAlipay() {
		try {
			MapScriptable<String, Object> param = new MapScriptable<>();
			param.put("source_component_id", sourceComponentId);
			// order_id is parsed again from pay_params rather than taken from the orderId field; a
			// parse failure is only logged and no payment starts.
			JSONObject obj = new JSONObject(payParams);
			param.put("order_id", obj.optString("order_id"));
			param.put("payment_channel", paymentChannel);
			payHelper.payWithAlipay(param);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void payWechat() {
		try {
			MapScriptable<String, Object> param = new MapScriptable<>();
			param.put("source_component_id", sourceComponentId);
			JSONObject obj = new JSONObject(payParams);
			param.put("order_id", obj.optString("order_id"));
			param.put("payment_channel", paymentChannel);
			payHelper.payWithWechat(param);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void payPaypal() {
		try {
			MapScriptable<String, Object> param = new MapScriptable<>();
			param.put("source_component_id", sourceComponentId);
			JSONObject obj = new JSONObject(payParams);
			param.put("order_id", obj.optString("order_id"));
			param.put("payment_channel", paymentChannel);
			payHelper.payWithPaypal(param);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void selectChannel(int channel) {
		// Maps the row index to a channel code: 0 is WeChat, 1 Alipay, 2 e-money (CHANNEL_EMONEY
		// or CHANNEL_EMONEY_RMB, depending on isEmoney) and 3 PayPal. Only that row's checkbox is
		// ticked. Any other index sets Alipay without touching the checkboxes.
		if (0 == channel) {
			paymentChannel = "CHANNEL_WECHAT";
			alipayCheckBox.setChecked(false);
			ndCoinCheckBox.setChecked(false);
			paypalCheckBox.setChecked(false);
			wechatCheckBox.setChecked(true);
		} else if (1 == channel) {
			paymentChannel = "CHANNEL_ALIPAY";
			ndCoinCheckBox.setChecked(false);
			wechatCheckBox.setChecked(false);
			paypalCheckBox.setChecked(false);
			alipayCheckBox.setChecked(true);
		} else if (3 == channel) {
			paymentChannel = "CHANNEL_PAYPAL";
			ndCoinCheckBox.setChecked(false);
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			paypalCheckBox.setChecked(true);
		} else if (2 == channel) {
			if (isEmoney) {
				paymentChannel = "CHANNEL_EMONEY";
			} else {
				paymentChannel = "CHANNEL_EMONEY_RMB";
			}
			alipayCheckBox.setChecked(false);
			wechatCheckBox.setChecked(false);
			paypalCheckBox.setChecked(false);
			ndCoinCheckBox.setChecked(true);
		} else {
			paymentChannel = "CHANNEL_ALIPAY";
		}
	}

	private void observeBalance() {
		try {
			IKvDataProvider balanceProvider = AppFactory.instance().getDataCenter()
					.getKvProvider("com.nd.sdp.component.payment:CurrencyBalance");

			JSONObject param = new JSONObject();
			// The observer is keyed by the channel code alone, while getString receives the whole
			// object, e.g. {"payment_channel":"CHANNEL_EMONEY"}.
			if (isEmoney) {
				param.put("payment_channel", "CHANNEL_EMONEY");
			} else {
				param.put("payment_channel", "CHANNEL_EMONEY_RMB");
			}
			balanceProvider.addObserver(param.optString("payment_channel"), new IKvDataObserver() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onChange(KvDataProviderBase base, String key, String value) {
					JSONObject retValue;
					try {
						retValue = new JSONObject(value);
						// For CHANNEL_EMONEY the balance is parsed as a double and truncated to an
						// int before the unit is appended, e.g. balance "12.9" with unit "pts"
						// shows "12pts". The RMB branch shows the balance string unchanged.
						if (key.equals("CHANNEL_EMONEY")) {
							ndCoinPayText.setText(getResources().getString(R.string.module_ndpayment_emoney_pay));
							String ndmoney = retValue.optString("balance");
							int emoneyBalance = new Double(Double.parseDouble(ndmoney)).intValue();
							emoneyBalanceText.setText(emoneyBalance + retValue.optString("unit"));

						} else if (key.equals("CHANNEL_EMONEY_RMB")) { // ND Pay(Renminbi)
							ndCoinPayText.setText(getResources().getString(R.string.module_ndpayment_emoneyrmb_pay));
							emoneyBalanceText.setText(retValue.optString("balance") + retValue.optString("unit"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			balanceProvider.getString(param.toString());

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void observeSupportedChannels() {
		try {
			// The button stays disabled until the provider reports at least one channel, so if no
			// non-empty list ever arrives, payment cannot start.
			payButton.setEnabled(false);
			IKvDataProvider provider = AppFactory.instance().getDataCenter()
					.getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
			JSONObject payCert = new JSONObject();
			payCert.put("source_component_id", sourceComponentId);
			// The query combines the source component, the channel parsed from pay_params and the
			// pay type, so the supported list depends on the order's own channel. The same JSON
			// string is both the observer key and the getString request.
			payCert.put("payment_channel", paymentChannel);
			payCert.put("pay_type", payType);
			provider.addObserver(payCert.toString(), new IKvDataObserver() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onChange(KvDataProviderBase base, String key, String value) {
					if (hasChannelData(value)) {
						cashChannelLayout.setVisibility(View.VISIBLE);
						showAvailableChannels(value);
						payButton.setEnabled(true);
					} else {
						// An empty or unparsable reply hides the channel area but leaves a button
						// enabled by an earlier reply enabled.
						cashChannelLayout.setVisibility(View.GONE);
					}
				}
			});

			provider.getString(payCert.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean hasChannelData(String jsonString) {
		boolean ret = false;
		if (jsonString != null) {
			try {
				// Returns true only when the reply is a JSON object whose data field is a
				// non-empty array, e.g. {"data":[{"payment_channel":"CHANNEL_ALIPAY"}]}; null,
				// malformed JSON or a missing data key give false.
				JSONArray array = new JSONObject(jsonString).optJSONArray("data");
				if (array != null && array.length() > 0) {
					ret = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private void showAvailableChannels(String channels) {
		if (!TextUtils.isEmpty(channels)) {
			// Only makes rows visible and never hides them. updateChannelVisibility runs
			// afterwards, so its hiding and preselection take effect last.
			if (containsChannel(channels, "CHANNEL_EMONEY") || containsChannel(channels, "CHANNEL_EMONEY_RMB")) {
				ndCoinLayout.setVisibility(View.VISIBLE);
				ndPayLine.setVisibility(View.VISIBLE);
			}
			if (containsChannel(channels, "CHANNEL_ALIPAY")) {
				alipayLayout.setVisibility(View.VISIBLE);
				alipayLine.setVisibility(View.VISIBLE);
			}
			if (containsChannel(channels, "CHANNEL_WECHAT")) {
				wechatLayout.setVisibility(View.VISIBLE);
				wechatLine.setVisibility(View.VISIBLE);
			}
			if (containsChannel(channels, "CHANNEL_PAYPAL")) {
				paypalLayout.setVisibility(View.VISIBLE);
				paypalLine.setVisibility(View.VISIBLE);
			}

			updateChannelVisibility();
		}

	}

	private boolean containsChannel(String jsonString, String channel) {
		boolean ret = false;
		if (jsonString != null) {
			try {
				JSONArray array = new JSONObject(jsonString).optJSONArray("data");
				// Scans the data array for an entry whose payment_channel equals the code exactly;
				// the only caller reaches this after hasChannelData has confirmed the array is
				// present.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					if (obj.optString("payment_channel").equals(channel)) {
						ret = true;
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Hands the displayed price and the order_id parsed from pay_params to PaymentSuccessPage,
	 * which reports the order as paid when that page is destroyed.
	 */
	public void openSuccessPage() {
		Intent successIntent = new Intent(PaymentOrderDetailAcvitity.this, PaymentSuccessPage.class);
		successIntent.putExtra("payment_order_amount", priceText.getText().toString());
		successIntent.putExtra("order_id", orderId);
		startActivity(successIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, whatever its request code, to the Pay SDK after the base
		// handling.
		Pay.onActivityResult(this, requestCode, resultCode, data);
	}

}
