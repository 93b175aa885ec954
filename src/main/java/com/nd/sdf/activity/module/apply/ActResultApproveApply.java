/*
 * Jackson-bound result carrying an apply id and an integer status. Unknown JSON properties are
 * ignored, null fields are left out when writing, and apply_id is always written before status.
 */
package com.nd.sdf.activity.module.apply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"apply_id", "status"})
public class ActResultApproveApply{
	// The field annotations and the setter annotations name the same JSON keys, so reading and
	// writing use "apply_id" and "status".
	@JsonProperty("apply_id")
	private String applyId;
	@JsonProperty("status")
	private int status;

	// The if block never runs, because Boolean.FALSE unboxes to false.
	public ActResultApproveApply() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getApplyId() {
		return applyId;
	}

	@JsonProperty("apply_id")
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public int getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(int status) {
		this.status = status;
	}
}
