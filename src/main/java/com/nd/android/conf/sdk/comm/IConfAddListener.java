/*
 * Callbacks for a member joining, given as a full record, or leaving, given by id.
 */
package com.nd.android.conf.sdk.comm;

import com.nd.filesystem.bean.ViewMember;

public interface IConfAddListener {
	
	public void onMemberJoin(ViewMember member);
	public void onMemberLeave(long uid);
	
}
