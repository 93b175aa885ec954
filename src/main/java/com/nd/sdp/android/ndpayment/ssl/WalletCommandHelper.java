/*
 * Sends payment HTTP requests through StarCommandHelper and, when built with showDialog true,
 * shows one loading dialog for them. The constructor creates the dialog once and doHttpCommand
 * shows it before every request, but nothing here dismisses it. Handing getDialog() to
 * WalletHttpCallback.initDialog lets the callback dismiss it on success or on failure.
 */
package com.nd.sdp.android.ndpayment.ssl;

import android.content.Context;

import com.nd.sdp.android.ndpayment.common.WalletParamInitializer;
import com.nd.sdp.android.ndpayment.util.GlobalCounter;
import com.nd.sdp.android.ndpayment.util.PaymentGlobalVariables;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Wraps StarCommandHelper requests, optionally showing a loading dialog while a request runs.
 */
public class WalletCommandHelper{

	/**
	 * When false no dialog is created, so doHttpCommand only refreshes parameters and sends.
	 */
	private boolean showDialog = true;
	private LoadingDialog loadingDialog = null;
	private Context context = null;
	
	public WalletCommandHelper(Context context, boolean showDialog) {


		this.showDialog = showDialog;
		// 建立对话框
		if (showDialog) {
			Logger.i("WalletCommandHelper", "begin new dialog1");
			loadingDialog = new LoadingDialog(context);
			Logger.i("WalletCommandHelper", "end new dialog1");

		}
		this.context = context;
		// Each construction updates the global counter from the current environment key.
		GlobalCounter.counter = PaymentGlobalVariables.getInstance(context).getmCurrentEvnKey();
	}
	
	/**
	 * Null when the helper was built with showDialog false, which makes a later initDialog call a
	 * no-op for dismissal.
	 */
	public LoadingDialog getDialog() {
		return loadingDialog;
	}

	/**
	 * Global parameters are refreshed before every request so host and org placeholders match the
	 * current environment.
	 */
	public <T> void doHttpCommand(final StarRequest<T> req, WalletHttpCallback<T> callBack) {

		// 传入并初始化参数
		WalletParamInitializer.initGlobalParams(context);
		
		// 检查对话框，并显示
		if (showDialog) {
			// Guards the case where LoadingDialog construction left the field unset.
			if (null != loadingDialog) {
				Logger.i("WalletCommandHelper", "show dialog");
				loadingDialog.show();
			}
		}		
		
		//发送请求
		StarCommandHelper.doHttpCommand(req, callBack);		
	}
}
