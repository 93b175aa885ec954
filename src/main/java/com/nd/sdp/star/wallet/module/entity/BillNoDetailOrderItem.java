/*
 * Jackson-bound holder for one order entry of a bill detail. It holds an order id and general,
 * detail-item and time sub-objects, each read from the snake_case key of the same name. Any part
 * absent from the JSON stays null.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BillNoDetailOrderItem {
	@JsonProperty("order_id")
	private String order_id;

	@JsonProperty("general")
	private BillNoDetailOrderItemGeneral general;

	/**
	 * Missing key leaves this array null rather than empty, so check it before iterating.
	 */
	@JsonProperty("detail_items")
	private BillNoDetailOrderItemDetails[] detail_items;

	@JsonProperty("time")
	private BillNoDetailOrderItemTime time;

	public BillNoDetailOrderItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public BillNoDetailOrderItemGeneral getGeneral() {
		return general;
	}

	public void setGeneral(BillNoDetailOrderItemGeneral general) {
		this.general = general;
	}

	public BillNoDetailOrderItemDetails[] getDetail_items() {
		return detail_items;
	}

	public void setDetail_items(BillNoDetailOrderItemDetails[] detail_items) {
		this.detail_items = detail_items;
	}

	public BillNoDetailOrderItemTime getTime() {
		return time;
	}

	public void setTime(BillNoDetailOrderItemTime time) {
		this.time = time;
	}

}
