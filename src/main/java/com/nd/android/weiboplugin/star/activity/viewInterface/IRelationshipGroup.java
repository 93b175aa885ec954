/*
 * Declares callbacks that receive a list of groups, a deleted group's string id, a newly created
 * group, a group list passed through onGroudCreateExceedMaxNumber, and DAO errors.
 */
package com.nd.android.weiboplugin.star.activity.viewInterface;

import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public interface IRelationshipGroup {
	void onGrouplistInfoGeted(ArrayList<MicroblogGroupInfo> rets);
	void onGroupDelete(String strId);
	void onError(DaoException e);
	void onGroudCreateExceedMaxNumber(ArrayList<MicroblogGroupInfo> items);
	void onGroupCreated(MicroblogGroupInfo info);
}
