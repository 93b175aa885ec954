/*
 * Validates a payment certificate and then hands it to a subclass. pay builds a fresh
 * DefaultPayCertValidator and throws IllegalArgumentException when validation fails. It then
 * stores the certificate's source component id in a field subclasses read, and only after that
 * calls the abstract handlePayCert.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import com.nd.sdp.android.ndpayment.PayParamUtils;
import com.nd.sdp.android.ndpayment.callback.PayCertValidator;
import com.nd.sdp.android.ndpayment.callback.PaymentCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	:  处理不同支付渠道支付请求的基类</p>
 */
public abstract class BasePayHandler implements PaymentCallback {
	/**
	 * Replaced with a new DefaultPayCertValidator on every pay call, so a validator assigned
	 * beforehand is not used.
	 */
	protected PayCertValidator validator = null;
	protected String sourceComponentId = "";
	
	public BasePayHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void pay(MapScriptable<String, Object> payCert) {
		// 校验参数
		validator = new DefaultPayCertValidator();
		boolean validated = validator.validate(payCert);

		if (!validated) {
			throw new IllegalArgumentException("the paycert is invalid");
		}
		
		// 记录源组件id
		sourceComponentId = PayParamUtils.getSourceComponentId(payCert);
		
		// 调用实际处理的逻辑
		handlePayCert(payCert);
	}
	
	/**
	 * <p>Description	: 在校验完成参数之后调用平台服务进行支付处理</p>
	 * @param payCert
	 */
	public abstract void handlePayCert(MapScriptable<String, Object> payCert);
}
