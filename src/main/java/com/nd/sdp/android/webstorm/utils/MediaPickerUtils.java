/*
 * Starts two pick flows from an Activity and leaves their results to that activity's
 * onActivityResult: takePhoto launches a camera capture under REQUESTCODE_TAKE_PHOTO, and
 * selectMedia opens the photo picker under REQUESTCODE_SELECT_MEDIA. The capture manager made by
 * takePhoto is kept in a field so getCurrentTakePhotoUrl can report the photo path later, which
 * means the path must be read from the same instance that started the capture.
 */
package com.nd.sdp.android.webstorm.utils;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MediaPickerUtils {

	/**
	 * Request codes the calling activity compares in onActivityResult to tell a camera result from
	 * a picker result; they must differ from any other request code that activity uses.
	 */
	public static final int REQUESTCODE_TAKE_PHOTO = 9001;
	public static final int REQUESTCODE_SELECT_MEDIA = 9003;

	private ImageCaptureManager mImageCaptureManager;


	public MediaPickerUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取当前拍照的URL
	 * 
	 * @return
	 */
	public String getCurrentTakePhotoUrl() {
		// Before the first takePhoto call the manager is null, so an empty string is returned
		// instead of null.
		if (mImageCaptureManager != null)
			return mImageCaptureManager.getCurrentPhotoPath();
		return "";
	}

	/**
	 * 启动拍照activity
	 */
	public void takePhoto(Activity activity) {
		// Each call makes a new manager and replaces the previous one, so after two captures only
		// the second photo's path is available.
		mImageCaptureManager = new ImageCaptureManager(activity);
		try {
			Intent mIntent = mImageCaptureManager.dispatchTakePictureIntent();
			activity.startActivityForResult(mIntent, REQUESTCODE_TAKE_PHOTO);
		} catch (Exception e) {
			// On failure the stack trace is printed and no activity starts, but the manager
			// assigned above is kept.
			e.printStackTrace();
		}
	}

	/**
	 * 选择媒体资源
	 * 
	 * @param activity
	 * @param size
	 *            最多可选择的数量
	 * @param strings
	 *            已选择的资源列表
	 */
	public void selectMedia(Activity activity, int size,
			ArrayList<String> strings, boolean supportVideo) {
		// size caps how many items can be chosen in total, and strings pre-marks earlier choices
		// so the picker opens with them selected.
		PickerConfig config = new PickerConfig.Builder() //
				.setMaxCount(size) //
				.setChooseImages(strings) //
				.setNeedOriginal(true) // 是否需要原图
				.setSelectImagesOriginal(true) // 是否默认选择原图
				.setShowCamera(true) // 是否显示照相机入口
				.setVideo(supportVideo) // 是否支持视频
				.setDoneTextRes(R.string.str_hkc_confirm) // 完成按钮文本
				.build();
		PhotoPickerActivity.startWithConfig(activity, REQUESTCODE_SELECT_MEDIA,
				config);
	}

}
