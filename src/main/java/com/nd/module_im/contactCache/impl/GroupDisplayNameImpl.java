/*
 * Uses a group's name as its display name, and returns null for a null group.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;

import nd.sdp.android.im.sdk.group.Group;

public class GroupDisplayNameImpl implements IContactDisplayName<Group> {
	@Override
	public CharSequence getDisplayName(Group component) {
		return component == null ? null : component.getGroupName();
	}
}
