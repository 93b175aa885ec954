/*
 * Result of a withdrawal query: per-transaction and daily limits, several amounts and totals, a
 * validated name, a target, and an operate type. Every amount is a double, and each field binds to
 * its snake_case key.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryWithrawResultInfo {
	/**
	 * Doubles store amounts in binary floating point, so decimal values are not exact: 0.1 plus
	 * 0.2 gives 0.30000000000000004, and comparing a sum with a limit can be off in the last
	 * digits.
	 */
	@JsonProperty("per_limit")
	private double per_limit;

	@JsonProperty("today_limit")
	private double today_limit;

	/**
	 * A single WithDrawType object here, not an array as in the bill result.
	 */
	@JsonProperty("operate_type")
	private WithDrawType operate_type;

	@JsonProperty("amount")
	private double amount;

	@JsonProperty("exempt_amount")
	private double exempt_amount;

	@JsonProperty("validate_name")
	private String validate_name;

	@JsonProperty("withdraw_to")
	private String withdraw_to;

	@JsonProperty("total_withdraw_amount")
	private double total_withdraw_amount;

	@JsonProperty("withdraw_cash")
	private double withdraw_cash;

	/**
	 * Missing numeric keys read as 0.0, so an absent today_enable cannot be told from a real zero.
	 */
	@JsonProperty("today_enable")
	private double today_enable;

	@JsonProperty("withdraw_emoney")
	private double withdraw_emoney;

	public QueryWithrawResultInfo() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The accessors do not follow field order; Jackson binds by key, so reordering them changes
	 * nothing.
	 */
	public double getWithdraw_emoney() {
		return withdraw_emoney;
	}

	public void setWithdraw_emoney(double withdraw_emoney) {
		this.withdraw_emoney = withdraw_emoney;
	}

	public double getExempt_amount() {
		return exempt_amount;
	}

	public void setExempt_amount(double exempt_amount) {
		this.exempt_amount = exempt_amount;
	}

	public double getTotal_withdraw_amount() {
		return total_withdraw_amount;
	}

	public void setTotal_withdraw_amount(double total_withdraw_amount) {
		this.total_withdraw_amount = total_withdraw_amount;
	}

	public String getWithdraw_to() {
		return withdraw_to;
	}

	public void setWithdraw_to(String withdraw_to) {
		this.withdraw_to = withdraw_to;
	}

	public String getValidate_name() {
		return validate_name;
	}

	public void setValidate_name(String validate_name) {
		this.validate_name = validate_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public WithDrawType getOperate_type() {
		return operate_type;
	}

	public void setOperate_type(WithDrawType operate_type) {
		this.operate_type = operate_type;
	}

	public double getPer_limit() {
		return per_limit;
	}

	public void setPer_limit(double per_limit) {
		this.per_limit = per_limit;
	}

	public double getToday_limit() {
		return today_limit;
	}

	public void setToday_limit(double today_limit) {
		this.today_limit = today_limit;
	}

	public double getWithdraw_cash() {
		return withdraw_cash;
	}

	public void setWithdraw_cash(double withdraw_cash) {
		this.withdraw_cash = withdraw_cash;
	}

	public double getToday_enable() {
		return today_enable;
	}

	public void setToday_enable(double today_enable) {
		this.today_enable = today_enable;
	}
}
