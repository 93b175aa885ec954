/*
 * Declares callbacks for a member-adding view. The view supplies a Context and the users chosen to
 * add. It receives category names with their users, search results for an input, the added user
 * ids and DAO errors.
 */
package com.nd.android.weiboplugin.star.activity.viewInterface;

import android.content.Context;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMemberAdd {
	Context onGetContext();
	void onMemberFollowingGot(List<String> categoryList, Map<String, List<User>> datas);
	void onError(DaoException e);

	void onSearchResult(String input,List<User> result);
	List<User> onGetToAddUsers();
	void onMembersAdded(ArrayList<Long> uids);
}
