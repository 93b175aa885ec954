/*
 * Jackson model for the roles response body; getItems returns null when the JSON carries no items
 * field.
 */
package com.nd.module_cloudalbum.analyze.renrentong.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RolesResponse {

	@JsonProperty("items")
	private List<RoleItem> items;

	public List<RoleItem> getItems() {
		return items;
	}

}
