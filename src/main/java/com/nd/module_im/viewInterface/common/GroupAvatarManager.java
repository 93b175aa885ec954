/*
 * Resolves group avatar URLs from GroupFactory's avatar path through CsManager.getRealUrl, using
 * SIZE_120 when no size is given. A click opens the group settings screen when the uid converts to
 * a nonzero id, and otherwise shows a toast.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.utils.StringUtils;

public class GroupAvatarManager extends AbstractAvatarManager {

	public GroupAvatarManager(int defaultAvatarRes) {
		super(defaultAvatarRes);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void clickAvatar(Context context, String uid, Bundle bundle) {
        long id = StringUtils.getLong(uid);
        // An id of 0 is treated as invalid; the toast shows the raw uid so the bad value is
        // visible.
        if (id == 0) {
            ToastUtils.display(context,"error gid:" + uid);
        } else {
            // The context is turned into an activity through StyleUtils before the settings screen
            // is started.
            GroupSettingActivity.start((Context) StyleUtils.contextThemeWrapperToActivity(context), id);
        }
	}

	@Override
	public String getDisplayUri(String uid) {
		return getDisplayUri(uid, CS_FILE_SIZE.SIZE_120);
	}

	@Override
	public String getDisplayUri(String uid, CS_FILE_SIZE cs_file_size) {
		String size = null;
		if (cs_file_size != null) {
			size = cs_file_size.toString();
		}
		// The uid goes to GroupFactory unchecked, and the size text is the enum's toString().
		return CsManager.getRealUrl(null, GroupFactory.getGroupAvatarPath(uid), null, size, null, null, null);
	}
}
