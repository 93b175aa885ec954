/*
 * Request for changing a follow group's sort order. It adds an "order" field to what
 * MicroblogModifyGroupInfo carries.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述:修改分组排序的接口
 */
public class MicroblogModifyOrderInfo extends MicroblogModifyGroupInfo {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("order")
	private Integer order;

	public MicroblogModifyOrderInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Requires setOrder first, because the Integer starts null and unboxing it throws
	 * NullPointerException.
	 */
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
}
