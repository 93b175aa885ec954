/*
 * Holds the result of a PDF conversion request. The status and dentry_id JSON values are both kept
 * as plain strings, with no parsing or checks.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** ndvconf pdf转换请求结果 */
public class PdfTransferResult {

	@JsonProperty("status")
	private String status;
	@JsonProperty("dentry_id")
	private String dentry_id;

	public PdfTransferResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getDentry_id() {
		return dentry_id;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}

	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
