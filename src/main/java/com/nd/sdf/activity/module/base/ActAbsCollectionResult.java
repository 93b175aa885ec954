/*
 * Base for collection results that stores the tip text shown when there is no data; it starts as
 * an empty string and subclasses decide hasData.
 */
package com.nd.sdf.activity.module.base;

import com.nd.sdp.imapp.fix.Hack;

public abstract class ActAbsCollectionResult implements ICollectionResult{
	private String noDataTips = "";

	public ActAbsCollectionResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getNodataTips() {
		return noDataTips;
	}

	@Override
	public void setNodataTips(String tips) {
		noDataTips = tips;
	}
}
