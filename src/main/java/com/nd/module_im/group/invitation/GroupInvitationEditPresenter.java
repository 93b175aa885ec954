/*
 * Backs the screen that edits a group's join invitation. The view supplies a tile platter of
 * images and videos, and this presenter builds photo-picker and recorder settings, turns picked or
 * recorded files into tiles, and submits the edit. submit waits on the platter's upload-completed
 * observable through UploadSubscriber, which is handed two empty result lists. modifyInvitation
 * sends the request through ModifyInvitationOnSubscribe and ModifyInvitationSubscriber. Those
 * helper classes read and clear the callback and subscription fields directly. start adds the
 * group observers; destroy cancels pending work, removes the observers and drops the callback.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationSourceType;
import com.nd.module_im.group.invitation.platter.InvitationTileType;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.TileConfig;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInvitationEditPresenter implements GroupInvitationPresenter {
	/**
	 * Null after destroy. The subscriber and observer classes read it directly; the picker, tile
	 * and clear methods here dereference it without a check, so they need a live view.
	 */
	InvitationView callback = null;
	Group group = null;
	/**
	 * Non-null while a submit is waiting on uploads; submit ignores further calls while it is set.
	 */
	Subscription uploadSubscription;
	/**
	 * Assigned by modifyInvitation; ModifyInvitationSubscriber unsubscribes it and sets it to null
	 * when the request completes or fails.
	 */
	Subscription modifySubscription;
	private IGroupMemberChangedObserver memberObserver = new InvitationEditMemberObserver(this);
	private IGroupChangedObserver groupObserver = new GroupChangeObserver(this);

	/**
	 * 修改入群邀请卡
	 */
	void modifyInvitation(String input, List<String> images, List<InvitationVideo> videos, String description, int days) {
		// Each argument is passed to the request unchanged; description becomes the policy and
		// days is not range-checked here.
		ModifyInvitationParam param = new ModifyInvitationParam();
		param.setText(input);
		param.setImages(images);
		param.setVideos(videos);
		param.setPolicy(description);
		param.setDays(days);
		// The modify call runs on the io thread, and its Invitation or error is delivered on the
		// main thread to ModifyInvitationSubscriber.
		modifySubscription = Observable.create(new ModifyInvitationOnSubscribe(this, param))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ModifyInvitationSubscriber(this));
	}

	/**
	 * Throws IllegalArgumentException when the gid has no locally cached group, so group is never
	 * null after construction.
	 */
	public GroupInvitationEditPresenter(InvitationView callback, long gid) {
		this.callback = callback;
		this.group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
		if (group == null) {
			throw new IllegalArgumentException("can not found group :" + gid);
		}
		// The condition is always false, so nothing prints; the branch only references Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 提交修改结果
	 */
	@Override
	public void submit() {
		// A non-null upload subscription means a submit is already in flight, so repeated calls
		// are ignored until it completes or fails.
		if (uploadSubscription == null) {
			// The view is refreshed only while one is attached; the upload wait is started either
			// way.
			if (callback != null) {
				callback.refresh();
			}
			subscribeUploadCompletion();
		}
	}

	/**
	 * 调图片选择器
	 */
	@Override
	public PickerConfig getImagePickerConfig(int imageRemainCount, int videoRemainCount) {
		// Every branch below assigns this, so the method never returns null through this variable.
		PickerConfig pickerConfig = null;
		// Below 4.3 only images can be picked, so existing video tiles are never counted here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {// 4.3 以下
			// Example: on API 17 with 9 image slots and 2 content-service tiles, the image
			// picker's max count is 7.
			pickerConfig = buildImagePickerConfig(callback.getPlatter().getAllTiles(), imageRemainCount);
		} else {// 4.3及以上
			// Only tiles of the Video tile class are returned. Whether any exist decides between
			// the mixed picker and the video picker.
			List<BaseTile> videoTiles = callback.getPlatter().getExistedTiles(InvitationTileType.Video.getTileClass());
			// 混合图片及视频选择
			if (videoTiles == null || videoTiles.isEmpty()) {
				// With no video yet, all tiles are passed so that picker-sourced paths can be
				// preselected.
				List<BaseTile> imageTiles = callback.getPlatter().getAllTiles();
				pickerConfig = buildMixedPickerConfig(imageTiles, imageRemainCount, videoRemainCount);

			} else {
				// The image remain count is passed as the video limit.
				pickerConfig = buildVideoPickerConfig(callback.getPlatter().getAllTiles(), imageRemainCount);
			}
		}
		return pickerConfig;
	}

	/**
	 * 配置视频录制参数
	 */
	@Override
	public RecorderOption getRecorderOption() {
		// Records at 480x320 with a duration of 3 to 30 seconds; empty output paths are left for
		// the recorder to fill.
		RecorderOption option = new RecorderOption(480, 320);
		option.setIsExactly(false);
		option.setMaxVideoDuration(30);
		option.setMinVideoDuration(3);
		option.setVideoOutputPath("");
		option.setVideoThumbPath("");
		return option;
	}

	/**
	 * 启动
	 */
	@Override
	public void start() {
		// Observers must be removed in destroy, or MyGroups keeps a reference to this presenter.
		MyGroups.getInstance().addGroupChangedObserver(groupObserver);
		MyGroups.getInstance().addGroupMemberChangedObserver(memberObserver);
	}

	/**
	 * 调图片选择器
	 */
	private PickerConfig buildImagePickerConfig(List<BaseTile> data, int imageRemainCount ) {
		// Stays null when there are no tiles, so the picker starts with no preselection.
		ArrayList<String> path = null;
		// These two lists are used only for their sizes in the subtraction below; their paths are
		// never preselected.
		List<BaseTile> contentImages = new ArrayList<>();
		List<BaseTile> recordImages = new ArrayList<>();
		if (data != null && !data.isEmpty()) {
			path = new ArrayList<>();
			for (BaseTile p : data) {
				// Every tile must implement TileConfig and every picker tile must be a
				// BaseThumbTile, or these casts throw ClassCastException. Tiles with any other
				// source fall through all branches and are ignored.
				if (((TileConfig) p).getSource() == InvitationSourceType.FromPicker) {
					path.add(((BaseThumbTile) p).getPath());
				} else if (((TileConfig) p).getSource() == InvitationSourceType.FromContentService) {
					contentImages.add(p);
				} else if (((TileConfig) p).getSource() == InvitationSourceType.FromRecord) {
					recordImages.add(p);
				}
			}
		}

		// Tiles from the content service or the recorder use up slots but are not re-selectable in
		// the picker, so they are subtracted. Example: 9 remaining, 2 content and 1 recorded gives
		// a max of 6. The result can be zero or negative.
		return buildImageConfig(imageRemainCount- contentImages.size() - recordImages.size(), false, true, path);
	}

	/**
	 * 调视频选择器
	 */
	private PickerConfig buildVideoPickerConfig(List<BaseTile> data, int videoRemainCount) {
		ArrayList<String> path = null;
		List<BaseTile> contentVideo = new ArrayList<>();
		List<BaseTile> recordVideo = new ArrayList<>();
		if (data != null && !data.isEmpty()) {
			path = new ArrayList<>();
			for (BaseTile p : data) {
				if (((TileConfig) p).getSource() == InvitationSourceType.FromPicker) {
					// In the video and mixed paths, picker tiles are cast to BaseTransmittableTile
					// instead of BaseThumbTile.
					path.add(((BaseTransmittableTile) p).getPath());
				} else if (((TileConfig) p).getSource() == InvitationSourceType.FromContentService) {
					contentVideo.add(p);
				} else if (((TileConfig) p).getSource() == InvitationSourceType.FromRecord) {
					recordVideo.add(p);
				}
			}

		}
		// Same subtraction as for images. Example: 1 remaining with one recorded video tile gives
		// a max count of 0.
		return buildVideoConfig(videoRemainCount -contentVideo.size() - recordVideo.size(), false, true, path);
	}

	/**
	 * 调视频和图片选择器
	 */
	private PickerConfig buildMixedPickerConfig(List<BaseTile> data, int imageRemainCount, int videoRemainCount) {
		ArrayList<String> path = null;
		List<BaseTile> contentMix = new ArrayList<>();
		if (data != null && !data.isEmpty()) {
			path = new ArrayList<>();
			for (BaseTile p : data) {
				// A recorded tile matches neither branch, so it neither preselects a path nor
				// lowers the limit.
				if (((TileConfig) p).getSource() == InvitationSourceType.FromPicker) {
					path.add(((BaseTransmittableTile) p).getPath());
				} else if (((TileConfig) p).getSource() == InvitationSourceType.FromContentService) {
					contentMix.add(p);
				}
			}
		}
		// Recorded tiles are not subtracted here; with no video tiles present, only
		// content-service tiles reduce the image limit.
		return buildMixedConfig(imageRemainCount - contentMix.size(),  videoRemainCount, false, true, path);
	}

	/**
	 * 创建图片选择配置
	 */
	private PickerConfig buildImageConfig(int remain, boolean isNeedRawImage, boolean tickAtOriginAlbum, ArrayList<String> choice) {
		// 图片
		return new PickerConfig.Builder()
				.setMaxCount(remain)
				.setChooseImages(choice)
				.setNeedOriginal(isNeedRawImage)
				.setSelectImagesOriginal(tickAtOriginAlbum)
				.setDoneTextRes(R.string.picker_choose)
				.setVideo(false).build();
	}

	/**
	 * 创建视频选择配置
	 */
	private PickerConfig buildVideoConfig(int remain, boolean isNeedRawImage, boolean tickAtOriginAlbum, ArrayList<String> choice) {
		// Identical to buildMixedConfig except that the video maximum is fixed at zero and the
		// single remain count becomes the max count.
		return new PickerConfig.Builder()
				.setMaxCount(remain)
				.setVideoMaxCount(0)
				.setChooseImages(choice)
				.setNeedOriginal(isNeedRawImage)
				.setSelectImagesOriginal(tickAtOriginAlbum)
				.setDoneTextRes(R.string.picker_choose)
				.setVideo(true).build();
	}

	/**
	 * 创建混合选择配置
	 */
	private PickerConfig buildMixedConfig(int imageRemainCount, int videoRemainCount, boolean isNeedRawImage, boolean tickAtOriginAlbum, ArrayList<String> choice) {
		// The image limit goes to max count and the video limit to video max count. Every caller
		// passes false for raw images and true for ticking the original.
		return new PickerConfig.Builder()
				.setMaxCount(imageRemainCount)
				.setVideoMaxCount(videoRemainCount)
				.setChooseImages(choice)
				.setNeedOriginal(isNeedRawImage)
				.setSelectImagesOriginal(tickAtOriginAlbum)
				.setDoneTextRes(R.string.picker_choose)
				.setVideo(true).build();
	}

	/**
	 * 订阅上传过程，收集上传结果
	 */
	private void subscribeUploadCompletion() {
		// Fresh lists are created on each submit and handed to UploadSubscriber, so results from
		// an earlier submit are not carried into this one.
		final List<String> images = new ArrayList<>();
		final List<InvitationVideo> videos = new ArrayList<>();// FOR 视频
		// Images and videos are filled only in onCompleted, after every tile upload on the platter
		// has finished.
		uploadSubscription = callback.getPlatter().getUploadTileCompletedObservable()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new UploadSubscriber(this, images, videos));
	}

	@Override
	public void destroy() {
		// Either subscription may still be null if submit or the modify call never ran, hence the
		// null checks.
		if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
			uploadSubscription.unsubscribe();
		}
		if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
			modifySubscription.unsubscribe();
		}
		// Removes the same instances that start registered.
		MyGroups.getInstance().removeGroupChangedObserver(groupObserver);
		MyGroups.getInstance().removeGroupMemberChangedObserver(memberObserver);
		// Subscribers check callback for null, so callbacks arriving after destroy are dropped.
		callback = null;
	}

	/**
	 * 清空图片资源状态
	 */
	@Override
	public void clearPickerState() {
		// Needs an attached view; after destroy, callback is null and this line throws
		// NullPointerException.
		List<BaseTile> tiles = callback.getPlatter().getAllTiles();
		if (tiles == null || tiles.isEmpty()) {
			return;
		}

		// Iterates over a copy because removeTile changes the platter's list during the loop.
		ArrayList<BaseTile> tilesCopy = new ArrayList<>(tiles);
		for (BaseTile tile : tilesCopy) {
			// Only picker tiles are removed; content-service and recorded tiles stay.
			if (((TileConfig) tile).getSource() == InvitationSourceType.FromPicker) {
				callback.getPlatter().removeTile(tile);
			}
		}
	}

	/**
	 * 根据视频信息创建需要的 Tile
	 */
	@Override
	public InvitationVideoTile createVideoTile(Activity activity, VideoInfo info, InvitationSessionProvider chatSessionProvider) {
		// Both paths come from the recorder's VideoInfo; a null path makes the File constructor
		// throw NullPointerException.
		String videoPath = info.getVideoFilePath();
		String thumbPath = info.getVideoThumbImgPath();
		InvitationVideoTile tile = null;
		File video = new File(videoPath);
		File thumb = new File(thumbPath);
		// Returns null unless both the video and the thumbnail file exist.
		if (video.exists() && thumb.exists()) {
			tile = new InvitationVideoTile(activity, callback.getPlatter(), video, thumb, chatSessionProvider);
			// Marked as recorded: the image and video picker configs count it against their limits
			// instead of preselecting it, and clearPickerState keeps it.
			tile.setSource(InvitationSourceType.FromRecord);
		}
		return tile;
	}

	/**
	 * 将本地视频转换为 Tile
	 */
	@Override
	public InvitationVideoTile createVideoTileFromPath(Activity activity, String videoPath, InvitationSessionProvider chatSessionProvider) {
		InvitationVideoTile tile;
		try {
			File video = new File(videoPath);
			// ThumbnailUtils returns null instead of throwing when no frame can be extracted;
			// MICRO_KIND asks for the smallest thumbnail size.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);

			// Returns null when no thumbnail can be extracted, for example for an unreadable
			// video.
			if (thumb == null) {
				return null;
			}

			// 视频缩略图保存地址
			File thumbFile = FilePathManager.getImageFile(activity.getApplicationContext(), video.getName() + ".thumb", false);

			// An existing thumbnail with the same name is reused; otherwise one is saved, and a
			// failed save returns null.
			if (thumbFile.exists() || InvitationFileUtils.saveBitmap(thumbFile.getPath(), thumb)) {
				// Marked as from the picker, so its path is preselected next time the picker
				// opens, and clearPickerState removes it.
				tile = new InvitationVideoTile(activity, callback.getPlatter(), video, thumbFile, chatSessionProvider);
				tile.setSource(InvitationSourceType.FromPicker);
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any failure in the lookup, the save or tile construction is printed and turned into
			// a null result.
			e.printStackTrace();
			return null;
		}
		return tile;
	}

	/**
	 * 将本地图片转换为 Tile
	 */
	@Override
	public InvitationImageTile createImageTile(Activity activity, String picture, InvitationSessionProvider chatSessionProvider) {
		// No existence check is made, unlike the video methods; the path is wrapped as given and
		// always yields a tile.
		File file = new File(picture);
		InvitationImageTile tile = new InvitationImageTile(activity, callback.getPlatter(), file, chatSessionProvider);
		tile.setSource(InvitationSourceType.FromPicker);
		return tile;
	}

}
