/*
 * Bridge object exposed to page JavaScript. callPay base64-decodes a charge string as UTF-8,
 * checks its signature with the key a subclass supplies, and starts the payment. Every failure and
 * the final result go to a CallbackDispatcher, which reports back into the same WebView.
 */
package com.nd.paysdk.web;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.PayManager;
import com.nd.paysdk.model.PayState;

public abstract class PayJavaScript implements IJavaScript {

	public static final String JS_INTERFACE_OBJECT = "ndpaysdk";
	public PayJavaScript(WebView webView) {
		this.webView = webView;
		this.context = webView.getContext();
	}


	@JavascriptInterface
	public void callPay(String chargeData) {
		debugLog("callPay->chargeData:" + chargeData);
		// Empty or null input fails at once with the message that the payment voucher is empty.
		if (TextUtils.isEmpty(chargeData)) {
			payCallBack.onComplete(null, PayState.Fail, 0, "支付凭证为空");
		} else {
			try {
				byte[] bs = Base64.decode(chargeData, Base64.DEFAULT);
				String chargeDataOrigin = new String(bs, "utf-8");
				debugLog("callPay->chargeDataOrigin:" + chargeDataOrigin);
				if (!checkSign(chargeDataOrigin)) {
					payCallBack.onComplete(null, PayState.Fail, 0, "支付凭证签名不正确");
				} else {
					Pay.doPay(this.context, chargeDataOrigin, this.payCallBack);
				}
			} catch (Exception e) {
				// Any exception inside the try, whether from decoding, the signature check or
				// starting the payment, is reported with this base64-failure message.
				payCallBack.onComplete(null, PayState.Fail, 0, "支付凭证base64解析失败");
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public String getSdkVersion() {
		return PayManager.getInstance().getSdkVersion();
	}

	private boolean checkSign(String chargeInfo) {
		return PayManager.getInstance().checkSign(chargeInfo, getSignKey(),debugEnabled);
	}
	
	public abstract String getSignKey();

	private Context context;

	protected boolean debugEnabled = true;

	WebView webView;

	/**
	 * Built with no looper argument, so it binds to the thread that constructs this object; result
	 * callbacks are posted there.
	 */
	Handler handler = new Handler();

	final void debugLog(String log) {
		if (debugEnabled) {
			Log.d("PayJavaScript", log);
		}
	}

	private PayCallBack payCallBack = new CallbackDispatcher(this);
}
