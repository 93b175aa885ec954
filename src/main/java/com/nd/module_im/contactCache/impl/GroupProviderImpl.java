/*
 * Resolves a group id string to a Group by trying the SDK group cache manager, then the locally
 * stored group, then getGroup on the user's groups. The first non-null result wins.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

public class GroupProviderImpl implements IContactProvider<Group> {
	@NonNull
	@Override
	public Group getContact(String key) throws ContactProviderException {
		// A non-numeric key such as "abc" throws an unchecked NumberFormatException rather than a
		// ContactProviderException.
		long groupId = Long.parseLong(key);

		Group component = GroupCacheManager.getInstance().getGroupById(groupId);
		if (component == null) {
			component = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
		}

		if (component == null) {
			component = _IMManager.instance.getMyGroups().getGroup(groupId);
		}

		if (component == null) {
			// Throwing instead of returning null keeps the @NonNull contract, so
			// GroupCacheImpl.getContact never stores null.
			throw new ContactProviderException("get group is null");
		}
		return component;
	}
}
