/*
 * Subscriber for the media upload stream. It ignores progress items. On completion it gathers the
 * uploaded image and video ids from the edit platter into the given lists and starts the
 * invitation modify. On error it clears the input and shows the error. Both end paths first drop
 * the presenter's stored upload subscription, and neither touches the view once the presenter's
 * callback is null.
 */
package com.nd.module_im.group.invitation;

import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;

import rx.Subscriber;

class UploadSubscriber extends Subscriber {
	final GroupInvitationEditPresenter owner;
	final List images;
	final List videos;

	UploadSubscriber(GroupInvitationEditPresenter owner, List images, List videos) {
		this.owner = owner;
		this.images = images;
		this.videos = videos;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object ob) {
		onProgress((UploadProgress) ob);
	}

	/**
	 * 上传进度回调，不做处理
	 */
	public void onProgress(UploadProgress progress) {
	}

	/**
	 * 提交修改，撤销本订阅
	 */
	@Override
	public void onCompleted() {
		// Unsubscribe and null the field so the presenter no longer holds this finished upload.
		if (owner.uploadSubscription != null) {
			owner.uploadSubscription.unsubscribe();
			owner.uploadSubscription = null;
		}

		// Without a view callback there is no platter or input text to read, so the modify is
		// skipped.
		if (owner.callback == null) {
			return;
		}

		List<BaseTile> tiles = owner.callback.getPlatter().getAllTiles();
		// Only image and video tiles are collected. Each video adds one entry that holds both the
		// video id and its thumbnail's id. Ids are appended to the lists that were passed in, so
		// any entries already there are kept.
		if (tiles != null && tiles.size() > 0) {
			for (BaseTile tile : tiles) {
				if (tile instanceof InvitationImageTile) {
					images.add(((InvitationImageTile) tile).getDentryID());
				} else if (tile instanceof InvitationVideoTile) {
					InvitationVideo video = new InvitationVideo();
					video.setVideo(((InvitationVideoTile) tile).getDentryID());
					video.setImg(((InvitationVideoTile) tile).getThumbFile().getDentryID());
					videos.add(video);
				}
			}
		}

		// The modify call runs on the io scheduler; its result reaches ModifyInvitationSubscriber on
		// the main thread.
		owner.modifyInvitation(owner.callback.getInputText(), images, videos, owner.callback.getDescription(), owner.callback.getDays());
	}

	/**
	 * 出现异常时，移除并撤销本订阅
	 */
	@Override
	public void onError(Throwable e) {
		// 取消订阅
		if (owner.uploadSubscription != null) {
			owner.uploadSubscription.unsubscribe();
			owner.uploadSubscription = null;
		}
		TransportLogUtils.printInvokeStacks();
		e.printStackTrace();// 上传图片异常
		if (owner.callback != null) {
			owner.callback.clearInput();
			owner.callback.showError(e);
		}
	}
}
