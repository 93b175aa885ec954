/*
 * Turns a cashier payment request into a CashPayParam, hands it to the inherited handlePayResult,
 * and maps the outcome to result notifications. handlePayCert passes the certificate map straight
 * to payWithParams, while subclasses call requestVoucher, which asks the payment server for a
 * voucher and feeds the reply through handleCashResult. Both paths treat a null or empty string
 * from handlePayResult as no failure, and any other string as a failure reason kept in payResult
 * for onPayFail. The success, confirming and cancel hooks report with the inherited
 * sourceComponentId.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.ndpayment.PayCallbackBase;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.sdp.android.ndpayment.entity.CashPayparamDetail;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.android.ndpayment.entity.PaymentGetAlipayVoucherParam;
import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * <p>Description	: 通过收营台进行支付的渠道调用的类，包括支付宝和微信</p>
 */
public class CashierPayHandler extends PayCallbackBase {
	protected Context context = null;
	
	private String payResult;

	public CashierPayHandler(Context mContext) {
		context=mContext;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	/**
	 * <p>Description	:支付宝支付（参数直接调用Java方法）</p>
	 * @param param 数据结构
	 * @throws Exception
	 */
	
	public void payWithParams(Map<String, Object> param) throws Exception{
		// Rejects a null map before any static notification state is touched.
		if(param == null){
			throw new IllegalArgumentException("the aliPay mothod does not surpport null parameter");
		}

		try {
			String source_component_id = (String) param.get("source_component_id");
			// The source component id and the event callback go into static fields of
			// PayResultNotification, so they are shared with the rest of the payment flow and
			// outlive this call.
			PayResultNotification.sourceComponentId = source_component_id;

			String event_callback = (String) param.get("event_callback");
			PayResultNotification.pendingOrderId = event_callback;

			CashPayParam resultInfo = new CashPayParam();
			CashPayparamDetail detailInfo = new CashPayparamDetail();

			@SuppressWarnings("unchecked")
			Map<String, Object> detailMap = (Map<String, Object>) param.get("data");

			detailInfo.setPayParams((String)detailMap.get("PayParams"));
			detailInfo.setPublicKey((String) detailMap.get("PublicKey"));
			detailInfo.setChannel((String) detailMap.get("Channel"));
			detailInfo.setOrderNo((String) detailMap.get("OrderNo"));
			detailInfo.setAmount((String) detailMap.get("Amount"));
			detailInfo.setClientIp((String) detailMap.get("ClientIp"));
			detailInfo.setSubject((String) detailMap.get("Subject"));
			detailInfo.setBody((String) detailMap.get("Body"));
			detailInfo.setTimeExpire((String) detailMap.get("TimeExpire"));
			detailInfo.setRemark((String) detailMap.get("Remark"));
			detailInfo.setSign((String) detailMap.get("Sign"));

			resultInfo.setData(detailInfo);
			resultInfo.setErrorCode((String) param.get("errorCode"));
			resultInfo.setMsg((String)param.get("msg"));
			payResult = handlePayResult(context, resultInfo);
			// Example: a result of null or "" returns quietly, while "ERROR" stays in payResult
			// and is sent through onPayFail as the fail reason.
			if(payResult == null || "".equals(payResult)) {
				return ;
			}
			onPayFail();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * <p>Description	: 请求支付凭证并处理结果</p>
	 * @param orderId
	 */
	public void requestVoucher(String sourceId,String payChannel, String orderId) {

		final String sourceComid = sourceId;

		PaymentGetAlipayVoucherParam payParam = new PaymentGetAlipayVoucherParam();
		PaymentServer payServer = new PaymentServer(context, false);

		payParam.setPayment_channel(payChannel);
		payParam.setOrder_id(orderId);
		payParam.setPublic_key("");
		payParam.setWallet_sign("");

		try {
			// calSign runs only after channel, order id and the blank key fields are set, and its
			// result is stored back as the sign of the same request.
			String signStr = payParam.calSign();
			payParam.setSign(signStr);

			// Success casts the reply to CashPayParam and passes it on with the captured source
			// id; failure shows the cause's message when there is one, otherwise the exception's
			// own message, then posts ClosePaymentEvent.
			payServer.payVoucher(payParam, new WalletHttpCallback(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onHttpSuccess(Object o) {
					handleVoucherResult((CashPayParam)o);
				}

				public void handleVoucherResult(CashPayParam result) {
					handleCashResult(sourceComid,  result);
				}

				@Override
				public void onHttpFail(Exception e) {
					e.printStackTrace();
					if(e.getCause() != null){
						ToastUtil.show(e.getCause().getMessage());
					}else {
						ToastUtil.show(e.getMessage());
					}
					EventBus.getDefault().post(new ClosePaymentEvent());
				}
			}.initDialog(payServer.getDialog()));
		} catch (Exception e) {
			// Errors thrown while signing or starting the request post ClosePaymentEvent without a
			// toast.
			e.printStackTrace();
			EventBus.getDefault().post(new ClosePaymentEvent());
		}

	}
	/**
	 * Applies the same result handling as payWithParams to voucher replies, first putting the
	 * source id back into the static notification field.
	 */
	private void handleCashResult(String sourceComid, CashPayParam resultInfo) {

		PayResultNotification.sourceComponentId = sourceComid;
		payResult = handlePayResult(context,  resultInfo);
		if(payResult == null || "".equals(payResult)) {
			return ;
		}
		
		onPayFail();
	}
	@Override
	public void handlePayCert(MapScriptable<String, Object> payCert){
		try {
			// Exceptions from payWithParams are printed and reported as a fail notification here,
			// so callers of pay never see them thrown.
			payWithParams((Map<String, Object>)payCert);
		} catch (Exception e) {
			e.printStackTrace();
			payResult = e.getMessage() != null ? e.getMessage() : e.toString();
			onPayFail();
		}
	}

	/**
	 *  关闭订单详情界面
	 */
	private void closeOrderDetail() {
		// When an order detail screen is on the activity stack, it opens its success page and
		// closes; only when none is found is the success notification sent directly.
		Activity activity = (Activity) ActivityStack.getLast(PaymentOrderDetailAcvitity.class);
		if (activity != null && activity instanceof PaymentOrderDetailAcvitity) {
			PaymentOrderDetailAcvitity detailActivity = (PaymentOrderDetailAcvitity)activity;
			detailActivity.openSuccessPage(); 
			detailActivity.finish();
		} else {
			PayResultNotification.notifySuccess(context, sourceComponentId);
			
		}
	}
	@Override
	protected void onPaySuccess() {
		closeOrderDetail();
	}

	@Override
	protected void onPayConfirming() {
		PayResultNotification.notifyWaiting(context, sourceComponentId);
	}

	@Override
	protected void onPayCancel() {
		PayResultNotification.notifyCancel(context, sourceComponentId);
	}

	@Override
	protected void onPayFail() {
		// payResult holds the reason from the last handlePayResult call, or the exception message
		// from handlePayCert, and is sent with the fail notification.
		PayResultNotification.notifyFail(context, payResult, sourceComponentId);
	}
	
}
