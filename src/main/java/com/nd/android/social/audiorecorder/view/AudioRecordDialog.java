/*
 * Shows a bottom popup over an activity that either records a new voice clip or replays an
 * existing one, then reports the outcome through IOnRecordDialogResultListener. The constructor
 * inflates the layout and wires every listener. show() checks the microphone permission
 * asynchronously, chooses play or record mode from the given AudioInfo, and dims the activity
 * behind the popup. After that, RecorderButton callbacks drive which texts, buttons and animations
 * are visible. Those callbacks share mRecordFilePath, mTotalTimeInMilli, mForPlay and
 * mIsFromCancel with the confirm, close and abandon handlers. The limits and flags set through the
 * setters take effect at the next show(), because dealWithPlayMode reads them there.
 */
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.util.AudioRecordHelper;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.common.AudioPermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 录音对话框
 */
public class AudioRecordDialog {

	/**
	 * Default cap on recording length, in seconds. setMaxAudioDuration replaces it with any
	 * positive value.
	 */
	private static final int DEFAULT_MAX_RECORD_TIME = 300;

	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private ViewHolder mHolder;

	/**
	 * Clip passed to show(). If it has a non-empty URI and a positive duration, the dialog opens
	 * in play mode and confirming returns this same object.
	 */
	private AudioInfo mAudioAttach;
	/**
	 * True while an existing clip is shown instead of a new recording. It is cleared when the user
	 * abandons that clip.
	 */
	private boolean mForPlay;
	/**
	 * Path of the latest recorded file. It is set only when a record stop reports a non-null path,
	 * and null means nothing has been recorded yet.
	 */
	private String mRecordFilePath;
	/**
	 * Recorded length in milliseconds. It is divided by 1000 and compared with mMaxAudioDuration
	 * to decide whether the recording is full.
	 */
	private int mTotalTimeInMilli;
	/**
	 * Tells the abandon prompt what to do on confirm: close the popup (the close path), or reset
	 * and stay open (the re-record button).
	 */
	private boolean mIsFromCancel;
	private int mMaxAudioDuration = DEFAULT_MAX_RECORD_TIME;//unit is second
	/**
	 * Receives the final result: the returned clip, a newly built AudioInfo, or null.
	 */
	private IOnRecordDialogResultListener mOnReocrdDialogResult;

    /**
     * Lets the wave animation poll the recorder button for the current voice level.
     */
    private CirculateBackgroundView.IGetVoiceLevelListener mGetVoiceLevelListener;


