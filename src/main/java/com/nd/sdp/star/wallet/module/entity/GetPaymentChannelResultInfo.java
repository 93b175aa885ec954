/*
 * Result of a payment channel lookup: the channel and a message code, both kept as plain strings
 * exactly as the JSON gives them, with no parsing or checks.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class GetPaymentChannelResultInfo {
	@JsonProperty("payment_channel")
	private String payment_channel;

	@JsonProperty("msg_code")
	private String msg_code;

	public GetPaymentChannelResultInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPayment_channel() {
		return payment_channel;
	}

	public void setPayment_channel(String payment_channel) {
		this.payment_channel = payment_channel;
	}

	public String getMsg_code() {
		return msg_code;
	}

	public void setMsg_code(String msg_code) {
		this.msg_code = msg_code;
	}
}
