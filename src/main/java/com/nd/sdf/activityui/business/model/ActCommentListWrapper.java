/*
 * Adapts a CmtIrtCommentList to ICollectionResult. hasData is true only when the list and its
 * items are non-null and hold at least one item, and the no-data tip is read from app string
 * resources each time rather than stored.
 */
package com.nd.sdf.activityui.business.model;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.sdf.activity.module.base.ICollectionResult;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.manager.SdkManager;

public class ActCommentListWrapper implements ICollectionResult {
	private CmtIrtCommentList mList;

	public ActCommentListWrapper(CmtIrtCommentList list) {
		mList = list;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean hasData() {
		return mList != null && mList.getItems() != null
				&& mList.getItems().size() > 0;
	}

	@Override
	public String getNodataTips() {
        // An empty string is returned if the SDK app or the resource lookup throws.
        String nodataTips = "";
		try {
			nodataTips = SdkManager.sharedManager().getApp()
					.getString(R.string.act_str_activity_comment_no_data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodataTips;
	}

	@Override
	public void setNodataTips(String tips) {

	}

	public CmtIrtCommentList getList() {
		return mList;
	}

	public void setList(CmtIrtCommentList list) {
		this.mList = list;
	}

}
