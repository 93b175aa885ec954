/*
 * Jackson-bound page of activity images. The JSON "count" fills count and "items" fills list, with
 * each element read as ActActivityImageModule. The no-data tip comes from the base class.
 */
package com.nd.sdf.activity.module.images;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActImages extends ActAbsCollectionResult {
	
	@JsonProperty("count")
	private int count;
	@JsonProperty("items")
	@JsonDeserialize(contentAs = ActActivityImageModule.class)
	private List<ActActivityImageModule> list;

	public ActResultGetActImages() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("count")
	public int getCount() {
		return count;
	}

	@JsonProperty("count")
	public void setCount(int total) {
		this.count = total;
	}

	@JsonProperty("items")
	public List<ActActivityImageModule> getList() {
		return list;
	}

	@JsonProperty("items")
	public void setList(List<ActActivityImageModule> list) {
		this.list = list;
	}

	/**
	 * True only for a non-null, non-empty list. count is not consulted, so count 5 with an empty
	 * items array still reports no data.
	 */
	@Override
	public boolean hasData() {
		return null != list && list.size() > 0;
	}
}
