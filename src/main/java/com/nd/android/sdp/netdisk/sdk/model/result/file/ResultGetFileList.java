/*
 * Jackson-bound page of a file list: items are bound as ResultGetFile entries, and total is an
 * integer count from the server. Without an items key the list stays null, and without total it
 * stays 0.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFileList {
	@JsonProperty("items")
	private List<ResultGetFile> items;
	@JsonProperty("total")
	private int total;
	
	public ResultGetFileList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<ResultGetFile> getItems() {
		return items;
	}

	public int getTotal() {
		return total;
	}

	public void setItems(List<ResultGetFile> items) {
		this.items = items;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
