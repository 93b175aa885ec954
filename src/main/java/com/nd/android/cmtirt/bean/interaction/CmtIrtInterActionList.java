/*
 * Holds a page of interaction records from JSON: the "items" list of CmtIrtInterAction, a separate
 * "count" value and an "object_counter" block of CmtIrtObjectCounter. Each part is set on its own
 * by the parser, so callers read the count and the counter as sent rather than deriving them from
 * the items.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtInterActionList extends CmtIrtBaseType {

	private static final long serialVersionUID = 8986017061249150264L;

	public CmtIrtInterActionList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonProperty("object_counter")
	private CmtIrtObjectCounter mObjectCounter;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<CmtIrtInterAction> mItems;

	public CmtIrtObjectCounter getObjectCounter() {
		return mObjectCounter;
	}

	public void setObjectCounter(CmtIrtObjectCounter objectCounter) {
		this.mObjectCounter = objectCounter;
	}

	public List<CmtIrtInterAction> getItems() {
		return mItems;
	}

	public void setItems(List<CmtIrtInterAction> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
	
}
