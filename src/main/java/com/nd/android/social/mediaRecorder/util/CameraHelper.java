/*
 * Static camera helpers: feature checks, a probe that opens and releases the camera,
 * display-orientation setup, and choice of a preview size near a requested size.
 */
package com.nd.android.social.mediaRecorder.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.view.Surface;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 摄像头能力判断与预览尺寸选择
 */
public final class CameraHelper {

	private static final String TAG = "CameraHelper";
	private static final double ASPECT_TOLERANCE = 0.1;

	private CameraHelper() {
	}

	/**
	 * @return 设备是否有摄像头
	 */
	public static boolean checkIsHasCamera(Context context) {
		PackageManager pm = context.getPackageManager();
		// The camera count covers devices that do not declare the camera feature.
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || Camera.getNumberOfCameras() > 0;
	}

	/**
	 * 试着打开摄像头再释放
	 *
	 * @return 摄像头能否打开（不能时多半被其他应用占用或没有权限）
	 */
	public static boolean checkIsCameraValid() {
		Camera camera = null;
		try {
			camera = Camera.open();
			// Camera.open() returns null when there is no back-facing camera, so the first camera
			// by index is tried next.
			if (camera == null && Camera.getNumberOfCameras() > 0) {
				camera = Camera.open(0);
			}
			return camera != null;
		} catch (Exception e) {
			Logger.w(TAG, "camera can not be opened:" + e.getMessage());
			return false;
		} finally {
			// Releasing in finally means the probe never keeps the camera held, whether the open
			// succeeded or threw.
			if (camera != null) {
				camera.release();
			}
		}
	}

	/**
	 * @return 设备是否有闪光灯
	 */
	public static boolean checkIsFlashLightValid(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * 按屏幕当前的旋转方向设置摄像头画面的显示角度（前置摄像头另做镜像补偿）
	 */
	public static void setCameraDisplayOrientation(Activity activity, CameraInfo info, Camera camera) {
		int degrees = 0;
		// A null activity counts as rotation 0.
		if (activity != null) {
			switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
				default:
					degrees = 0;
					break;
			}
		}
		int result;
		if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
			// Front cameras are mirrored, so the angle is added and then inverted: orientation 270
			// at rotation 0 gives (270+0)%360 = 270, then (360-270)%360 = 90.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// For a back camera, orientation 90 at rotation 90 gives (90-90+360)%360 = 0; the +360
			// keeps the value non-negative.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	/**
	 * 在摄像头支持的预览尺寸里选宽高比与 w:h 最接近（差在 0.1 以内）且高度最接近 h 的一个；
	 * 没有宽高比合适的就只按高度选
	 *
	 * @return 选中的尺寸，sizes 为空时返回 null
	 */
	public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
		if (sizes == null || sizes.isEmpty() || w <= 0 || h <= 0) {
			return null;
		}
		// Ratios and heights use the long and short sides, so portrait and landscape requests
		// compare alike: w=480, h=640 gives ratio 1.333 and target 480.
		double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
		int targetHeight = Math.min(w, h);
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		for (Size size : sizes) {
			double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
			// Against that target, 1280x720 (ratio 1.778) is skipped and 640x480 (ratio 1.333,
			// diff 0) is chosen.
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
				continue;
			}
			int diff = Math.abs(Math.min(size.width, size.height) - targetHeight);
			if (diff < minDiff) {
				optimalSize = size;
				minDiff = diff;
			}
		}
		// This runs only when no size fits the ratio. minDiff is still at its maximum here, so
		// this pass takes the size whose short side is closest to the target.
		if (optimalSize == null) {
			for (Size size : sizes) {
				int diff = Math.abs(Math.min(size.width, size.height) - targetHeight);
				if (diff < minDiff) {
					optimalSize = size;
					minDiff = diff;
				}
			}
		}
		return optimalSize;
	}
}
