/*
 * Accepts a payment certificate unless it is null or names a channel outside the PaymentChannels
 * list.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import com.nd.sdp.android.ndpayment.PayParamUtils;
import com.nd.sdp.android.ndpayment.callback.PayCertValidator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <p>Description	: 简单校验payment_channel是否合法</p>
 */
public class DefaultPayCertValidator implements PayCertValidator {
	
	public DefaultPayCertValidator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public boolean validate(MapScriptable<String, Object> payCert) {
		boolean validated = false;

		// A null certificate stays false; a missing channel and a listed one both pass, so only an
		// unknown channel such as "CHANNEL_BANK" is rejected.
		if (payCert != null) {
			Logger.i("DataValidation", "the payCert param can't be null");

			String channel = PayParamUtils.getPaymentChannel(payCert);

			if (channel != null && PaymentChannels.isValidChannel(channel)) {
				Logger.i("DataValidation", "the payment_channel is invalid");
				return true;
			}
			if(channel ==null){
				return true;
			}
		}

		return validated;
	}

}
