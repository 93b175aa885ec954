/*
 * Screen for withdrawing the wallet balance to an external account. onCreate builds the views, and
 * initViews ends by querying the server for withdrawal data. The success callback stores
 * withdrawInfo and withdrawType, fills the labels, prefills account and name, and only then
 * attaches the text watchers. The watchers set three flags (amountInvalid, accountEmpty,
 * accountNameEmpty), and updateConfirmState enables the confirm button from them. The amount
 * watcher calls calcFee, which writes the fee label. goConfirm reads that label back, adjusts
 * amount and fee, and starts WalletWithDrawConfirmActivity with the results as extras.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.common.AmountFormatter;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithDrawType;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 人民币提现页
 */
public class WalletRmbWithDrawActivity extends BaseActivity {


	private ClearEditText etAmount = null;
	private ClearEditText etAccount = null;
	private ClearEditText etAccountName = null;
	private TextView tvFee = null; //手续费
	private Button btnConfirm = null;
	private LinearLayout llTip = null;//提现前注意事项
	private LinearLayout llTipExceed = null;
	/**
	 * Holds two different messages: the over-limit warning from the amount watcher and the
	 * tax-rate line from showTaxPoint. Whichever runs last decides its text and color.
	 */
	private TextView tvExceed = null;
	private TextView tvWithdrawCash = null;
	private TextView tvCanWithdraw = null;
	private TextView tvAmountTip = null;
	private WalletService repository = null;
	/**
	 * Stays null until the query succeeds; calcFee and showTaxPoint parse its tax point and fee
	 * bounds, so they must not run before that.
	 */
	private WithDrawType withdrawType = null;
	/**
	 * Both limits stay -1 until the query fills them; only todayLimit is read later, in the
	 * daily-lock check.
	 */
	private double perLimit = -1;
	private double todayLimit = -1;
	private double availableAmount;
	/**
	 * All three flags start true, so the confirm button stays disabled until data has loaded and
	 * every field holds valid input.
	 */
	private boolean amountInvalid = true;
	private boolean accountEmpty = true;
	private boolean accountNameEmpty = true;
	private TextView tvTaxPoint = null;
	private TextView tvBalance = null;
	private LinearLayout llContainer = null;
	private double defaultFeeValue = 13;
	/**
	 * Upper fee bound. It starts at 13 and is replaced by the parsed cash_max each time calcFee
	 * charges a fee; a value of 0 turns the cap off.
	 */
	private double cashMax = 13;
	private TextView tvEmoneyName = null;

	//关于提现的基本信息：如账户余额等
	private QueryWithrawResultInfo withdrawInfo = null;

	//限制输入金额最多两位小数
	private InputFilter amountFilter = new InputFilter() {

		// Runs before each edit: source is the text being inserted and dest is the current text.
		// Returning null accepts source unchanged, and returning a shorter sequence trims it.
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// An empty source means a deletion, which is always allowed.
			if("".equals(source.toString())){
		        return null;
		    }
		    String dval=dest.toString();
		    // A trailing dot, as in "12.", splits into one element, so typing the first decimal
		    // digit is never blocked here.
		    String[] splitArray=dval.split("\\.");
		    if(splitArray.length>1){
		        String dotValue=splitArray[1];
		        int diff=dotValue.length()+1-2;
		        // With two decimals already present, inserting at or before the dot only changes
		        // the integer part, so it is allowed, except that a "0" source at position 0 is
		        // turned into an empty string.
		        if(dotValue.length()==2&&dstart<=splitArray[0].length()){
		        	if(dstart==0 && "0".equals(source)){
		        		return "";
		        	}
		            return source;
		        }
		        // diff is the number of decimals minus one. For dest "12.34" and "5" typed at the
		        // end, diff is 1 and subSequence(0, 0) returns "", so the third decimal is
		        // dropped. For "12.3", diff is 0 and the digit is accepted.
		        if(diff>0){
		            return source.subSequence(start, end-diff);
		        }
		    }
		    return null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_withdraw_rmb);
		// Must be created before initViews, because initViews ends by calling loadWithdrawInfo,
		// which uses it.
		repository = new WalletServerInfImpl(this);
		initViews();
		initListeners();

