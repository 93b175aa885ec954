/*
 * Fallback manager whose default resource is im_psp_default_circle and which ignores the uid it is
 * given. Display calls show the default drawable, and URI lookups return its drawable URI. Every
 * call logs the uid and the errorObject passed at construction, along with the invocation stack
 * (20 passed as depth). Clicks and cache removal only log.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.utils.LogUtils;

public class UnknownAvatarManager extends AbstractAvatarManager{

	/**
	 * Included in every log line through string concatenation, so a null prints as "null".
	 */
	private Object errorObject;

	public UnknownAvatarManager(Object errorObject) {
		super(R.drawable.im_psp_default_circle);
		this.errorObject = errorObject;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle) {
		displayDefaultImage(imageView, circle, null);
		LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uid + ",error object:" + errorObject, 20);
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle,
			DisplayImageOptions options) {
		displayDefaultImage(imageView, circle, options);
		LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uid + ",error object:" + errorObject, 20);
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle,
			CS_FILE_SIZE size, DisplayImageOptions options) {
		displayDefaultImage(imageView, circle, options);
		LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + uid + ",error object:" + errorObject, 20);
	}

	@Override
	public void clickAvatar(Context context, String uid, Bundle bundle) {
		LogUtils.printInvokeStack("UnknownAvatarManager clickAvatar:" + uid + ",error object:" + errorObject, 20);
	}

	@Override
	public Bitmap getAvatarBitmap(Context context, String uid) {
		LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmap:" + uid + ",error object:" + errorObject, 20);
		// The base method calls the overridden getDisplayUri, so this logs twice and synchronously
		// loads the default drawable.
		return super.getAvatarBitmap(context, uid);
	}

	@Override
	public void removeCache(String uid) {
		// Only logs, so no cache entry is touched.
		LogUtils.printInvokeStack("UnknownAvatarManager removeCache:" + uid + ",error object:" + errorObject, 20);
	}

	@Override
	public String getDisplayUri(String uid) {
		LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + uid + ",error object:" + errorObject, 20);
		return getDefaultDisplayUri();
	}

	@Override
	public String getDisplayUri(String uid, CS_FILE_SIZE size) {
		LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + uid + ",error object:" + errorObject, 20);
		return getDefaultDisplayUri();
	}
	private void displayDefaultImage(ImageView imageView, boolean circle, DisplayImageOptions options) {
		// Loads the default drawable URI with the circular or plain base options chosen by circle,
		// and attaches no loading listener.
		ImageLoader.getInstance().displayImage(getDefaultDisplayUri(), imageView, getOption(circle));
	}

}
