/*
 * Request body for creating a follow group. It sends the group name as "gname" and the group's
 * sort position as "order".
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述:创建关注分组
 */
public class MicroblogCreateGoupInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("gname")
	private String gname;
	
	/**
	 * Defaults to 10, so this value is sent when setOrder is never called.
	 */
	@JsonProperty("order")
    private int order=10;

	public MicroblogCreateGoupInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
	
}
