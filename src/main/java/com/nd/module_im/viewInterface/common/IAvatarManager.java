/*
 * Declares the avatar operations that the user, group, agent, message and fallback managers share.
 * They cover display in three overloads, click handling, a synchronous bitmap, per-uid cache
 * removal, URI resolution with an optional size, and clearing the whole cache.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface IAvatarManager {
	void displayAvatar(String uid, ImageView imageView, boolean circle);
	void displayAvatar(String uid, ImageView imageView, boolean circle, DisplayImageOptions options);
	void displayAvatar(String uid, ImageView imageView, boolean circle, CS_FILE_SIZE size, DisplayImageOptions options);
	void clickAvatar(Context context, String uid, Bundle bundle);
	Bitmap getAvatarBitmap(Context context, String uid);
	void removeCache(String uid);
	String getDisplayUri(String uid);
	String getDisplayUri(String uid, CS_FILE_SIZE size);
	void clearCache();
}
