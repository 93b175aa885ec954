/*
 * Delegates user avatars to ContentServiceAvatarManager, keyed by the uid parsed as a long. URIs
 * and display both go through it, with SIZE_80 when no size is given, and its display options
 * replace the base ones through getOption. A uid that does not parse falls back to the default
 * drawable, and clicks are forwarded to IMComponent.notifyClickPortrait.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserAvatarManager extends AbstractAvatarManager {

	public UserAvatarManager(int defaultAvatarRes) {
		super(defaultAvatarRes);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void clickAvatar(Context context, String uid, Bundle bundle) {
		IMComponent.notifyClickPortrait(context, uid);
	}

	@Override
	protected DisplayImageOptions getOption(boolean circle) {
		return ContentServiceAvatarManager.getDisplayOptions(circle);
	}

	@Override
	public String getDisplayUri(String uid) {
		return getDisplayUri(uid, null);
	}

	@Override
	public String getDisplayUri(String uid, CS_FILE_SIZE cs_file_size) {
		String resultUri = null;
		CS_FILE_SIZE size = null;
		// A null size becomes SIZE_80, matching the default that displayAvatar uses below.
		if (cs_file_size == null) {
			size = CS_FILE_SIZE.SIZE_80;
		} else {
			size = cs_file_size;
		}
		// Long.parseLong throws NumberFormatException for an empty or non-numeric uid. The
		// default avatar address is returned in that case.
		try {
			resultUri = ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uid), size);
		} catch (NumberFormatException e) {
			resultUri = getDefaultDisplayUri();
		}
		return resultUri;
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle, CS_FILE_SIZE size,
			DisplayImageOptions options) {
		// An empty or null uid becomes "0", so parsing succeeds and id 0 is sent to the content
		// service; a uid like "abc" instead throws and shows the default drawable.
		if (TextUtils.isEmpty(uid)) {
			uid = "0";
		}
		if (size == null) {
			size = CS_FILE_SIZE.SIZE_80;
		}
		try {
			// Only the id, view and size are passed here, so the content service's own handling
			// decides the shape.
			ContentServiceAvatarManager.displayAvatar(Long.parseLong(uid), imageView, size);
		} catch (NumberFormatException e) {
			ImageLoader.getInstance().displayImage(getDefaultDisplayUri(), imageView, getOption(circle));
		}
	}
}
