/*
 * Jackson model for one role entry that exposes only its code; unknown JSON fields are ignored and
 * null fields are omitted on output.
 */
package com.nd.module_cloudalbum.analyze.renrentong.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RoleItem {

	@JsonProperty("code")
	private String code;

	public String getCode() {
		return code;
	}
}
