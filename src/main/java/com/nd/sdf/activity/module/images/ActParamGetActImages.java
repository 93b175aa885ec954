/*
 * Query parameters for fetching an activity's images. They default to descending order, offset
 * "0", limit "21" and no count request; offset and limit are kept as strings.
 */
package com.nd.sdf.activity.module.images;

import com.nd.sdf.activity.common.constant.ActivityConst;
import com.nd.sdp.imapp.fix.Hack;

public class ActParamGetActImages {
	public String activityId;
	public ActivityConst.ORDERBY orderby = ActivityConst.ORDERBY.DESC;
	public String offset = "0";
	public String limit = "21";
	public boolean count = false;

	public ActParamGetActImages() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
