/*
 * Base callback for payment requests. It first dismisses the dialog given to initDialog, then
 * replaces the encrypted key of a GetDynamicKeyResultInfo result with its decrypted form, and
 * finally hands the result to the subclass through onHttpSuccess or onHttpFail. The dismissal
 * always runs before the subclass hook, so the hook sees the dialog already closed.
 */
package com.nd.sdp.android.ndpayment.ssl;

import android.content.Context;

import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.util.AesDecryptor;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.UnsupportedEncodingException;

/**
 * 支付的HTTP请求回调函数。
 */
public abstract class WalletHttpCallback<T> extends StarCallBack<T> {

	private final static String TAG = "WalletHttpCallback";
	
	private LoadingDialog dialog = null;
	/**
	 * Set only when initDialog receives a non-null dialog, and null otherwise.
	 */
	private Context mContext = null;

	/**
	 * Returns this for chaining; the dialog is dismissed on both success and failure once set.
	 */
	public WalletHttpCallback<T> initDialog(LoadingDialog dialog) {
		this.dialog = dialog;
		// A null dialog is accepted, and both callbacks then skip the dismissal.
		if (dialog != null){
			mContext = dialog.getContext();
		}

		return this;
	}

	public WalletHttpCallback() {
	}

	@Override
	public void onSuccess(T data) {
		if (dialog != null) {
			Logger.i(TAG,"dismiss dialog on success");
			dialog.dismiss();
		}
		// A dynamic key response is decrypted in place before it reaches onHttpSuccess.
		if (data instanceof GetDynamicKeyResultInfo) {
			GetDynamicKeyResultInfo key = (GetDynamicKeyResultInfo) data;
			String realkey = null;
			try {
				// On any decryption error the key becomes null rather than remaining the encrypted
				// value.
				realkey = AesDecryptor.decryptAes(key.getKey(), AesDecryptor.buildKeyFragment(16));
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			((GetDynamicKeyResultInfo) data).setKey(realkey);

		}
		// Subclasses receive the data after any key decryption, so onHttpSuccess never sees the
		// encrypted key of a dynamic key response.
		onHttpSuccess(data);
	}
	
	@Override
	public void onFail(Exception e) {
		if (dialog != null) {
			Logger.e(TAG,"dismiss dialog on fail");
			dialog.dismiss();
		}
		// Failures carry no key handling, and the exception reaches onHttpFail exactly as
		// received.
		onHttpFail(e);
	}

	public abstract void onHttpFail(Exception e);

	public abstract void onHttpSuccess(T data);
}
