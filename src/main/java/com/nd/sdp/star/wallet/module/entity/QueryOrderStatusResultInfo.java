/*
 * Result of an order status query: a status code and message, a success flag, the order id and
 * number, the payment channel, two more flags, and key and signature strings. All values pass
 * through plain accessors unchanged.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryOrderStatusResultInfo {
	@JsonProperty("status_code")
	private String status_code;

	@JsonProperty("msg")
	private String msg;

	/**
	 * success, exempt and to_open are primitive booleans, so any key missing from the JSON reads
	 * as false.
	 */
	@JsonProperty("success")
	private boolean success;

	/**
	 * order_id and order_no are separate keys; this class does not relate them.
	 */
	@JsonProperty("order_id")
	private String order_id;

	@JsonProperty("order_no")
	private String order_no;

	@JsonProperty("payment_channel")
	private String payment_channel;

	@JsonProperty("exempt")
	private boolean exempt;

	/**
	 * public_key and wallet_sign are kept as received strings; nothing here parses or verifies
	 * them.
	 */
	@JsonProperty("public_key")
	private String public_key;

	@JsonProperty("wallet_sign")
	private String wallet_sign;

	@JsonProperty("to_open")
	private boolean to_open;

	public QueryOrderStatusResultInfo() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Accessor order does not affect binding; Jackson matches by key, so to_open maps like the
	 * other fields.
	 */
	public boolean isTo_open() {
		return to_open;
	}

	public void setTo_open(boolean to_open) {
		this.to_open = to_open;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getPayment_channel() {
		return payment_channel;
	}

	public void setPayment_channel(String payment_channel) {
		this.payment_channel = payment_channel;
	}

	public boolean isExempt() {
		return exempt;
	}

	public void setExempt(boolean exempt) {
		this.exempt = exempt;
	}

	public String getPublic_key() {
		return public_key;
	}

	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}

	public String getWallet_sign() {
		return wallet_sign;
	}

	public void setWallet_sign(String wallet_sign) {
		this.wallet_sign = wallet_sign;
	}
}
