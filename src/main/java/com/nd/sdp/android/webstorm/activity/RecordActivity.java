/*
 * Records up to 60 seconds of MP3 audio into a file under VOICE_DIR and returns its path to the
 * caller. A ToggleButton drives the flow: checking it generates a file name and starts an
 * MP3Recorder and a one-second Handler tick, and unchecking it stops both and decides the result.
 * The tick counts seconds in timeIndex, shows a scaling countdown for the last ten and unchecks
 * the toggle at the limit. Reaching 60 seconds therefore ends the recording the same way as a user
 * tap. The result stays RESULT_CANCELED unless at least one full second was recorded.
 */
package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.czt.mp3recorder.MP3Recorder;
import com.nd.sdp.android.webstorm.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class RecordActivity extends BaseCtrlScreenActivity {

	private final String TAG = "RecordActivity";
	/**
	 * Voice files go in a "voice" folder at the root of external storage.
	 */
	public static final String VOICE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/voice/";

	private final int RECORDER_TIME_LIMIT = 60; // 录制时间限制
	private final int RECORDER_COUNTDOWN_TIME = 10; // 录制结束倒计时

	/**
	 * Grows the countdown text from nothing to full size around its centre; the duration is set to
	 * 750 ms in initComponent.
	 */
	private final ScaleAnimation mCountDownAnim = new ScaleAnimation(0.0f,
			1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
	
	private LinearLayout mLlytTimeCountDown;
	private TextView mTvClickRecord;
	private ToggleButton mTbRecord;
	private TextView mTvTime;
	private TextView mTvCountDown;
	private MP3Recorder mRecorder;
	/**
	 * True only between a successful recorder start and stopRecording; while true, taps on the
	 * empty area do not close the screen.
	 */
	private boolean mIsRecording;

	private String filePath;
	
	private int RECORD_REQUEST_CODE = 0x640;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		// Any exit other than a successful stop returns RESULT_CANCELED.
		setResult(RESULT_CANCELED); // 默认为录制不成功返回
		initComponent();
		File voiceDir = new File(VOICE_DIR);
		if (!voiceDir.exists()) {
			// mkdir creates only the final folder level of VOICE_DIR.
			voiceDir.mkdir();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mTbRecord != null) {
			// Unchecking fires the toggle listener, so leaving the screen stops an active
			// recording.
			mTbRecord.setChecked(false);
		}
	}

	private void initComponent() {
		mCountDownAnim.setDuration(750);
		mLlytTimeCountDown = (LinearLayout) findViewById(R.id.llyt_time_count);
		mTvClickRecord = (TextView) findViewById(R.id.tv_click_record);
		mTbRecord = (ToggleButton) findViewById(R.id.tb_recorder);
		mTvTime = (TextView) mLlytTimeCountDown.findViewById(R.id.tv_time);
		mTvCountDown = (TextView) findViewById(R.id.tv_countdown);
		mTbRecord
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						Log.d("" + this, "isChecked=" + isChecked);
						try{
							if (isChecked) {
								// 录音开始
								filePath = generateMP3Name();
								// On Android 6.0 and later, start and stop run from
								// PermissionUtil's onSuccess callback for RECORD_AUDIO and
								// WRITE_EXTERNAL_STORAGE.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
									PermissionUtil.request(RecordActivity.this, new BasePermissionResultListener() {
										@Override
										public void onSuccess(Activity activity) {
											startRecording(filePath);
										}
									}, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
								}else {
									startRecording(filePath);
								}

							} else {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
									PermissionUtil.request(RecordActivity.this, new BasePermissionResultListener() {
										@Override
										public void onSuccess(Activity activity) {
											stopRecording(false);
										}
									}, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
								}else {
									stopRecording(false);
								}
							}
						}catch (IllegalStateException exception){
							exception.printStackTrace();
							Toast.makeText(RecordActivity.this,R.string.str_hkc_no_audio_record_permission, Toast.LENGTH_SHORT).show();
							// The listener is detached while the toggle is flipped back so the
							// revert does not start or stop recording again.
							mTbRecord.setOnCheckedChangeListener(null);
							mTbRecord.setChecked(isChecked? false: true);
							mTbRecord.setOnCheckedChangeListener(this);
						}
					}
				});
		

		 findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Taps outside the controls close the screen only when no recording is active.
				 if (!mIsRecording) {
					 finish();
				 }
			 }
		 });
	}

	private void startRecording(final String path) {
		// A new recorder is made for each recording; stopRecording drops the reference.
		mRecorder = new MP3Recorder(new File(path));
		try {
			mRecorder.start();
			mIsRecording = true;
			startTime();
			ctrlScreen(true);
		} catch (IOException e) {
			e.printStackTrace();
			mIsRecording = false;
		}
	}

	private void stopRecording(boolean isPermissionDenied) {
		// timeIndex is read before removeTimeTextRunable resets it to 0; otherwise every recording
		// would count as too short.
		int tempIndex = timeIndex;
		mIsRecording = false;
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder = null;
		}
		
		mLlytTimeCountDown.setVisibility(View.INVISIBLE);
		mTvClickRecord.setVisibility(View.VISIBLE);
		removeTimeTextRunable();
		ctrlScreen(false);

		// Both call sites shown pass false, so the length check runs on every stop here.
		if (!isPermissionDenied){
			// A stop before the first tick, e.g. 0.8 s after starting, shows a toast and keeps
			// RESULT_CANCELED; otherwise the path is returned.
			if (tempIndex < 1) {
				Toast.makeText(this, R.string.str_hkc_recording_time_too_short,
								Toast.LENGTH_SHORT).show();
			} else {
				setResult(); // 录制成功返回
			}
		}
	}

	/**
	 * Returns the recorded file path under "record_file_path" with RESULT_OK and closes the
	 * screen.
	 */
	private void setResult() {
		Intent data = new Intent();
		data.putExtra("record_file_path", filePath);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Tick length in milliseconds; timeIndex counts completed ticks, i.e. whole seconds recorded.
	 */
	private long timeInterval = 1000;//每时间间隔
	private int timeIndex = 0;
	private void startTime() {
		mTvClickRecord.setVisibility(View.INVISIBLE);
		mLlytTimeCountDown.setVisibility(View.VISIBLE);
		// Clears any pending tick and resets the display to "00:00" so a new recording counts from
		// zero.
		removeTimeTextRunable();
		mTimeHandler.postDelayed(mTimeRunnable, timeInterval);
	}
	
	private void removeTimeTextRunable() {
		// Besides resetting the counter and the time text, this hides the countdown and restores
		// its text.
		if (mTimeHandler != null) {
			timeIndex = 0;
			mTimeHandler.removeCallbacks(mTimeRunnable);
			mTvTime.setText(getRecordingTimeString(timeIndex));
			cancelCountDown();
		}
	}

	private Handler mTimeHandler = new Handler();
	private Runnable mTimeRunnable = new Runnable() {

		@Override
		public void run() {
			// The tick re-posts itself first, so it keeps running until removeTimeTextRunable
			// removes it.
			mTimeHandler.postDelayed(this, timeInterval);
			timeIndex++;
			// At 60 the toggle is unchecked, which runs the listener's stop path; from 50 to 59
			// the countdown shows 10 down to 1, e.g. tick 55 shows 5.
			if (timeIndex >= RECORDER_TIME_LIMIT) {
				mTbRecord.setChecked(false);
			} else {
				if (timeIndex >= (RECORDER_TIME_LIMIT - RECORDER_COUNTDOWN_TIME)) {
					showCountDown(RECORDER_TIME_LIMIT - timeIndex);
				}
				Log.d("" + this, "recorder volume=" + mRecorder.getVolume());
				mTvTime.setText(getRecordingTimeString(timeIndex));
			}
		}
	};
	
	private void showCountDown(int second) {
		if (mTvCountDown.getVisibility() != View.VISIBLE) {
			mTvCountDown.setVisibility(View.VISIBLE);
		}
		mTvCountDown.setText(getString(
				R.string.str_hkc_splice_record_time_countdown, second));
		mTvCountDown.startAnimation(mCountDownAnim);
	}
	
	private void cancelCountDown() {
		mTvCountDown.setVisibility(View.GONE);
		mTvCountDown.setText(getString(
				R.string.str_hkc_splice_record_time_countdown, RECORDER_COUNTDOWN_TIME));
		mTvCountDown.clearAnimation();
	}

	/**
	 * The name is VOICE_DIR plus a random UUID, an underscore, the current epoch milliseconds and
	 * ".mp3", which makes collisions between recordings unlikely.
	 */
	private static String generateMP3Name() {
		return new StringBuilder(VOICE_DIR).append(UUID.randomUUID().toString())
				.append("_").append(System.currentTimeMillis()).append(".mp3")
				.toString();
	}
	
	/**
	 * 根据传入的录制时间 单位为秒 转换为字符串 时分秒形式
	 */
	public static String getRecordingTimeString(long recordingTime) {
		String timeStr = null;

		// Zero or negative seconds give "00:00".
		if (recordingTime < 1) {
			timeStr = "00:00";
			return timeStr;
		}
		long second = 0L;
		long minute = 0L;
		long hour = 0L;

		// Hours appear only from 3600 seconds, e.g. 75 gives "01:15" and 3725 gives "01:02:05".
		second = recordingTime % 60;
		if (recordingTime >= 3600) {
			hour = recordingTime / 3600;
		}
		if (recordingTime >= 60) {
			minute = (recordingTime % 3600) / 60;
		}

		StringBuffer buffer = new StringBuffer();
		if (hour > 0) {
			if (hour < 10) {
				buffer.append("0");
			}
			buffer.append(hour).append(":");
		}
		if (minute < 10) {
			buffer.append("0");
		}
		buffer.append(minute).append(":");
		if (second < 10) {
			buffer.append("0");
		}
		buffer.append(second);
		timeStr = buffer.toString();

		return timeStr;
	}
	
}