		setToolbarTitle(R.string.module_wallet_withdraw);
		setSupportActionBar(toolbar);
		setupActionBar();
	}

	private void initViews(){
		etAmount = (ClearEditText)findView(R.id.module_wallet_withdraw_max_num_et);

		//设置输入金额的过滤器
		etAmount.setFilters(new InputFilter[] { amountFilter });

		//账户
		etAccount = (ClearEditText) findView(R.id.module_wallet_withdraw_alipay_account_et);
		//账户名称
		etAccountName = (ClearEditText) findView(R.id.module_wallet_alipay_account_name_et);
		//手续费
		tvFee = (TextView)findView(R.id.module_wallet_withdraw_feenum_tv);
		// Shows a zero fee until an amount is entered; tvFee has to be looked up first.
		showFee("0.00");

		btnConfirm = (Button)findView(R.id.module_wallet_withdraw_confirm_but);

		//提醒
		llTip = (LinearLayout) findView(R.id.module_wallet_withdraw_tip_lin);
		tvWithdrawCash = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv2);//该账户最多可提现
		tvCanWithdraw = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv3);//当前最多可体现
		tvAmountTip = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv4);
		llTipExceed = (LinearLayout) findView(R.id.module_wallet_withdraw_tiplin01);
		tvExceed = (TextView) findView(R.id.module_wallet_withdraw_exceedtv);

		//余额
		tvBalance = (TextView)findView(R.id.module_wallet_emoney_balance);
		tvTaxPoint = (TextView)findView(R.id.module_wallet_emoney_taxpoint);
		tvEmoneyName = (TextView) findView(R.id.module_wallet_withdraw_msgtip_tv5);

		llContainer = (LinearLayout)findView(R.id.wallet_withdraw_container);
		//获取账户基本信息
		loadWithdrawInfo();
	}

	private void initListeners(){

		llContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContainerClick();
			}
		});

		// Does nothing before the query succeeds, because setMaxAmount ignores a null
		// withdrawInfo. Once the watchers are attached, the text it sets runs the amount watcher
		// like typed input.
		tvTaxPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//将最大金额输入到输入框，不用判断最大最小金额
				setMaxAmount(withdrawInfo);
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goConfirm();
			}
		});
	}

	private void setMaxAmount(QueryWithrawResultInfo resultInfo){
		if(resultInfo == null){
			return;
		}
		// withdraw_emoney is the same maximum the amount watcher checks against, so this value
		// never triggers the over-limit warning.
		double amount = resultInfo.getWithdraw_emoney();
		etAmount.setText(AmountFormatter.formatAmount(String.valueOf(amount)));
	}

	/**
	 * 确定按钮状态
	 */
	private void updateConfirmState(){
		// The button is enabled only when the amount is valid and both account fields are
		// non-empty.
		if (amountInvalid || accountEmpty || accountNameEmpty) {
			btnConfirm.setEnabled(false);
		} else {
			btnConfirm.setEnabled(true);
		}

	}

	/**
	 * Called from the success callback of loadWithdrawInfo after the fields are prefilled, so
	 * setting that prefilled text does not fire these watchers.
	 */
	private void addTextWatchers(){

			//输入框内容变化事件监听
		   etAmount.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(!TextUtils.isEmpty(s)){
						etAmount.setTextSize(50);
						String s1 = s.toString();
						// A lone "." is cleared; the setText call runs this watcher again with
						// empty text, which takes the empty branch below.
						if(".".equals(s1)){
							etAmount.setText("");
							etAmount.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
							return ;
						}

						//第一位数字为0而且长度为2，要去掉最前面的 0
						if(s1.length() == 2 && s1.startsWith("0") && !"0.".equals(s1)){
							etAmount.setText("0");
							etAmount.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
							etAmount.setSelection(1);
							return ;
						}
					   //输入金额有效
					   amountInvalid = false;
					   String cashamount = AmountFormatter.formatAmount(s.toString());
					   // A zero amount, for example "0", leaves amountInvalid true and skips the
					   // fee.
					   if(Double.parseDouble(cashamount) != 0){
						double tobeCashMount = Double.parseDouble(cashamount);
						etAmount.setTextSize(50);
						double exceedMax = withdrawInfo.getWithdraw_emoney();
						// The maximum is withdraw_emoney from the query. Above it the text turns
						// red, the fee shows zero and confirming is blocked.
						if(tobeCashMount > exceedMax){
							etAmount.setTextColor(getResources().getColor(R.color.module_wallet_color13));
							tvExceed.setVisibility(View.VISIBLE);
							tvExceed.setTextColor(getResources().getColor(R.color.module_wallet_color13));
							tvExceed.setText(getResources().getString(R.string.module_wallet_withdraw_amount_exceed));
							   showFee("0.00");
							   amountInvalid = true;
						}else{
							tvExceed.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
							   amountInvalid = false;
 							   etAmount.setTextSize(50);
							   etAmount.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));

							   //重新计算手续费
							   calcFee(cashamount);
							   // Overwrites the over-limit message left in tvExceed with the
							   // tax-rate line.
							   showTaxPoint();
						}
					   }else{
							amountInvalid = true;
					   }

					}else{
						// Empty input shrinks the text size back to 16 for the hint and resets the
						// fee and tax line.
						showFee("0.00");
						etAmount.setTextSize(16);
						etAmount.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
						amountInvalid = true;
						showTaxPoint();
					}
					// Runs at the end of every path that does not return early, so the button
					// follows the new amount.
					updateConfirmState();
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});

			 //输入的支付宝的账户
				etAccount.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
		                       int count) {
						// Only emptiness is checked; the account text itself is not validated
						// here.
						if(TextUtils.isEmpty(s))
							accountEmpty = true;
						else
							accountEmpty = false;
						updateConfirmState();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
			                   int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
				//输入的支付宝对应的姓名
				etAccountName.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
		                       int count) {
						if(TextUtils.isEmpty(s))
							accountNameEmpty = true;
						else
							accountNameEmpty = false;
						updateConfirmState();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
			                   int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
	}



	private void showTaxPoint(){
		// Percent format with at least one decimal, so a tax point of "0.006" shows as "0.6%" and
		// "0.01" as "1.0%" in an English locale.
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(1);

		String baifentip = nf.format(Double.parseDouble(withdrawType.getTax_point()));
		tvExceed.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
		tvExceed.setText(getResources().getText(R.string.module_wallet_withdraw_to_alipay_account) + " " + baifentip);
	}

	/**
	 * 计算手续费
	 */
	private void calcFee(String cashAmount){
 		// Computes the fee and writes it into tvFee; goConfirm later reads the fee back from that
 		// label, so the label is where the fee is kept.
 		double cashd = Double.parseDouble(cashAmount);//要体现的金额
		double exemptAmount = withdrawInfo.getExempt_amount();//免费用度
		double hadwithdrawAmount = withdrawInfo.getTotal_withdraw_amount();//已体现
 		double feeMin = Double.parseDouble(withdrawType.getCash_min());//最低收费

		double fee;
		// Free quota still covers the whole amount. For example: exempt 1000, already withdrawn
		// 800, amount 150 gives 950, so there is no fee.
		if(cashd + hadwithdrawAmount <= exemptAmount){//免费用度没用完
			fee = 0;

		}else if(withdrawInfo.getAmount() <= feeMin){//余额不高于最低收费
 			  fee = 0;

 		}else if(hadwithdrawAmount >= exemptAmount){//免费用度用完
 			// Free quota already used up, so the full amount is charged. The amount is rounded to
 			// cents, times the tax point, then rounded to one decimal HALF_UP. Example: 20000 at
 			// 0.001 gives 20.0, which stays between a min of 2 and a max of 25; 50000 gives 50.0,
 			// capped to 25.
 			fee = Math.round(cashd*100)/100.0 * Double.parseDouble(withdrawType.getTax_point());
			DecimalFormat f = new DecimalFormat("0.0");
			f.setRoundingMode(RoundingMode.HALF_UP);
			fee = Double.parseDouble(f.format(fee));

			if(!TextUtils.isEmpty(withdrawType.getCash_min())){
				feeMin = Double.parseDouble(withdrawType.getCash_min());
			}
			if(!TextUtils.isEmpty(withdrawType.getCash_max())){
				cashMax = Double.parseDouble(withdrawType.getCash_max());
			}

			//手续费限定在最低收费与最高收费之间
			if(fee <= feeMin && feeMin != 0){
				fee = feeMin;
			}else if(fee > cashMax && cashMax != 0){
				fee = cashMax;
			}



		}else{//免费用度用完了一部分
			 // Only the part above the remaining quota is charged. Example: exempt 1000, withdrawn
			 // 800, amount 500 leaves 300; at 0.001 the fee is 0.3, raised to a minimum of 2.
			 cashd = cashd + hadwithdrawAmount - exemptAmount;
			 fee = Math.round(cashd*100)/100.0 * Double.parseDouble(withdrawType.getTax_point());
			 DecimalFormat f = new DecimalFormat("0.0");
				f.setRoundingMode(RoundingMode.HALF_UP);
				fee = Double.parseDouble(f.format(fee));

			 if(!TextUtils.isEmpty(withdrawType.getCash_min())){
					feeMin = Double.parseDouble(withdrawType.getCash_min());
			 }
			 if(!TextUtils.isEmpty(withdrawType.getCash_max())){
				 cashMax = Double.parseDouble(withdrawType.getCash_max());
			 }
			 //手续费限定在最低收费与最高收费之间
			if(fee <= feeMin && feeMin != 0){
				fee = feeMin;
			}else if(fee > cashMax && cashMax != 0){
				fee = cashMax;
			}

		}
		String showFee = AmountFormatter.formatAmount(String.valueOf(fee));

		// Same text layout as showFee, so extractAmount in goConfirm can parse the number back
		// out.
		this.tvFee.setText(this.getResources().getString(R.string.moudle_wallet_rmbfee,showFee) + GlobalVariables.getInstance(this).getWallet_rmb_name());

	}

	/**
	 * 提交操作
	 */
	private void goConfirm(){
		// Reaching here requires the button to be enabled, so all three flags are false.
		String withdrawAmount = etAmount.getText().toString();
		//校验提现数值为0时  不能提现
		if(Double.parseDouble(AmountFormatter.formatAmount(withdrawAmount)) == 0){
			ToastUtil.show(R.string.module_wallet_withdraw_amount_cannot_be_zero);
			return ;
		}

		String withdrawAccount = etAccount.getText().toString();
		String withdrawAccountName = etAccountName.getText().toString();
		// The fee comes from the label last written by calcFee or showFee, not from a new
		// calculation.
		String payFee = AmountFormatter.extractAmount(tvFee.getText().toString());
		Intent intent=new Intent(this, WalletWithDrawConfirmActivity.class);
		// If amount plus fee is more than the balance, the amount becomes the whole balance and
		// the fee is recalculated for it. Example: balance 100, amount 99, fee 2 gives 101, so the
		// amount becomes "100.0".
		if(Double.parseDouble(payFee) + Double.parseDouble(withdrawAmount) > withdrawInfo.getAmount()){
			withdrawAmount = String.valueOf(withdrawInfo.getAmount());

			calcFee(withdrawAmount);
			payFee = AmountFormatter.extractAmount(tvFee.getText().toString());
		}
		//余额不高于最低收费时不收手续费
		if(withdrawInfo.getAmount() <= Double.parseDouble(withdrawType.getCash_min())){
			payFee = "0.00";
		}



		//全部提现
		if(Double.parseDouble(withdrawAmount) == withdrawInfo.getAmount()){
			  // When withdrawing the whole balance, the fee is taken out of it. Example: 100 minus
			  // fee 2 sends "98.00" with pick_all true; otherwise the entered amount is sent and
			  // the fee is charged on top.
			  intent.putExtra("pick_all",true);

			  //保留两位数字
			  DecimalFormat f = new DecimalFormat("0.00");
			  f.setRoundingMode(RoundingMode.HALF_UP);
			  intent.putExtra("withdraw_amount",AmountFormatter.formatAmount(String.valueOf(f.format(Double.parseDouble(withdrawAmount) - Double.parseDouble(payFee)))));
		}else{
			  intent.putExtra("pick_all",false);
		  	  intent.putExtra("withdraw_amount",
			  AmountFormatter.formatAmount(withdrawAmount));
		}


		
		intent.putExtra("withdraw_account", withdrawAccount);
		//账号名称
		intent.putExtra("withdraw_name", withdrawAccountName);
		// Same channel code that loadWithdrawInfo queries with.
		intent.putExtra("withdraw_type","CHANNEL_EMONEY_RMB");
		intent.putExtra("withdraw_fee", payFee);
		startActivity(intent);

	}

	/**
	 * 显示手续费
	 */
	private void showFee(String value){
		// Formats the value with the wallet's currency name; calcFee writes the same layout.
		tvFee.setText(this.getResources().getString(R.string.moudle_wallet_rmbfee,value) + GlobalVariables.getInstance(this).getWallet_rmb_name());
	}

	/**
	 * 查询提现信息
	 */
	private void loadWithdrawInfo(){
		// The callback is set up with the repository's dialog through initDialog.
		repository.queryWithdraw("CHANNEL_EMONEY_RMB", new WalletHttpCallback<QueryWithrawResultInfo>(){
			@Override
			public void onHttpSuccess(QueryWithrawResultInfo result) {
				if(result != null){
					withdrawInfo = result;
					//默认手续费率
					withdrawType = result.getOperate_type();
					// Empty bounds become "0.00" so that later parseDouble calls never get an
					// empty string, and a bound of 0 means none in calcFee.
					if(TextUtils.isEmpty(withdrawType.getCash_max())){
						withdrawType.setCash_max("0.00");
					}
					if(TextUtils.isEmpty(withdrawType.getCash_min())){
						withdrawType.setCash_min("0.00");
					}
					result.setOperate_type(withdrawType);
					llTip.setVisibility(View.VISIBLE);
					todayLimit = result.getToday_limit();
					perLimit = result.getPer_limit();
					// The hint shows withdraw_emoney, the same maximum the amount watcher checks
					// against.
					String tdlimit = AmountFormatter.formatAmount(String.valueOf(result.getWithdraw_emoney()));//当前最多可提现金额
					String hintText = getResources().getString(R.string.module_wallet_current_max_transfer,tdlimit);//当前最多可体现
					etAmount.setHint(hintText + GlobalVariables.getInstance(WalletRmbWithDrawActivity.this).getWallet_rmb_name());
					tvEmoneyName.setText(GlobalVariables.getInstance(WalletRmbWithDrawActivity.this).getWallet_emoney_name());
					tvWithdrawCash.setText(String.valueOf(result.getWithdraw_cash()));//该帐户最多可提现
					tvBalance.setText(AmountFormatter.formatAmount(String.valueOf(result.getAmount())) + GlobalVariables.getInstance(WalletRmbWithDrawActivity.this).getWallet_rmb_name());
					tvCanWithdraw.setText(getString(R.string.module_wallet_can_be_withdraw));
					tvAmountTip.setText(String.valueOf(result.getAmount()));
					availableAmount = result.getAmount();
					 // accountEmpty is set by hand below because the watchers are not attached
					 // yet.
					 etAccount.setText((result.getWithdraw_to() != null ) ? result.getWithdraw_to() : "");
					 etAccount.setClearIconVisible(false);
					 if(!TextUtils.isEmpty(result.getWithdraw_to())){
						 accountEmpty = false;
					 }
					  // 如果当日可提现金额为0，则禁用输入框
					 if(result.getToday_enable() <= 0 && todayLimit != 0){
						 etAmount.setEnabled(false);
						 etAmount.setTextSize(16);
						 etAmount.setHintTextColor(getResources().getColor(R.color.module_wallet_color16));
						 etAmount.setHint(getResources().getString(R.string.module_wallet_withdraw_arrive_today_limit));
						 etAccount.setEnabled(false);
						 etAccountName.setEnabled(false);
						 tvTaxPoint.setEnabled(false);
						 amountInvalid = true;
					 }else{
						 etAmount.setEnabled(true);
						 etAmount.setHintTextColor(getResources().getColor(R.color.module_wallet_text_color5));
 					 }
					 // Sets tvExceed to the tax-rate line from the loaded tax point.
					 showTaxPoint();
					 etAccountName.setText(result.getValidate_name() != null ? result.getValidate_name() : "");
					 etAccountName.setClearIconVisible(false);
					 if(!TextUtils.isEmpty(result.getValidate_name())){
						 accountNameEmpty = false;
					 }
				}
				// The watchers are added after the prefilled account and name texts are set, so
				// that setText does not run them. They are added only when result is not null,
				// since the amount watcher reads withdrawInfo.
				if(result != null){
					addTextWatchers();
				}
				// Also runs when result is null; the flags are then still true, so the button
				// stays disabled.
				updateConfirmState();
			}

			@Override
			public void onHttpFail(Exception e) {
				BaseActivity.handleHttpError(e);
			}
		}.initDialog(repository.getDialog()));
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
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wallet_menu_withdraw, menu);
		mSkin.enableMenuChangeable(this, menu, R.menu.wallet_menu_withdraw);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the withdrawal protocol page. The method returns true for every item, so no menu
		// selection is passed on to the superclass.
		if(item.getItemId() == R.id.wallet_withdraw_help){
			AppFactory.instance().goPage(this, getProtocolUrl());
		}

		return true;
	}


	private String getProtocolUrl() {
		getResources().getConfiguration().locale.getLanguage();
		// Appends the RMBWithdrawProtocol path to the configured protocol base address.
		return GlobalVariables.getInstance(this).getmProtocolUrl() + "/walletprotocol/?protocolCode=RMBWithdrawProtocol";
	}
}
