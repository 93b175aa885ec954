/*
 * Pays with points in two server calls that share one PaymentServer and its dialog. It first
 * fetches a dynamic key, then builds a PointRequestParam from the uid, point name and order id in
 * the certificate, gives it the key, and submits it with payPoint. A positive result sends a
 * success notification; a negative result, or a failure of either call, sends a fail notification
 * with an empty reason. All notifications use the sourceComponentId that BasePayHandler.pay
 * recorded before calling handlePayCert.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PointPayResultInfo;
import com.nd.sdp.android.ndpayment.entity.PointRequestParam;
import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 积分支付类</p>
 */
public class PointPayHandler extends BasePayHandler {
	private Context context = null;
	/**
	 * Created once per handler and reused by both requests of every payment made through it.
	 */
	private PaymentServer payServer = null;

	public PointPayHandler(Context mContext) {
		context = mContext;
		payServer = new PaymentServer(context, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handlePayCert(MapScriptable<String, Object> payCert) {
		String uid = (String) payCert.get("uid");
		final String order_id = (String) payCert.get("order_id");
		String sourceComid = (String) payCert.get("source_component_id");
		final String point_name = (String) payCert.get("point_name");
		// The static source id is set before the first request, so it is in place while the calls
		// are pending.
		PayResultNotification.sourceComponentId = sourceComid;
		payServer.getDynamicKey(new WalletHttpCallback(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object o) {
				handleDynamicKey((GetDynamicKeyResultInfo)o);
			}

			public void handleDynamicKey(GetDynamicKeyResultInfo result) {
				String dynamicKey = result.getKey();
				PointRequestParam param = new PointRequestParam(uid,point_name, order_id);
				param.getSign(dynamicKey);

				payServer.payPoint(param, new WalletHttpCallback(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onHttpSuccess(Object o) {
						handlePointResult((PointPayResultInfo)o);
					}

					public void handlePointResult(PointPayResultInfo result) {
						if(result.isResult()){
							PayResultNotification.notifySuccess(context, sourceComponentId);
						}else{
							PayResultNotification.notifyFail(context,"",sourceComponentId);
						}
					}

					@Override
					public void onHttpFail(Exception e) {
						PayResultNotification.notifyFail(context,"",sourceComponentId);
					}
				}.initDialog(payServer.getDialog()));

			}

			@Override
			public void onHttpFail(Exception e) {
				PayResultNotification.notifyFail(context,"",sourceComponentId);
			}
		}.initDialog(payServer.getDialog()));
	}
}
