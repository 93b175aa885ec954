/*
 * Declares callbacks that receive a group's user list, a deleted member's uid with its list
 * position, a group info list through onGroupNameModified, and DAO errors.
 */
package com.nd.android.weiboplugin.star.activity.viewInterface;

import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.smartcan.frame.exception.DaoException;

public interface IRelationshipMemberManager {
	void onGroupUserListGeted(MicroblogGroupUserList rets);
	void onDeleteMemberComplete(long uid,int position);
	void onGroupNameModified(MicroblogGroupInfoList rets);
	void onError(DaoException e);
}
