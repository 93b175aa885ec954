/*
 * Callbacks a listener implements to hear of a conference member being added, or removed by uid.
 */
package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.ConfMember;

public interface IConfMemberObserver {
	/**
	 * 新增参会成员执行回调
	 */
	void AddedConfMember(ConfMember member);

	/**
	 * 删除群成员执行回调
	 * 
	 * @param uid
	 *            由uid标识的群成员
	 */
	void RemoveedConfMember(String uid);
}
