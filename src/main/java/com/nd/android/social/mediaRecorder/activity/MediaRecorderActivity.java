/*
 * Runs a video capture screen. onCreate checks camera and microphone access, sizes the window and
 * builds a recorder view (texture or surface based) whose RecorderCommand does all camera work.
 * The recorder reports back through onPrepared, onStart, onRecordingUpdate, onStop and onError,
 * and these move the UI between idle, recording and recorded states. Progress ticks go through
 * ProgressHandler so setTime runs on the main looper. onPause stops or releases the recorder and
 * onResume restarts preview. The result is either a VideoInfo under "video_info" from the OK
 * button, an empty RESULT_OK from back, or RESULT_CANCELED when the screen was opened to preview
 * an existing video.
 */
package com.nd.android.social.mediaRecorder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.R;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.BaseRecorder;
import com.nd.android.social.mediaRecorder.internal.MediaRecordListener;
import com.nd.android.social.mediaRecorder.internal.RecorderCommand;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.social.mediaRecorder.internal.RecorderSurfaceView;
import com.nd.android.social.mediaRecorder.internal.RecorderTextureView;
import com.nd.android.social.mediaRecorder.internal.RecorderViewChangeListener;
import com.nd.android.social.mediaRecorder.util.CameraHelper;
import com.nd.android.social.mediaRecorder.util.CommonUitls;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.android.social.mediaRecorder.view.CommonDialog;
import com.nd.android.social.mediaRecorder.view.NoDoubleClickListener;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaRecorderActivity extends FragmentActivity implements MediaRecordListener, RecorderViewChangeListener
{
	private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String MICROPHONE_PERMISSION = "android.permission.RECORD_AUDIO";
	private static final String[] VIDEO_PERMISSIONS = {
			CAMERA_PERMISSION,MICROPHONE_PERMISSION
	};
	private boolean mIsDynamicPermissionGrantedV15 = true;
	/**
	 * Cleared on SDK 23+ when either camera or microphone access is missing; onCreate then takes
	 * the same toast-and-finish path as an unusable camera.
	 */
	private boolean mIsDynamicPermissionGrantedV23V1 = true;
	private boolean mIsDynamicPermissionGrantedV23V2 = true;

	private static final String TAG = "MediaRecorderActivity";
	/**
	 * Message code for progress ticks; pending ones are removed in updateAfterRecordedFinish so a
	 * late tick cannot overwrite the final time.
	 */
	private static final int MSG_PROGRESS_UPDATED = 0x6f;
	/**
	 * Lower bound for window brightness on the 0-255 system scale, applied as 165/255 ≈ 0.65.
	 */
	private static final int DEFAULT_BRIGHT = 0xa5;
    private RelativeLayout mPreviewContainer;
	private ProgressBar mProgressBar;
	private ImageView mIvVideoThumb;
	private Button mBtOk;
	private Button mBtReRecord;
	private ImageButton mIbStartRecord;
	private ImageView mIvFlashLight;
	private ImageView mIvSwitchCamera;
	private TextView mTvOpMsg;
	private TextView mTvTime;
	private TextView mTvCancel;
	private RecorderOption mRecorderOption;
	private RecorderCommand mRecorderCommand;
	private ProgressHandler mHandler;
	private File mVideoFile;
	private Bitmap mVideoThumbBitmap;
	/**
	 * Whether the device has a usable flash, fixed in initComponent; when false,
	 * setFlashLightEnable does nothing and the flash button is hidden.
	 */
	private boolean mIsFlashLightEnable;
	/**
	 * True when the screen was opened with an existing video or restored that way; back then
	 * returns RESULT_CANCELED with no prompt. resetAction clears it.
	 */
	private boolean mIsPreViewMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 动态权限检查
		if (CommonUitls.isSdkOver23()) {
			boolean cameraCheckResult, microPhoneCheckResult;
			if (PermissionChecker.checkSelfPermission(this, CAMERA_PERMISSION)
					== PermissionChecker.PERMISSION_GRANTED) {
				cameraCheckResult = true;
			} else {
				cameraCheckResult = false;
			}
			if (PermissionChecker.checkSelfPermission(this, MICROPHONE_PERMISSION)
					== PermissionChecker.PERMISSION_GRANTED) {
				microPhoneCheckResult = true;
			} else {
				microPhoneCheckResult = false;
			}
            mIsDynamicPermissionGrantedV23V1 = cameraCheckResult && microPhoneCheckResult;
		}

		// Order matters: the camera must exist, access must be granted and the camera must be free
		// before any layout is set, so an early finish leaves every view field null.
		if (CameraHelper.checkIsHasCamera(this))
		{
			if (mIsDynamicPermissionGrantedV15 && mIsDynamicPermissionGrantedV23V1 && CameraHelper.checkIsCameraValid())
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Must come before initComponent, whose findViewById calls need this layout.
				setContentView(R.layout.recorder_activity_main);
				mRecorderOption = (RecorderOption) getIntent().getSerializableExtra("record_option");
				if (mRecorderOption != null)
				{
					initComponent(savedInstanceState);
					initEvent();
					initOrResetView();

					WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
					// Reads the system level, using DEFAULT_BRIGHT if the setting is missing; e.g.
					// 100 raises this window to 165/255, while 200 leaves it untouched.
					int brightness = Settings.System.getInt(this.getContentResolver(), "screen_brightness", DEFAULT_BRIGHT);
					if (brightness < DEFAULT_BRIGHT)
					{
						localLayoutParams.screenBrightness = (DEFAULT_BRIGHT / 255.0F);
						getWindow().setAttributes(localLayoutParams);
					}
				} else
				{
					finish();
				}
			} else {
				toastAndFinish(R.string.recorder_other_app_used_camera);
			}
		} else {
			toastAndFinish(R.string.recorder_camera_unable);
		}
	}

	private void toastAndFinish(int hintRid) {
		// A zero resource id skips the toast but still finishes.
		if (hintRid != 0) {
			Toast.makeText(this, hintRid, Toast.LENGTH_LONG).show();
		}
		finish();
	}

	private void initComponent(Bundle savedInstanceState)
	{
		mIbStartRecord = ((ImageButton) findViewById(R.id.recorder_btn_start));
		mTvOpMsg = ((TextView) findViewById(R.id.recorder_tv_operate_msg));
		mBtReRecord = ((Button) findViewById(R.id.recorder_btn_redo));
		mBtOk = ((Button) findViewById(R.id.recorder_btn_ok));
		mTvTime = ((TextView) findViewById(R.id.recorder_tv_time));
		mTvCancel = ((TextView) findViewById(R.id.recorder_tv_cancel));
		mIvFlashLight = ((ImageView) findViewById(R.id.recorder_iv_flashlight));
		mIvSwitchCamera = ((ImageView) findViewById(R.id.recorder_iv_cam_switch));
		mIvVideoThumb = ((ImageView) findViewById(R.id.recorder_iv_video_thumb));
		mProgressBar = ((ProgressBar) findViewById(R.id.recorder_progress_bar));
		mPreviewContainer = (RelativeLayout) findViewById(R.id.recorder_previewer);


		BaseRecorder recorder;
		// The recorder view is the only owner of camera logic; this activity talks to it only
		// through mRecorderCommand.
		if (CommonUitls.isUseCamera2()) {
			recorder = new RecorderTextureView(this);
		} else {
			recorder = new RecorderSurfaceView(this);
		}
		recorder.setMediaRecorderListener(this);
		recorder.setRecorderViewChangeListener(this);
		mRecorderCommand = recorder.getRecorderCommand();
		mRecorderCommand.setMediaRecordListener(this);
		mRecorderCommand.setRecorderOption(mRecorderOption);
		// Index 0 puts the preview under the controls already in the previewer layout.
		mPreviewContainer.addView(recorder.getView(), 0,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mIsFlashLightEnable = CameraHelper.checkIsFlashLightValid(this);
		// Saved state takes priority over the "video_info" intent extra, so a rotated preview
		// keeps its recorded status.
		if (savedInstanceState != null)
		{
			mRecorderCommand.onRestoreInstanceState(savedInstanceState);
			mIsPreViewMode = savedInstanceState.getBoolean("isPreViewMode");
		} else
		{
			VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("video_info");
			if (videoInfo != null)
			{
				mRecorderCommand.setVideoInfo(videoInfo);
				mIsPreViewMode = true;
			}
		}
		mRecorderCommand.setFlashModeEnable(mIsFlashLightEnable);
		// The bar's max uses the same units as the times passed to setTime from onRecordingUpdate.
		mProgressBar.setMax(mRecorderOption.getMaxVideoDuration());
		mHandler = new ProgressHandler(this);
		if (!mIsFlashLightEnable)
		{
			mIvFlashLight.setVisibility(View.GONE);
		}
	}

	private void initEvent()
	{
		mIbStartRecord.setOnClickListener(btnClickListener);
		mBtReRecord.setOnClickListener(btnClickListener);
		mBtOk.setOnClickListener(btnClickListener);
		mTvCancel.setOnClickListener(btnClickListener);
		mIvSwitchCamera.setOnClickListener(btnClickListener);
		mIvFlashLight.setOnClickListener(btnClickListener);
	}

	private NoDoubleClickListener btnClickListener = new NoDoubleClickListener()
	{
		protected void onNoDoubleClick(View view)
		{
			if (view == mBtReRecord)
			{
				onReRecordBtnClick();
			} else if (view == mBtOk)
			{
				onOkButtonClick();
			} else if (view == mIbStartRecord)
			{
				onStartButtonClick();
			} else if (view == mIvFlashLight)
			{
				onFlashButtonClick();
			} else if (view == mIvSwitchCamera)
			{
				// On a successful switch with a flash present, the front camera greys out the
				// flash button and shows the prohibit icon, and the back camera enables it again.
				if (mRecorderCommand.switchCamera())
				{
					if (mIsFlashLightEnable) {
						if (mRecorderCommand.isFontCamera()) {
	                       mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
							setFlashLightEnable(false);
						} else {
							setFlashLightEnable(true);
						}
					}
				}
				else
				{
					Toast.makeText(MediaRecorderActivity.this, R.string.recorder_camera_switch_fail, Toast.LENGTH_SHORT).show();
				}
			} else if (view == mTvCancel)
			{
				doBack();
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Null when onCreate finished early before initComponent ran.
		if (mRecorderCommand != null) {
			mRecorderCommand.onSaveInstanceState(outState);
		}
		// Stored boxed, and read back in initComponent with getBoolean.
		outState.putSerializable("isPreViewMode", mIsPreViewMode);
	}

	@Override
	public void onRecorderViewSizeChange(int width, int height)
	{
	 	// Sizes the thumbnail to the preview so it covers the preview exactly; null when no layout
	 	// was set.
	 	if (mIvVideoThumb != null)
		{
			ViewGroup.LayoutParams params = mIvVideoThumb.getLayoutParams();
			params.width = width;
			params.height = height;
			mIvVideoThumb.setLayoutParams(params);
		}
	}

	/**
	 * For example time 7 sets progress 7 and shows 7".
	 */
	private void setTime(int time)
	{
		mProgressBar.setProgress(time);
		mTvTime.setText(time + "\"");
	}

	@Override
	public void onBackPressed()
	{
		doBack();
	}

	private void doBack()
	{
		// In preview mode the caller's video stays as it is and no prompt appears.
		if (mIsPreViewMode) {
			doBackWithCancel();
			return;
		}
		if ((mRecorderCommand != null) && (mRecorderCommand.isRecording())) {
			mRecorderCommand.stopRecordMedia(false);
		}
		// A finished recording needs confirmation; confirming deletes the file and returns
		// RESULT_OK with an empty Intent, the same as leaving with nothing recorded.
		if ((mRecorderCommand != null) && (mRecorderCommand.isRecorded()))
		{
			 new CommonDialog.Builder(this)
					.setMessage(R.string.recorder_confirm_give_up_video)
					.setNegativeButton(R.string.recorder_cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface paramDialogInterface, int paramInt)
						{
							paramDialogInterface.dismiss();
						}
					}).setPositiveButton(R.string.recorder_ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface paramDialogInterface, int paramInt)
				{
					deleteVideoFile();
					doNoneBack();
				}
			}).create().show();
			return;
		}
		doNoneBack();
	}

	private void doNoneBack() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	private void doBackWithCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Cycles off → torch → auto → off; any other mode string leaves flash and icon as they are.
	 */
	private void onFlashButtonClick()
	{
		String mode = mRecorderCommand.getFlashMode();
		if ("off".equals(mode))
		{
			mRecorderCommand.setFlashMode("torch");
			mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_open);
		} else if ("torch".equals(mode))
		{
			mRecorderCommand.setFlashMode("auto");
			mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_auto);
		} else if ("auto".equals(mode))
		{
			mRecorderCommand.setFlashMode("off");
			mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
		}
	}

	private void onStartButtonClick()
	{
		// Status 2 stops, 3 plays the file that updateAfterRecordedFinish set in mVideoFile, and
		// any other status (such as 1 or 4) starts a new recording.
		switch (mRecorderCommand.getRecordStatus()) {
			case 2: // recording
				mRecorderCommand.stopRecordMedia(false);
				break;
			case 3: // recorded
				MediaRecorderFactory.playVideo(this, mVideoFile.getAbsolutePath());
				break;
			default:
				mRecorderCommand.startRecordMedia();
				mProgressBar.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void onOkButtonClick()
	{
		Intent data = new Intent();
		// If the file is missing the caller still gets RESULT_OK, but without a "video_info"
		// extra.
		if (isVideoFileExist())
		{
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setVideoFilePath(mVideoFile.getAbsolutePath());
			videoInfo.setVideoSize(mVideoFile.length());
			String sDuration = MediaRecorderUtils.getVideoDuration(mVideoFile.getAbsolutePath());

			// Fills thumbnail path, width and height before the duration is set.
			saveBitmap(videoInfo);
			int duration = 0;
			// A null or non-numeric duration string throws NumberFormatException, which leaves the
			// duration at 0.
			try {
				 duration = Integer.valueOf(sDuration);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			videoInfo.setVideoDuration(duration);
			data.putExtra("video_info", videoInfo);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	private void saveBitmap(VideoInfo videoInfo) {
		FileOutputStream out = null;
		String path = mRecorderOption.getVideoThumbPath(MediaRecorderActivity.this);
		try
		{
			// Opens the output before the bitmap exists, so the file at the thumb path is created
			// or truncated either way.
			out = new FileOutputStream(path);
			// Reuses the thumbnail shown after recording, or decodes one from the video if it was
			// already recycled.
			if (mVideoThumbBitmap == null) {
				generateVideoThumbnail();
			}
			if (mVideoThumbBitmap != null) {
				// PNG is lossless, so the quality value 90 has no effect.
				mVideoThumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				videoInfo.setWidth(mVideoThumbBitmap.getWidth());
				videoInfo.setHeight(mVideoThumbBitmap.getHeight());
				// The bitmap is recycled once written, so a later call must decode it again.
				mVideoThumbBitmap.recycle();
				mVideoThumbBitmap = null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Set whether or not the write succeeded.
        videoInfo.setVideoThumbImgPath(path);
	}

	private void onReRecordBtnClick()
	{
		new CommonDialog.Builder(this)
				.setMessage(R.string.recorder_confirm_give_up_video)
				.setNegativeButton(R.string.recorder_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.recorder_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// false restarts the camera preview after the reset.
								resetAction(false);
							}
						}).create().show();
	}

	/**
	 * Deletes the file before resetting the views, because initOrResetView clears mVideoFile,
	 * which deleteVideoFile needs. When isBacktoDesktop is true the recorder stays released and no
	 * preview starts.
	 */
	private void resetAction(Boolean isBacktoDesktop)
	{
		mIsPreViewMode = false;
		deleteVideoFile();
		initOrResetView();
		mRecorderCommand.release();
		if (!isBacktoDesktop) {
			mRecorderCommand.startCameraPreview();
		}
	}

	/**
	 * Idle state: start icon, no progress, time, redo or OK, and flash and switch enabled.
	 */
	private void initOrResetView() {
		mVideoFile = null;
		setFlashLightEnable(true);
		setSwitchCameraEnable(true);
		mIvVideoThumb.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mProgressBar.setProgress(0);
		mTvTime.setVisibility(View.INVISIBLE);
		mTvOpMsg.setText(getString(R.string.recorder_click_to_record));
		mIbStartRecord.setImageResource(R.drawable.recorder_btn_start_record_selector);
		mBtReRecord.setVisibility(View.INVISIBLE);
		mBtOk.setVisibility(View.INVISIBLE);
	}

	private void setFlashLightEnable(boolean enable) {
		if (mIsFlashLightEnable) {
			mIvFlashLight.setEnabled(enable);
			// Disabled buttons stay visible at alpha 0.2.
			mIvFlashLight.setAlpha(enable ? 1.0f : 0.2f);
		}
	}

	private void setSwitchCameraEnable(boolean enable) {
		mIvSwitchCamera.setEnabled(enable);
		mIvSwitchCamera.setAlpha(enable ? 1.0f : 0.2f);
	}

	/**
	 * Runs when the recorder view is ready.
	 */
	public void onPrepared()
	{
		// Already recorded happens after restore or when a "video_info" extra was given; the
		// recorded UI is then shown with the stored duration instead of starting preview.
		if (mRecorderCommand.isRecorded())
		{
			mProgressBar.setVisibility(View.VISIBLE);
			mTvTime.setVisibility(View.VISIBLE);
			setTime(mRecorderCommand.getRecordDuration());
			updateAfterRecordedFinish(mRecorderCommand.getVideoFilePath());
		} else
		{
			if (mRecorderOption != null) {
				mRecorderCommand.setRecorderOption(mRecorderOption);
			}
			mIvVideoThumb.setVisibility(View.GONE);
			// If preview cannot start, the recorder is released and the activity closes, since
			// nothing can be captured.
			if (!mRecorderCommand.startCameraPreview())
			{
				Toast.makeText(this, R.string.recorder_camera_preview_err, Toast.LENGTH_SHORT).show();
				mRecorderCommand.release();
				finish();
			}
		}
	}

	/**
	 * Moves to the recorded state: thumbnail over the preview, play icon, redo and OK shown, and
	 * camera switch and flash locked.
	 */
	public void updateAfterRecordedFinish(String filePath) {
		mVideoFile = new File(filePath);
		displayVideoThumbnail();
		mIbStartRecord.setImageResource(R.drawable.recorder_btn_play_record_selector);
		mTvOpMsg.setText(getString(R.string.recorder_click_to_play));
		mBtReRecord.setVisibility(View.VISIBLE);
		mBtOk.setVisibility(View.VISIBLE);
		setSwitchCameraEnable(false);
		setFlashLightEnable(false);
		mHandler.removeMessages(MSG_PROGRESS_UPDATED);
	}

	public void onStart(String filePath)
	{
		// Cleared so isVideoFileExist stays false until onStop reports a finished file.
		mVideoFile = null;
		setSwitchCameraEnable(false);
		mProgressBar.setProgress(0);
		mTvTime.setText("0\"");
		mTvTime.setVisibility(View.VISIBLE);
		mIbStartRecord.setImageResource(R.drawable.recorder_btn_stop_record_selector);
		mTvOpMsg.setText(getString(R.string.recorder_click_to_stop));
		mBtReRecord.setVisibility(View.INVISIBLE);
		mBtOk.setVisibility(View.INVISIBLE);
	}

	public void onRecordingUpdate(String filePath, int time)
	{
		// The int is boxed into msg.obj and unboxed in ProgressHandler, so setTime always runs on
		// the looper that created the handler in initComponent.
		Message msg = mHandler.obtainMessage(MSG_PROGRESS_UPDATED);
		msg.obj = time;
		msg.sendToTarget();
	}

	public void onStop(String filePath, boolean isTooShort, Boolean isBacktoDesktop)
	{
		// A too-short clip is dropped, with a toast showing the minimum duration, and the screen
		// resets.
		if (!isTooShort)
		{
			updateAfterRecordedFinish(filePath);
		}
		else
		{
			Toast.makeText(this, String.format(getString(R.string.recorder_min_time_limit), mRecorderOption.getMinVideoDuration()), Toast.LENGTH_SHORT).show();
			resetAction(isBacktoDesktop);
		}
	}

	public void onError(String filePath, String message, String extra)
	{
		Logger.e(TAG, message);
		// Any recorder error discards the current file and returns to live preview.
		resetAction(false);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (mRecorderCommand != null)
		{
			// Stopping with true means resetAction, if reached, leaves the preview off while
			// paused; otherwise the camera is released so other apps can use it.
			if (mRecorderCommand.isRecording()) {
				mRecorderCommand.stopRecordMedia(true);
			} else
			{
				mRecorderCommand.release();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mRecorderCommand == null) {
			return;
		}
		// restart preview when initialised (1) or released (4)
		if ((mRecorderCommand.getRecordStatus() == 1) || (mRecorderCommand.getRecordStatus() == 4)) {
			mRecorderCommand.startCameraPreview();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		recycleBitmap();
	}

	private boolean isVideoFileExist()
	{
		return (mVideoFile != null) && (mVideoFile.exists());
	}

	private void deleteVideoFile() {
		// The cached thumbnail is dropped only when a file was actually deleted.
		if (isVideoFileExist()) {
			mVideoFile.delete();
			recycleBitmap();
		}
	}

	private void recycleBitmap() {
		// The isRecycled check avoids recycling twice after saveBitmap.
		if ((mVideoThumbBitmap != null) && (!mVideoThumbBitmap.isRecycled())) {
			mVideoThumbBitmap.recycle();
			mVideoThumbBitmap = null;
		}
	}

	private void displayVideoThumbnail() {
		if (isVideoFileExist()) {
			generateVideoThumbnail();
			if (mVideoThumbBitmap != null) {
				mIvVideoThumb.setImageBitmap(mVideoThumbBitmap);
				// Brings the thumbnail above the preview, which sits at index 0 of the same
				// container.
				mIvVideoThumb.bringToFront();
				mIvVideoThumb.setVisibility(View.VISIBLE);
			} else {
				// The file exists but no thumbnail could be decoded; the UI still moves to the
				// recorded state.
				Toast.makeText(this, R.string.recorder_create_video_thumb_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void generateVideoThumbnail() {
		// Overwrites any cached bitmap; mVideoFile must be set first.
		mVideoThumbBitmap = MediaRecorderUtils.getVideoThumbnail(mVideoFile.getAbsolutePath());
	}

	/**
	 * Static with a weak reference, so queued ticks do not keep a finished activity in memory;
	 * ticks are dropped once the activity has been collected.
	 */
	private static class ProgressHandler extends Handler
	{
		private WeakReference<MediaRecorderActivity> mActivityWf;

		public ProgressHandler(MediaRecorderActivity activity)
		{
			this.mActivityWf = new WeakReference<>(activity);
		}

		public void handleMessage(Message msg)
		{
			if (msg.what == MSG_PROGRESS_UPDATED)
			{
				MediaRecorderActivity activity = mActivityWf.get();
				if (activity != null)
				{
					int time = (Integer) msg.obj;
					activity.setTime(time);
				}
			}
		}
	}
}
