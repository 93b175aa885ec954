/*
 * Implements IAvatarManager by classifying each id with MessageEntity.getType and forwarding the
 * call with that type to the AvatarManger.instance singleton. Which avatar logic runs therefore
 * depends on the kind the id is classified as. The class keeps no state of its own, and clearCache
 * does nothing.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class MessageAvatarManager implements IAvatarManager{

	public MessageAvatarManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void displayAvatar(String msgId, ImageView imageView, boolean circle) {
		// The same id string serves both to classify the entity and as the id passed on.
		MessageEntity type = MessageEntity.getType(msgId);
		AvatarManger.instance.displayAvatar(type, msgId, imageView, circle);
	}

	@Override
	public void displayAvatar(String msgId, ImageView imageView, boolean circle,
			DisplayImageOptions options) {
		MessageEntity type = MessageEntity.getType(msgId);
		AvatarManger.instance.displayAvatar(type, msgId, imageView, circle, options);
	}

	@Override
	public void displayAvatar(String msgId, ImageView imageView, boolean circle, CS_FILE_SIZE size,
			DisplayImageOptions options) {
		MessageEntity type = MessageEntity.getType(msgId);
		AvatarManger.instance.displayAvatar(type, msgId, imageView, circle, size, options);
	}

	@Override
	public void clickAvatar(Context context, String msgId, Bundle bundle) {
		MessageEntity type = MessageEntity.getType(msgId);
		// The bundle argument is not forwarded; only the type, id and context reach the singleton.
		AvatarManger.instance.clickAvatar(type, msgId, context);
	}

	@Override
	public Bitmap getAvatarBitmap(Context context, String uid) {
		MessageEntity type = MessageEntity.getType(uid);
		// The type is derived from the uid in the same way as for display, so bitmap, URI and
		// cache calls resolve to the same kind as display.
		return AvatarManger.instance.getAvatarBitmap(type, context, uid);
	}

	@Override
	public void removeCache(String uid) {
		MessageEntity type = MessageEntity.getType(uid);
		AvatarManger.instance.removeCache(type, uid);
	}

	@Override
	public String getDisplayUri(String uid) {
		MessageEntity type = MessageEntity.getType(uid);
		return AvatarManger.instance.getDisplayUri(type, uid);
	}

	@Override
	public String getDisplayUri(String uid, CS_FILE_SIZE size) {
		MessageEntity type = MessageEntity.getType(uid);
		return AvatarManger.instance.getDisplayUri(type,uid, size);
	}

    /**
     * Intentionally empty: clearing caches is left to the per-kind managers.
     */
    @Override
    public void clearCache() {
    }

}