    /**
     * The detach listener is registered before initView, so the recorder is released when the host
     * window goes away, even if show() was never called.
     */
    public AudioRecordDialog(Activity activity) {
		mActivity = activity;

        //监听Activity的结束，以便在Pop窗口其依附的Activity结束之前主动结束录音
        mActivity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself first, so a later detach of the same decor view does
                // not call dismiss again. dismiss(true) then releases the recorder as a cancel.
                mActivity.getWindow().getDecorView().removeOnAttachStateChangeListener(this);
                dismiss(true);
            }
        });

		initView(activity);
	}

	/**
	 * The permission result arrives later, so the activity may already be finishing and showing
	 * the popup then is skipped. Without permission, the resources are released as a cancel and
	 * the result listener is not called.
	 */
	public void show(final AudioInfo attachInfo) {
		AudioPermissionUtils.asyncCheckAudioPermission(mActivity, new AudioPermissionUtils.AudioPermissionCallback() {
			@Override
			public void onCheckFinish(boolean havePermission) {
				//如果宿主activity已经finish，就不能show dialog
				if (mActivity.isFinishing()) {
					return;
				}

				if (havePermission) {
					mAudioAttach = attachInfo;
					dealWithExtraData();
					mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					// The popup is anchored to the bottom of the decor view. The background is
					// then dimmed to half alpha, and the dismiss listener restores it to 1.0.
					mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					transparentBackground(0.5f);
				} else {
					dismiss(true);
				}
			}
		});
	}

	public boolean isShowing() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	/**
	 * Equivalent to {@link RecorderButton#setClickRecord(boolean)}
	 */
	public void setClickRecord(boolean clickRecord){
		mHolder.recorderBb.setClickRecord(clickRecord);
	}

    /**
     * Equivalent to {@link RecorderButton#setSupportMerge(boolean)}
     */
	public void setSupportMerge(boolean supportMerge){
		mHolder.recorderBb.setSupportMerge(supportMerge);
	}

    /**
     * Equivalent to {@link RecorderButton#setTimeOutCountDown(int)}
     */
	public void setTimeOutCountDown(int sec){
		mHolder.recorderBb.setTimeOutCountDown(sec);
	}

	/**
	 * @param sec 录播最大时长
	 */
	public void setMaxAudioDuration(int sec) {
		// A zero or negative value is only logged, and the previous limit stays in force.
		if(sec <= 0){
			Log.w("RecorderButton", "sec must be bigger than 0");
		} else {
			mMaxAudioDuration = sec;
		}
	}

	/**
	 * 设置录音结果的监听器
	 */
	public void setOnRecordDialogResultListener(IOnRecordDialogResultListener onRecordDialogResultListener) {
		mOnReocrdDialogResult = onRecordDialogResultListener;
	}

	/**
	 * Chooses the mode from the attached clip. For example, a clip with a URI but duration 0 still
	 * opens in record mode.
	 */
	private void dealWithExtraData() {
		//处理播放音频
		if (mAudioAttach == null || TextUtils.isEmpty(mAudioAttach.getUri()) || mAudioAttach.getDuration() <= 0) {
			mForPlay = false;
		} else {
			mForPlay = true;
		}
		if (!mForPlay) {
			// Only record mode resets the wave type here. Play mode keeps the wave type that was
			// last set.
			mHolder.animationCbv.setWaveType(11);
		}
		dealWithPlayMode();
	}

	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.audio_view_record, null);
		// The popup is full width with wrapped height. Making it focusable lets it receive key
		// events such as back.
		mPopupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// Runs on every dismissal path, so the dimming is always undone and playback is stopped.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				transparentBackground(1.0f);
				RecordPlayerManager.getInstance().stopMusic();
			}
		});
		// Stops other audio playback once, when the dialog is built, not each time it is shown.
		AudioRecordHelper.stopCurrentAudioPlay(context);
		initHolder(rootView);
	}

	private void initHolder(View rootView) {
		mHolder = new ViewHolder();

		mHolder.containerView = rootView.findViewById(R.id.rl_container);
		mHolder.bgTipsView = rootView.findViewById(R.id.ll_bg_tips);
		mHolder.countDownTv = (TextView) rootView.findViewById(R.id.tv_count_down_tips);
		mHolder.cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel_tips);
		mHolder.timerTv = (TextView) rootView.findViewById(R.id.tv_timer);
		mHolder.recorderBb = (RecorderButton) rootView.findViewById(R.id.rb_recorder);
		mHolder.reRecorderBtn = (Button) rootView.findViewById(R.id.btn_re_record);
		mHolder.hearBtn = (Button) rootView.findViewById(R.id.btn_hear);
		mHolder.confirmBtn = (Button) rootView.findViewById(R.id.btn_confirm);
		mHolder.speakTv = (TextView) rootView.findViewById(R.id.tv_speak);
		mHolder.hearTv = (TextView) rootView.findViewById(R.id.tv_hear);
		mHolder.animationCbv = (CirculateBackgroundView) rootView.findViewById(R.id.iv_for_move);
		mHolder.animationCbv.setGapBtwLeftAndRight(mHolder.animationCbv.getMeasuredWidth());
        mGetVoiceLevelListener = getVoiceLevelListener();
        mHolder.animationCbv.setGetVoiceLevelListener(mGetVoiceLevelListener);

		observeRecorder();
		observeCancelTips();

		// Both a tap on the container and a back key press go through onDisPositively. The key
		// handler returns false, so the event keeps propagating.
		mHolder.containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDisPositively();
			}
		});
		mHolder.containerView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					onDisPositively();
				}
				return false;
			}
		});
		mHolder.reRecorderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened from re-record, so confirming the abandon prompt resets the dialog
				// instead of closing it.
				mIsFromCancel = false;
				showAbandonTips();
			}
		});
		mHolder.hearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHolder.recorderBb.startAudioPlayer();
			}
		});
		mHolder.confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In play mode the attached clip is returned unchanged. Otherwise a new AudioInfo
				// is built from the last path and duration, with the size taken from getFileSize.
				// dismiss(false) releases the button as a normal finish.
				AudioInfo info;
				if(mForPlay){
					info = mAudioAttach;
				} else {
					info = new AudioInfo(mRecordFilePath, mTotalTimeInMilli);
					info.setSize(getFileSize(mRecordFilePath));
				}
				if(mOnReocrdDialogResult != null){
					mOnReocrdDialogResult.onRecordDialogResult(info);
				}
				dismiss(false);
			}
		});
	}

	/**
	 * Both branches pass the cap to the button in milliseconds, for example 300 s becomes 300000.
	 * Record mode clears the path and duration, so a previous recording cannot reach the next
	 * confirm.
	 */
	private void dealWithPlayMode() {
		if (mForPlay) {//播放状态
			mHolder.recorderBb.initResource(mMaxAudioDuration * 1000, mAudioAttach.getUri(), mAudioAttach.getDuration());
			// Shows the duration in whole seconds, for example 12500 ms gives "12''".
			mHolder.timerTv.setText(formatTime(mAudioAttach.getDuration() / 1000));
			mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_hint_color));
			mHolder.speakTv.setVisibility(View.INVISIBLE);
			mHolder.hearTv.setVisibility(View.VISIBLE);
			mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
			mHolder.hearBtn.setVisibility(View.INVISIBLE);
			mHolder.confirmBtn.setVisibility(View.VISIBLE);
		} else {//录音状态
			mHolder.recorderBb.initResource(mMaxAudioDuration * 1000, null, 0);
			mHolder.timerTv.setText("");
			mHolder.speakTv.setVisibility(View.VISIBLE);
			mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_click : R.string.audio_recorder_speak);
			mHolder.hearTv.setVisibility(View.INVISIBLE);
			mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
			mHolder.hearBtn.setVisibility(View.INVISIBLE);
			mHolder.confirmBtn.setVisibility(View.INVISIBLE);

			mRecordFilePath = null;
			mTotalTimeInMilli = 0;
		}
	}

	private void observeRecorder() {
		// These callbacks switch the controls between recording, playing and idle states. They
		// also update the path and duration that confirm and abandon rely on.
		mHolder.recorderBb.setRecordStateObserver(new RecorderButton.RecordStateObserver() {

			@Override
			public void onRecordTimeInc(int second) {
				mHolder.timerTv.setText(formatTime(second));
			}

			@Override
			public void onPlayerTimeDes(int second) {
				mHolder.timerTv.setText(formatTime(second));
			}

			@Override
			public void onAudioStart() {
                mHolder.speakTv.setVisibility(View.INVISIBLE);
                mHolder.hearTv.setVisibility(View.INVISIBLE);

				mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
				mHolder.hearBtn.setVisibility(View.INVISIBLE);
				mHolder.confirmBtn.setVisibility(View.INVISIBLE);

				mHolder.animationCbv.setWaveType(10);
                startAnimation();
			}

			@Override
			public void onAudioStop(boolean isEnd) {
				mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
				mHolder.confirmBtn.setVisibility(View.VISIBLE);

                endAnimation();
				// The recording counts as full when its whole seconds equal the cap. Division
				// truncates, so with cap 300, 300400 ms gives 300 and counts as full. When a
				// recording exists but merging is unsupported, it also counts as full, since
				// nothing more can be appended.
				boolean full = mMaxAudioDuration == (mTotalTimeInMilli / 1000);
				if (mRecordFilePath != null) {
					full = full || !mHolder.recorderBb.isSupportMerge();
				}
                // When full or in play mode, the speak prompt and the hear button are hidden and
                // the hear text is shown instead.
                mHolder.speakTv.setVisibility((full || mForPlay) ? View.INVISIBLE : View.VISIBLE);
                mHolder.hearTv.setVisibility((full || mForPlay) ? View.VISIBLE : View.INVISIBLE);
				mHolder.hearBtn.setVisibility((full || mForPlay) ? View.INVISIBLE : View.VISIBLE);
				mHolder.animationCbv.setWaveType((full || mForPlay) ? 10 : 11);
			}

			@Override
			public void onStartRecord() {
				mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
				mHolder.hearBtn.setVisibility(View.INVISIBLE);
				mHolder.confirmBtn.setVisibility(View.INVISIBLE);

				mHolder.speakTv.setVisibility(View.INVISIBLE);
				mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_timer_color));

                startAnimation();
			}

			@Override
			public void onRecordStop(boolean isFail, String aacFilePath, int totalTimeInMilli) {
				// A null path leaves the previous path and duration in place, so an earlier
				// segment stays available to confirm.
				if (aacFilePath != null) {
					mRecordFilePath = aacFilePath;
					mTotalTimeInMilli = totalTimeInMilli;
				}
				boolean full = mMaxAudioDuration == (mTotalTimeInMilli / 1000);
				if (mRecordFilePath != null) {
					full = full || !mHolder.recorderBb.isSupportMerge();
					// If more audio can still be merged, the prompt switches to the pause-variant
					// string that matches click or hold recording.
					if(mHolder.recorderBb.isSupportMerge() && !full){
                        mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_pause_click : R.string.audio_recorder_speak_pause);
                    }
					mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
					mHolder.hearBtn.setVisibility(full ? View.INVISIBLE : View.VISIBLE);
					mHolder.confirmBtn.setVisibility(View.VISIBLE);
				}
                // These toggles run even when no file exists, so after a stop with nothing
                // recorded the speak prompt stays visible.
                mHolder.speakTv.setVisibility(full ? View.INVISIBLE : View.VISIBLE);
                mHolder.hearTv.setVisibility(full ? View.VISIBLE : View.INVISIBLE);

				mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_hint_color));

				endAnimation();
				mHolder.animationCbv.setWaveType(full ? 10 : 11);
			}
		});
	}

	private void observeCancelTips() {
		// Shows, updates and hides the slide-to-cancel banner and the countdown text as the
		// recorder button reports finger movement.
		mHolder.recorderBb.setOnFingerSlideListener(new RecorderButton.OnFingerSlideListener() {
			@Override
			public void onShowCancelTips() {
				mHolder.bgTipsView.setVisibility(View.VISIBLE);
				mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_slide_up_cancel);
				mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_up, 0, 0, 0);
				mHolder.cancelTv.setText(R.string.audio_recorder_slide_up_cancel);
			}

			@Override
			public void onDissCancelTips() {
				mHolder.bgTipsView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onUpdateCancelTips(boolean releaseCancel) {
				// Swaps the background, icon and text between the release-to-cancel look and the
				// slide-up look.
				if (releaseCancel) {
					mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_release_cancel);
					mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_updelete, 0, 0, 0);
					mHolder.cancelTv.setText(R.string.audio_recorder_release_cancel);
				} else {
					mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_slide_up_cancel);
					mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_up, 0, 0, 0);
					mHolder.cancelTv.setText(R.string.audio_recorder_slide_up_cancel);
				}
			}

			@Override
			public void onShowCountDownTips(int countSecond) {
				mHolder.countDownTv.setVisibility(View.VISIBLE);
				// Fills the countdown seconds into the string resource.
				mHolder.countDownTv.setText(mActivity.getString(R.string.audio_recorder_dountdown, countSecond));
			}

			@Override
			public void onHideCountDownTips() {
				mHolder.countDownTv.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Negative leaves everything unchanged. Positive deletes the recorded file first. If opened
	 * from the close path, it then dismisses as a cancel. Otherwise it resets the button and
	 * controls to record mode.
	 */
	private void showAbandonTips() {
		new MaterialDialog.Builder(mActivity)
				.content(R.string.audio_recorder_abandon)
				.negativeText(R.string.audio_recorder_cancel)
				.positiveText(R.string.audio_recorder_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						deleteRecordFile();
						if (mIsFromCancel) {
							dismiss(true);
						} else {
							mHolder.recorderBb.reset();
                            mHolder.speakTv.setVisibility(View.VISIBLE);
                            mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_click : R.string.audio_recorder_speak);
                            mHolder.hearTv.setVisibility(View.INVISIBLE);
							mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
							mHolder.hearBtn.setVisibility(View.INVISIBLE);
							mHolder.confirmBtn.setVisibility(View.INVISIBLE);

							mHolder.animationCbv.setVisibility(View.INVISIBLE);

							mHolder.timerTv.setText("");
							mRecordFilePath = null;
							mTotalTimeInMilli = 0;
							// Abandoning a replayed clip is reported as null. mForPlay is cleared
							// afterwards, so a later confirm builds a new AudioInfo.
							if (mForPlay && mOnReocrdDialogResult != null) {
								mOnReocrdDialogResult.onRecordDialogResult(null);
							}

							mHolder.animationCbv.setWaveType(11);
							mForPlay = false;
						}
					}
				}).build().show();
	}

	/**
	 * Handles three cases. In play mode it returns the attached clip. With nothing recorded and no
	 * recording in progress, it reports null and cancels. Otherwise it asks for confirmation and
	 * marks the prompt as coming from the close path.
	 */
	public void onDisPositively() {
		if (mForPlay
				|| (TextUtils.isEmpty(mRecordFilePath) && !mHolder.recorderBb.isStartRecord())) {
			if (mForPlay) {
				if (mOnReocrdDialogResult != null) {
					mOnReocrdDialogResult.onRecordDialogResult(mAudioAttach);
				}
				dismiss(false);
			} else {
				if (mOnReocrdDialogResult != null) {
					mOnReocrdDialogResult.onRecordDialogResult(null);
				}
				dismiss(true);
			}
		} else {
			mIsFromCancel = true;
			showAbandonTips();
		}
	}

	/**
	 * The popup closes first, which triggers the dismiss listener. Then the button's resources are
	 * released, with the cancel flag passed through.
	 */
	private void dismiss(boolean cancel){
		mPopupWindow.dismiss();
		mHolder.recorderBb.releaseResource(cancel);
	}

	private void startAnimation() {
		mHolder.animationCbv.setVisibility(View.VISIBLE);
        // The animation runs for the cap plus one second, in milliseconds. For example, 300 gives
        // 301000.
        mHolder.animationCbv.startAnimation((mMaxAudioDuration + 1) * 1000);
	}

	private void endAnimation() {
		mHolder.animationCbv.setVisibility(View.INVISIBLE);
        mHolder.animationCbv.endAnimation();
	}

	private String formatTime(int time) {
		// Appends two apostrophes to the seconds, for example 12 gives "12''".
		return time + "''";
	}

	private void deleteRecordFile() {
		if (!TextUtils.isEmpty(mRecordFilePath)) {
			File file = new File(mRecordFilePath);
			if (file.exists()) {
				// The result of delete is ignored, and the path is not cleared here.
				file.delete();
			}
		}
	}

    private CirculateBackgroundView.IGetVoiceLevelListener getVoiceLevelListener() {
        return new CirculateBackgroundView.IGetVoiceLevelListener() {
            @Override
            public int getVoiceLevel() {
                // Forwards each poll from the animation view to the recorder button's level query.
                return mHolder.recorderBb.getVoiceLevel(7);
            }
        };
    }

	/**
	 * Returns 0 for an empty path, a missing file, or a failure to open or read it. Otherwise it
	 * returns the stream's available() count. The stream is closed in finally whenever it was
	 * opened.
	 */
	private int getFileSize(String filePath){
		if (TextUtils.isEmpty(filePath)) {
			return 0;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return 0;
		}
		int ret = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ret = fis.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

    /**
     * 取值0~1，背景变暗；取值1~0，背景变亮
     */
    private void transparentBackground(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 while the popup shows and 1.0 after it
        // is dismissed.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Called on confirm, on close, and when a replayed clip is abandoned.
     */
    public interface IOnRecordDialogResultListener {
        /**
         *
         * @param audio 为null表示没有录音结果，不为空表示得到相应的audio
         */
        void onRecordDialogResult(AudioInfo audio);
    }

	/**
	 * Holds the views looked up once in initHolder, so handlers reuse them without searching
	 * again.
	 */
	private static class ViewHolder{
		View containerView;
		View bgTipsView;
		TextView countDownTv;
		TextView cancelTv;
		TextView timerTv;// 倒计时、录制的时间
		TextView speakTv;
		TextView hearTv;
		CirculateBackgroundView animationCbv;
		RecorderButton recorderBb;
		Button reRecorderBtn;
		Button hearBtn;
		Button confirmBtn;
	}
}
