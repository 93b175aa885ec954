/*
 * Drives one Android camera and MediaRecorder through a preview, record and stop cycle, tracked in
 * mRecordStatus with the RECORD_STATE values. startCameraPreview opens the camera lazily through
 * getCamera and lets the Callback attach it to a view. It then applies focus, flash and a preview
 * size taken from the cached CamcorderProfile. startRecordMedia runs MediaPrepareTask off the main
 * thread, which configures the recorder in prepareVideoRecorder and retries with another preview
 * size after a failure; on success a one-second timer counts mRecordDuration. setRecorderOption
 * and setMediaRecordListener must be called before preview or recording, since both are read
 * without null checks.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.CameraHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static android.hardware.Camera.getCameraInfo;

public class CameraRecorderCore extends RecorderCommandConst {
	private static final String TAG = "CameraRecorderCore";
	/**
	 * Result codes of prepareVideoRecorder; MediaPrepareTask retries only on RESULT_ERROR_PREPARE
	 * and RESULT_ERROR_START, and any other nonzero code ends its loop at once.
	 */
	private static final int RESULT_OK = 0;
	private static final int RESULT_ERROR_CAMERA_NULL = -10;
	private static final int RESULT_ERROR_CAMERA_PROFILE_NULL = -11;
	private static final int RESULT_ERROR_CAMERA_PARAM = -12;
	private static final int RESULT_ERROR_PREPARE = -13;
	private static final int RESULT_ERROR_START = -14;
	private static final int UPDATE_PERIOD = 1;
	/**
	 * 0x00C0000 is 786432 bits per second. getCamcorderProfile applies it when RecorderOption is
	 * not exact; an exact RecorderOption keeps its own clamped bit rate.
	 */
	private final int BIT_RATE = 0x00C0000;

	private Context mContext;
	private Callback mCallback;
	private String mVideoFilePath;
	/**
	 * prepare或start失败过的预览尺寸，计算最优尺寸时排除
	 */
	private List<Size> mExceptionSize = new ArrayList<Size>();
	/**
	 * Facing constant from CameraInfo, matched against CameraInfo.facing in openCamera and kept
	 * across saved instance state.
	 */
	private int mCameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
	private Camera mCamera;
	private boolean mFlashModeEnable = false;
	/**
	 * Kept even while no camera is open and reapplied by setBackCameraParam on each preview and
	 * each prepare; switching to the back camera resets it to off.
	 */
	private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * {@link #RECORD_STATE_PREPARE}
	 */
	private int mRecordStatus = 0;
	/**
	 * Whole seconds recorded: reset to 0 and raised by one each second by the timer, or taken from
	 * VideoInfo milliseconds divided by 1000, so 15300 becomes 15.
	 */
	private int mRecordDuration;
	/**
	 * Cached by getCamcorderProfile; cleared on a camera switch and after a failed prepare or
	 * start, so the next call rebuilds it for the new camera or size.
	 */
	private CamcorderProfile mCamcorderProfile;
	private MediaRecordListener mMediaRecordListener;
	/**
	 * Created in startTimer and shut down in stopTimer; a new executor is made for each recording.
	 */
	private ScheduledExecutorService mSchedule;
	private MediaRecorder mMediaRecorder;
	private RecorderOption mRecorderOption;
	private MediaPrepareTask mMediaPrepareTask;
	/**
	 * Preview size picked from the camera's supported sizes minus mExceptionSize; cleared whenever
	 * a camera is opened or the size fails.
	 */
	private Size mOptimalSize;

	/**
	 * Hooks into the hosting view: returning false from onStartCameraPreview aborts
	 * startCameraPreview, and onSetPreviewDisplay gives the recorder its preview surface before
	 * prepare.
	 */
	public interface Callback {
		boolean onStartCameraPreview(RecorderOption recorderOption, Camera camera, boolean isFrontCamera);

		void onSetPreviewDisplay(MediaRecorder mMediaRecorder);

		RecorderTextureView onStartCameraPreviewV23();
	}
	
	/**
	 * Prepares and starts the recorder on a pool thread in up to REPEAT_COUNT attempts. Each
	 * failed prepare or start marks the current size as bad and releases the camera, so the next
	 * attempt reopens it through getCamera and picks another size. onPostExecute then reports the
	 * outcome on the main thread.
	 */
	private class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {
		private static final int REPEAT_COUNT = 3;

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			for (int i = 0; i < REPEAT_COUNT; i++) {
				int res = prepareVideoRecorder();
				if (res == RESULT_OK) {
					try {
						// Reached only after prepareVideoRecorder returned RESULT_OK, so the
						// recorder is in its prepared state.
						mMediaRecorder.start();
						isOk = true;
						break;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						res = RESULT_ERROR_START;
						Logger.e(TAG, "MediaRecorder.start() IllegalStateException:" + e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						res = RESULT_ERROR_START;
						Logger.e(TAG, "MediaRecorder.start() Exception :" + e.getMessage());
					}
				}
				// Only prepare and start failures are retried with a different size; a missing
				// camera, a missing profile or rejected parameters end the loop.
				if (res == RESULT_ERROR_PREPARE || res == RESULT_ERROR_START) {
					mExceptionSize.add(mOptimalSize);
					mOptimalSize = null;
					mCamcorderProfile = null;
					if (mCamera != null) {
						// The camera was unlocked for the recorder in prepareVideoRecorder, so it
						// is locked back to this process before being released.
						mCamera.stopPreview();
						mCamera.lock();
					}
					releaseCamera();
				} else {
					break;
				}
			}
			// After every attempt has failed, the recorder is reset and released so that a later
			// startRecordMedia builds a new one.
			if (!isOk) {
				releaseMediaRecorder();
			}
			return isOk;
		}

		@Override
		protected void onPostExecute(Boolean isOk) {
			if (!isOk) {
				mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
			} else {
				// The state becomes recording only here, after start() succeeded; the timer then
				// counts up from 0.
				mRecordStatus = RECORD_STATE_RECORDING;
				startTimer();
				mMediaRecordListener.onStart(mVideoFilePath);
			}
		}
	}
	/**
	 * Both arguments are used later during preview and recorder setup, so a null one fails here
	 * with IllegalArgumentException.
	 */
	public CameraRecorderCore(Context context, Callback callback) {
		mContext = context;
		mCallback = callback;
		if (mContext == null || mCallback == null) {
			throw new IllegalArgumentException("Context 和 Callback 参数不能为空");
		}
	}

	/**
	 * 打开相机，并设置参数
	 * @return 是否成功打开相机
	 */
	@Override
	public boolean startCameraPreview() {
		// Opens the camera of mCameraType when none is open; the second getCamera call in the
		// callback argument returns that same instance.
		Camera camera = getCamera();
		if (!mCallback.onStartCameraPreview(mRecorderOption, getCamera(), isFontCamera())) {
			Logger.e(TAG, "startCameraPreview onStartCameraPreview false");
			return false;
		}
		// Focus and flash are set first, then the preview size from the cached profile, all
		// committed in one setParameters call; any exception, including a null profile, returns
		// false before the preview starts.
		try {
			Parameters param = mCamera.getParameters();
			setBackCameraParam(param);
			CamcorderProfile camcorderProfile = getCamcorderProfile();
			param.setPreviewSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
			mCamera.setParameters(param);
		} catch (Exception e) {
			Logger.e(TAG, "startCameraPreview Camera.setParameters error");
			return false;
		}
		camera.startPreview();
		mRecordStatus = RECORD_STATE_PREVIEWING;
		return true;
	}

	@Override
	public void startRecordMedia() {
		// A new task is started only when none exists or the last one is no longer running, so
		// calls made while preparation runs are ignored.
		if (mMediaPrepareTask == null || mMediaPrepareTask.getStatus() != Status.RUNNING) {
			mMediaPrepareTask = new MediaPrepareTask();
			// THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
			// queueing it on the serial executor.
			mMediaPrepareTask.executeOnExecutor(MediaPrepareTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public void stopRecordMedia(Boolean isBacktoDesktop) {
		// The timer stops first so that mRecordDuration is final before isTooShort reads it.
		stopTimer();

		if (mMediaRecorder != null) {
			// The error listener is detached so that a failure raised by stop() does not also run
			// the teardown and onError in mOnErrorListener.
			mMediaRecorder.setOnErrorListener(null);
			// stop() is called only while recording; an exception from it is logged and the stop
			// carries on.
			if (mRecordStatus == RECORD_STATE_RECORDING) {
				try {
					mMediaRecorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e(TAG, "stopRecordMedia mMediaRecorder.stop() error");
				}
			}
		}
		// Example: with a minimum of 3, a recording stopped at 2 is too short, so the state falls
		// back to RECORD_STATE_PREPARE instead of RECORD_STATE_RECORDED.
		boolean isTooShort = isTooShort();
		if (mRecordStatus == RECORD_STATE_RECORDING && !isTooShort) {
			mRecordStatus = RECORD_STATE_RECORDED;
		} else {
			mRecordStatus = RECORD_STATE_PREPARE;
		}

		releaseMediaRecorder();
		releaseCamera();

		// The listener sees the state after release; the interrupt state is set afterwards, and
		// only for a too-short recording cut off by going back to the desktop.
		mMediaRecordListener.onStop(mVideoFilePath, isTooShort, isBacktoDesktop);
		if (isBacktoDesktop && isTooShort) {
			mRecordStatus = RECORD_STATE_RECORDED_INTERRUPT;
		}
	}

	/**
	 * Reads back the keys written by onSaveInstanceState; only these values return, and the camera
	 * and recorder are opened again later as needed.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mCameraType = savedInstanceState.getInt("CameraType");
			mFlashMode = savedInstanceState.getString("FlashMode");
			mRecordStatus = savedInstanceState.getInt("RecordStatus");
			mVideoFilePath  = savedInstanceState.getString("VideoFilePath");
			mRecordDuration = savedInstanceState.getInt("RecordDuration");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putInt("CameraType", mCameraType);
			outState.putString("FlashMode", mFlashMode);
			outState.putInt("RecordStatus", mRecordStatus);
			outState.putString("VideoFilePath", mVideoFilePath);
			outState.putInt("RecordDuration", mRecordDuration);
		}
	}

	/**
	 * Marks an existing video as recorded and points the option's output path at it, so
	 * setRecorderOption must be called first.
	 */
	@Override
	public void setVideoInfo(VideoInfo videoInfo) {
		if (videoInfo != null) {
			mRecordStatus = RECORD_STATE_RECORDED;
			mVideoFilePath = videoInfo.getVideoFilePath();
			mRecordDuration = videoInfo.getVideoDuration() / 1000;
			mRecorderOption.setVideoOutputPath(mVideoFilePath);
		}
	}

	@Override
	public void setMediaRecordListener(MediaRecordListener mediaRecordListener) {
		mMediaRecordListener = mediaRecordListener;
	}

	/**
	 * @return 是否前置摄像头
	 */
	@Override
	public boolean isFontCamera() {
		return mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/**
	 * release media recorder object and camera object
	 */
	@Override
	public void release() {
		releaseMediaRecorder();
		releaseCamera();
	}

	@Override
	public boolean isRecording() {
		return mRecordStatus == RECORD_STATE_RECORDING;
	}

	@Override
	public boolean isRecorded() {
		return mRecordStatus == RECORD_STATE_RECORDED;
	}

	@Override
	public int getRecordDuration() {
		return mRecordDuration;
	}

	@Override
	public String getVideoFilePath() {
		return mVideoFilePath;
	}

	@Override
	public void setRecorderOption(RecorderOption recorderOption) {
		mRecorderOption = recorderOption;
	}

	@Override
	public boolean switchCamera() {
		// The state fields change only after openCamera succeeds; on failure mCameraType and the
		// cached profile keep their old values.
		int newCameraType = (mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK
				? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
		boolean isOk = false;
		if (openCamera(newCameraType)) {
			// The cached profile was sized for the old camera, so it is dropped for
			// getCamcorderProfile to rebuild.
			mCamcorderProfile = null;
			mCameraType = newCameraType;
			if (mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
				mFlashMode = Parameters.FLASH_MODE_OFF;
			}
			isOk = startCameraPreview();
		}
		return isOk;
	}

	@Override
	public int getRecordStatus() {
		return mRecordStatus;
	}

	@Override
	public String getFlashMode() {
		return mFlashMode;
	}

	@Override
	public void setFlashMode(String flashMode) {
		// The mode is stored even with no open camera, so setBackCameraParam applies it on the
		// next preview; errors from the live camera are only logged.
		mFlashMode = flashMode;
		if (mCamera != null) {
			try {
				Parameters p = mCamera.getParameters();
				setFlashMode(p, mFlashMode);
				try {
					mCamera.setParameters(p);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e(TAG, e.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	public void setFlashModeEnable(boolean b) {
	}

	/** prepare MediaRecorder internal and android MediaRecorder
	 * @return {@link RESULT_OK} :ok<br />
	 * {@link RESULT_ERROR_CAMERA_NULL}:camera is null<br />
	 * {@link RESULT_ERROR_CAMERA_PROFILE_NULL}:CamcorderProfile is null <br />
	 * {@link RESULT_ERROR_CAMERA_PARAM}:camera set parameters error <br />
	 * {@link RESULT_ERROR_PREPARE}:MediaRecorder.prepare() IOException
	 */
	private int prepareVideoRecorder() {
		// One recorder is reused across retries, and reset() returns it to the idle state so that
		// it can be configured again.
		if (mMediaRecorder == null) {
			mMediaRecorder = new MediaRecorder();
		} else {
			mMediaRecorder.reset();
		}
		mMediaRecorder.setOnInfoListener(mOnInfoListener);
		mMediaRecorder.setOnErrorListener(mOnErrorListener);

		// Reopens the camera when a failed earlier attempt released it.
		Camera camera = getCamera();
		if (camera == null) {
			return RESULT_ERROR_CAMERA_NULL;
		}

		CamcorderProfile camcorderProfile = getCamcorderProfile();
		if (camcorderProfile == null) {
			return RESULT_ERROR_CAMERA_PROFILE_NULL;
		}
		// The preview size is matched to the frame size that the profile will record.
		Parameters p = camera.getParameters();
		p.setPreviewSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);

		setBackCameraParam(p);
		// This is set on every camera that supports it, including the front one.
		if (p.isVideoStabilizationSupported()) {
			p.setVideoStabilization(true);
		}

		try {
			camera.setParameters(p);
			// Autofocus is cancelled and the camera unlocked before setCamera hands it to the
			// recorder; an exception in any of these steps returns RESULT_ERROR_CAMERA_PARAM.
			camera.cancelAutoFocus();
			camera.unlock();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "Camera.setParameters error");
			return RESULT_ERROR_CAMERA_PARAM;
		}
		// Step 1: Unlock and set camera to MediaRecorder
		mMediaRecorder.setCamera(camera);
		// Step 2: Set sources
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// Video and audio sources must be set before setProfile, which takes the format, codecs,
		// frame size and bit rate from the profile built by getCamcorderProfile.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// Step 3: Set a CamcorderProfile (requires API Level 8 or higher)
		mMediaRecorder.setProfile(camcorderProfile);
		// Step 4: Set output file.
		// 如果设置不可用的路径 会回调mOnErrorListener
		mMediaRecorder.setMaxDuration(mRecorderOption.getMaxVideoDuration() * 1000);
		// The output path is read from the option on each prepare and kept in mVideoFilePath for
		// the listener callbacks and saved state.
		mVideoFilePath = mRecorderOption.getVideoOutputPath(mContext);
		mMediaRecorder.setOutputFile(mVideoFilePath);
		// Rotation hint for the saved file: 90 degrees for the back camera and 270 for the front,
		// whatever the device rotation.
		int recorderDegree = 90;
		if (mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
			recorderDegree = 90;
		} else {
			recorderDegree = 270;
		}
		mMediaRecorder.setOrientationHint(recorderDegree);
		// Step 5: Set the preview output
		try {
			// The callback supplies the preview surface before prepare(); only an IOException maps
			// to RESULT_ERROR_PREPARE, which MediaPrepareTask retries with another size.
			mCallback.onSetPreviewDisplay(mMediaRecorder);
			// Step 6: Prepare configured MediaRecorder
			mMediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(TAG, "prepare error" + e.getMessage());
			return RESULT_ERROR_PREPARE;
		}

		return RESULT_OK;
	}

	/**
	 * 开始计时：每秒增加录制时长并回调Listener.onRecordingUpdate
	 */
	private void startTimer() {
		// Any earlier timer is shut down first so that two timers never count at once; the count
		// restarts at 0 and the first tick comes one second after the start.
		stopTimer();
		mRecordDuration = 0;
		mSchedule = Executors.newSingleThreadScheduledExecutor();
		// Runs on the executor's own thread, so onRecordingUpdate is called off the main thread.
		mSchedule.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				mRecordDuration++;
				mMediaRecordListener.onRecordingUpdate(mVideoFilePath, mRecordDuration);
			}
		}, 1, 1, TimeUnit.SECONDS);
	}
	private void stopTimer() {
		if (mSchedule != null && !mSchedule.isShutdown()) {
			// shutdown() lets a tick that is already running finish but cancels all later runs of
			// the fixed-rate task.
			mSchedule.shutdown();
			mSchedule = null;
		}
	}
	/**
	 * 停止预览和释放camera Object
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			// The preview is stopped only in states where it was started; the camera is released
			// in either case and the field is cleared so that getCamera reopens it later.
			if (mRecordStatus == RECORD_STATE_PREVIEWING || mRecordStatus == RECORD_STATE_RECORDING) {
				mCamera.stopPreview();
			}
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 释放MediaRecorder
	 */
	private void releaseMediaRecorder() {
		// Reset comes before release; the camera is then locked so that it returns from the
		// recorder to this process if it is still held.
		if (mMediaRecorder != null) {
			// clear recorder configuration
			mMediaRecorder.reset();
			// release the recorder object
			mMediaRecorder.release();
			mMediaRecorder = null;
			// Lock camera for later use i.e taking it back from MediaRecorder
			if (mCamera != null) {
				mCamera.lock();
			}
		}
	}

	/**
	 * @return Camera Object 或者null
	 */
	private Camera getCamera() {
		// Opens the camera lazily and returns null when opening failed, since openCamera has
		// already cleared mCamera.
		if (mCamera == null) {
			openCamera(mCameraType);
		}
		return mCamera;
	}

	/**
	 * @param cameraType 摄像头 正面/反面
	 * @return result true:成功
	 */
	private boolean openCamera(int cameraType) {
		boolean result = true;
		// Id 0 is used when no camera has the requested facing; cameraInfo is then null and is
		// rebuilt for id 0 below.
		int camId = 0;
		CameraInfo cameraInfo = null;
		int cameraCount = Camera.getNumberOfCameras();
		for (int i = 0; i < cameraCount; i++) {
			cameraInfo = new CameraInfo();
			getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraType) {
				camId = i;
				break;
			}
			cameraInfo = null;
		}
		try {
			boolean needResetState = false;
			// releaseCamera reads the old state to decide whether to stop the preview, so the
			// state is reset to RECORD_STATE_PREPARE only after it, and only if a camera was open.
			if (mCamera != null) {
				needResetState = true;
			}
			releaseCamera();
			if (needResetState) {
				mRecordStatus = RECORD_STATE_PREPARE;
			}
			mCamera = Camera.open(camId);
			// 性能优化：复用cameraInfo对象
			if (cameraInfo == null) {
				cameraInfo = new CameraInfo();
				getCameraInfo(camId, cameraInfo);
			}
			// The display orientation uses the activity behind mContext and the info of the camera
			// just opened.
			CameraHelper.setCameraDisplayOrientation(StyleUtils.contextThemeWrapperToActivity(mContext),
					cameraInfo, mCamera);
			// 切换Camera，添加会清空optimalSize，需要重新计算，
			mOptimalSize = null;

		} catch (Exception e) {
			// Any exception while opening or orienting the camera returns false.
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 得到CamcorderProfile，视屏宽、高根据RecorderOption决定
	 * @return return the camcorder profile
	 */
	private CamcorderProfile getCamcorderProfile() {
		// Builds the profile once and caches it until it is cleared. QUALITY_480P is tried first,
		// then QUALITY_HIGH when the requested width exceeds 720, or QUALITY_LOW otherwise; a
		// width of 1280 tries 480P and then HIGH.
		if (mCamcorderProfile == null) {
			int count = 0;
			int[] qualityList = new int[] {CamcorderProfile.QUALITY_480P,
											mRecorderOption.getVideoWidth() > 720 ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW};
			do {
				try {
					mCamcorderProfile = CamcorderProfile.get(qualityList[count++]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (mCamcorderProfile == null && count < qualityList.length);
			if (mCamcorderProfile == null) {
				return null;
			}
			// Exact options set the frame size and bit rate directly; otherwise the frame size
			// comes from the best supported preview size and the bit rate from BIT_RATE.
			if (mRecorderOption.isExactly()) {
				mCamcorderProfile.videoFrameWidth = mRecorderOption.getVideoWidth();
				mCamcorderProfile.videoFrameHeight = mRecorderOption.getVideoHeight();
				int bitRate = mRecorderOption.getVideoBitRate();
				// The bit rate from the option is clamped to 192000..720000, for example 1000000
				// becomes 720000.
				if (bitRate > 720000) {
					mCamcorderProfile.videoBitRate = 720000;
				} else if (bitRate < 192000) {
					mCamcorderProfile.videoBitRate = 192000;
				} else {
					mCamcorderProfile.videoBitRate = bitRate;
				}
			} else {
				Camera camera = getCamera();
				if (camera == null) {
					return null;
				}
				// Sizes that failed earlier are removed from the supported list before choosing;
				// Camera.Size compares by width and height, so sizes from an earlier camera
				// instance still match.
				if (mOptimalSize == null) {
					Parameters p = camera.getParameters();
					List<Size> mSupportedPreviewSizes = p.getSupportedPreviewSizes();
					if (!mExceptionSize.isEmpty()) {
						for (Size size : mExceptionSize) {
							if (mSupportedPreviewSizes.contains(size)) {
								mSupportedPreviewSizes.remove(size);
							}
						}
					}
					mOptimalSize = CameraHelper.getOptimalPreviewSize(mSupportedPreviewSizes,
                            mRecorderOption.getVideoWidth(), mRecorderOption.getVideoHeight());
				}
				// When no size is found, the profile keeps the frame size of its quality level.
				if (mOptimalSize != null) {
					mCamcorderProfile.videoFrameWidth = mOptimalSize.width;
					mCamcorderProfile.videoFrameHeight = mOptimalSize.height;
				}
			}
			// The MPEG_4 container is used whatever quality level was chosen.
			mCamcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
			if (!mRecorderOption.isExactly()) {
				mCamcorderProfile.videoBitRate = BIT_RATE;
			}
		}
		return mCamcorderProfile;
	}

	/**
	 * 设置焦点、闪光模式，前置摄像头不处理
	 * @param p the setting of the camera parameters
	 */
	private void setBackCameraParam(Parameters p) {
		// Continuous video focus is set only if the back camera lists it; the front camera's focus
		// and flash stay untouched.
		if (!isFontCamera()) {
			// 设置连续对焦
			List<String> focusModes = p.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			setFlashMode(p, mFlashMode);
		}
	}

	/**
	 * 设置闪光模式，前置摄像头不处理
	 * @param parameters camera parameters
	 * @param flashMode set param
	 */
	private void setFlashMode(Parameters parameters, String flashMode) {
		// Applies the mode only when mFlashModeEnable is true and the back camera is active.
		if (parameters != null && mFlashModeEnable && !isFontCamera()) {
			parameters.setFlashMode(flashMode);
		}
	}

	/**
	 * @return 是否录制时间太短
	 */
	private boolean isTooShort() {
		// A duration equal to the minimum counts as long enough.
		return mRecordDuration < mRecorderOption.getMinVideoDuration();
	}

	/**
	 * Reaching the maximum duration set in prepareVideoRecorder, in milliseconds from the option's
	 * seconds, stops the recording as a normal stop with isBacktoDesktop false.
	 */
	private OnInfoListener mOnInfoListener = new OnInfoListener() {

		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
				stopRecordMedia(false);
			}
		}
	};

	/**
	 * Returns the width and height of the profile that recording will use, or null when no option
	 * is set or no profile can be built; the call may open the camera.
	 */
	public int [] getOptimalPreviewSize() {
		if (mRecorderOption != null) {
			CamcorderProfile profile = getCamcorderProfile();
			if (profile != null) {
				return new int[] {profile.videoFrameWidth, profile.videoFrameHeight};
			}
		}
		return null;
	}

	/**
	 * A recorder error ends the whole session: the state goes back to PREPARE, the timer stops,
	 * the recorder and camera are released, and the listener receives what and extra.
	 */
	private OnErrorListener mOnErrorListener = new OnErrorListener() {

		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			mRecordStatus = RECORD_STATE_PREPARE;
			stopTimer();
			releaseMediaRecorder();
			if (mCamera != null) {
				mCamera.lock();
			}
			releaseCamera();

			mMediaRecordListener.onError(mVideoFilePath,
					"OnErrorListener Called, what=" + what, Integer.toString(extra));
		}
	};
}
