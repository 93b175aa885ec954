/*
 * Response body of a bill detail query: rows with a total, three lists of type items, a message
 * and an expense/income sum. Each field binds to its snake_case key, and the accessors store and
 * return values unchanged.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BillNoDetailResultInfo {

	/**
	 * rows and total arrive separately, and total is never derived from rows.length, so the two
	 * may differ.
	 */
	@JsonProperty("rows")
	private BIllNoDetailNoRowsItem[] rows;

	/**
	 * A primitive int, so an absent "total" reads as 0, the same as a real zero.
	 */
	@JsonProperty("total")
	private int total;

	/**
	 * operate_type, order_type and channel share one item type and differ only in their JSON key.
	 */
	@JsonProperty("operate_type")
	private BillNoDetailTypeItemBean[] operate_type;

	@JsonProperty("order_type")
	private BillNoDetailTypeItemBean[] order_type;

	@JsonProperty("msg")
	private String msg;

	@JsonProperty("channel")
	private BillNoDetailTypeItemBean[] channel;

	@JsonProperty("sum")
	private BillNoDetailSum sum;

	public BillNoDetailResultInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BIllNoDetailNoRowsItem[] getRows() {
		return rows;
	}

	public void setRows(BIllNoDetailNoRowsItem[] rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setOperate_type(BillNoDetailTypeItemBean[] operate_type) {
		this.operate_type = operate_type;
	}

	public void setOrder_type(BillNoDetailTypeItemBean[] order_type) {
		this.order_type = order_type;
	}

	public BillNoDetailTypeItemBean[] getOperate_type() {
		return operate_type;
	}

	public BillNoDetailTypeItemBean[] getOrder_type() {
		return order_type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public BillNoDetailTypeItemBean[] getChannel() {
		return channel;
	}

	public void setChannel(BillNoDetailTypeItemBean[] channel) {
		this.channel = channel;
	}

	public BillNoDetailSum getSum() {
		return sum;
	}

	public void setSum(BillNoDetailSum sum) {
		this.sum = sum;
	}
}
