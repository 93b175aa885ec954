/*
 * Holds the fixed list of payment channel names accepted by the certificate validator.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

/**
 * <p>Description	: 支付渠道命名工具类</p>
 */
public class PaymentChannels {
	/**
	 * <p>Description	: 校验是否是有效的渠道常量定义</p>
	 * @param channel 渠道号
	 * @return 是true，否false
	 */
	public static boolean isValidChannel(String channel) {
		boolean valid = false;
		
		if (channel != null) {
			// Matching is exact and case-sensitive: "CHANNEL_ALIPAY" passes, while
			// "channel_alipay" and null do not.
			if (channel.equals("CHANNEL_CASH")
			  || channel.equals("CHANNEL_ALIPAY")
			  || channel.equals("CHANNEL_WECHAT")
			  || channel.equals("CHANNEL_PAYPAL")
			  || channel.equals("CHANNEL_EMONEY")
			  || channel.equals("CHANNEL_POINT")
				|| channel.equals("CHANNEL_EMONEY_RMB")) {
				valid = true;
			}
		}
		return valid;
	}
}
