/*
 * A round progress button that records one audio clip and then plays it back. Touches on the
 * button start, stop or cancel recording through the recorder manager, or start and stop playback
 * through the player manager. Those managers call back into the listener methods here, which
 * change the background image, the progress ring, the registered observer and the tip listener.
 * The flag mForPlay picks between recording and playing a finished clip, and mCurState tracks
 * whether playback is running. initResource loads the limits and path and sets the starting mode,
 * and releaseResource frees both managers.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.RecorderManager;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;

public class RecorderButton extends RoundProgressButton implements RecorderManager.RecorderListener, RecordPlayerManager.IPlayerListener {


    private RecorderManager mRecorderManager;
    private RecordPlayerManager mPlayerManager;
    private RecordStateObserver mObserver;
    /**
     * Set while the finger is slid far enough above the button during hold-to-record, so that
     * lifting the finger cancels the recording instead of saving it.
     */
    private boolean isWantCancel;
    /**
     * True once a finished clip exists; touches then play or stop it instead of recording.
     */
    private boolean mForPlay;

    private static final int BTN_STATE_MIC_NORMAL = 1;
    private static final int BTN_STATE_MIC_PRESSED = 2;

    private static final int BTN_STATE_PLAY_NORMAL = 3;
    private static final int BTN_STATE_PLAY_PRESSED = 4;

    private static final int BTN_STATE_STOP_NOTMAL = 5;
    private static final int BTN_STATE_STOP_PRESSED = 6;

    private static final int BTN_STATE_MIC_CLICK_NORMAL = 7;
    private static final int BTN_STATE_MIC_CLICK_PRESSED = 8;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORD_PLAYING = 1;

    private static final int Y_LIMIT = 50;//手指上滑超出按钮顶部该距离时取消录音

    private int mCurState = STATE_NORMAL;

    /**
     * Snapshot of mCurState and mForPlay taken on ACTION_DOWN, so later events of the same gesture
     * can detect that the mode changed underneath the finger.
     */
    private int mDownState;
    private boolean mDownForPlayState;


    private OnFingerSlideListener mOnFingerSlideListener;
    private boolean isShowCountDownTips;
    /**
     * Remaining time, in milliseconds, at or below which countdown tips are shown; zero until
     * setTimeOutCountDown is called.
     */
    private int mTimeOutCountDown;
    /**
     * Guards the cancel tip callbacks so show and dismiss are each sent once per recording.
     */
    private boolean isShowCancelTipDialog;
    /**
     * Selects tap-to-toggle recording instead of press-and-hold recording.
     */
    private boolean isClickRecord;


    {
        // Instance initializers run after the superclass constructor, so getContext() is already
        // available here.
        mRecorderManager = RecorderManager.getRecorderManager(getContext());
        mRecorderManager.addOnRecorderListener(this);
        // Registering any long-click listener makes the view long-clickable; returning false
        // leaves the long press unconsumed, so the normal touch handling still runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPlayerManager = RecordPlayerManager.getInstance();
        mPlayerManager.setPlayerListener(this);
    }

    public void setRecordStateObserver(RecordStateObserver recordStateObserver) {
        mObserver = recordStateObserver;
    }

    /**
     * Recording is already present when the manager reports a positive total time (for example,
     * when a prior clip is reopened), so the button starts in play mode. The forced state change
     * then redraws the background and progress even though mCurState is already normal.
     */
    public void initResource(int maxRecordTime, String mainPath, int recordTime) {
        mRecorderManager.initRecord(maxRecordTime, mainPath, recordTime);
        mForPlay = mRecorderManager.getTotalRecordTime() > 0;
        changeState(STATE_NORMAL, true);
    }

    public void releaseResource(boolean isDeletePreviousRecord) {
        mRecorderManager.releaseRecord(isDeletePreviousRecord);
        mPlayerManager.destroyMusic();
    }

    /**
     * Drops any clip and forces the button back to an empty record mode with its progress redrawn.
     */
    public void reset() {
        mForPlay = false;
        mRecorderManager.resetRecord(null, 0);
        changeState(STATE_NORMAL, true);
    }

    public void setSupportMerge(boolean supportMerge) {
        mRecorderManager.setSupportMerge(supportMerge);
    }

    public void setClickRecord(boolean clickRecord) {
        isClickRecord = clickRecord;
    }

    public boolean isClickRecord() {
        return isClickRecord;
    }

    public boolean isStartRecord() {
        return mRecorderManager.isStartRecord();
    }

    public boolean isSupportMerge() {
        return mRecorderManager.isSupportMerge();
    }

    public void setTimeOutCountDown(int sec) {
        // Converts seconds to milliseconds to match the times passed to onRecordTimeChange; for
        // example, 10 becomes 10000.
        mTimeOutCountDown = sec * 1000;
    }

    @Override
    public void onStartRecord() {
        // The cancel tip appears only in hold mode; showCancelTipDialog skips it when
        // isClickRecord is set.
        showCancelTipDialog();
        if (mObserver != null) {
            mObserver.onStartRecord();
        }
        if (isClickRecord) {
            changeBtnState(BTN_STATE_MIC_CLICK_NORMAL);
        }
    }

    @Override
    public void onStopRecord(int type) {
        boolean isSucceed = true;
        String recordPath = null;
        int totalTimeInMilli = mRecorderManager.getTotalRecordTime();

        // Types 0 and 2 hand the clip path to the observer; type 1 marks the result as an error
        // and shows the permission message; type 4 only shows the too-short message. Any other
        // type reports success with a null path.
        switch (type) {
            case 0:
            case 2:
                recordPath = mRecorderManager.getPath();
                break;
            case 1:
                isSucceed = false;
                ToastUtils.display(getContext(), R.string.audio_recorder_permission_denied);
                break;
            case 4:
                ToastUtils.display(getContext(), R.string.audio_recorder_too_short);
                break;
        }

        // With merging allowed, or with nothing recorded yet, and time still left, the button
        // stays in record mode and shows the accumulated time. Otherwise the clip is treated as
        // finished and the button switches to play mode.
        if ((isSupportMerge() || totalTimeInMilli <= 0) && !mRecorderManager.isTimeOver()) {
            changeBtnState(BTN_STATE_MIC_NORMAL);
            if (mObserver != null) {
                mObserver.onRecordTimeInc(totalTimeInMilli / 1000);
            }
            setProgress(totalTimeInMilli);
        } else {
            mForPlay = true;
            changeState(STATE_NORMAL, true);
        }

        // The dismiss and hide calls run on every stop, so tips never outlive the recording,
        // whatever the stop type.
        dissCancelTipDialog();

        if (mObserver != null) {
            mObserver.onRecordStop(!isSucceed, recordPath, totalTimeInMilli);
        }

        hideCountDownTips();
    }

    @Override
    public void onRecordTimeChange(int curTime, int maxTime) {
        if (mObserver != null) {
            mObserver.onRecordTimeInc(curTime / 1000);
        }
        // Progress is in milliseconds against the max set by changeState, which is the max record
        // time in record mode.
        setProgress(curTime);

        // Example: max 60000, current 52000 and a 10 s countdown give a difference of 8000, which
        // is within 10000. Because current is positive, 1000 is added and the tip shows 9,
        // rounding the remaining time up. At current 0 the difference is used as it stands.
        int maxTimeDiffetence = maxTime - curTime;
        if (maxTimeDiffetence <= mTimeOutCountDown) {
            if (curTime > 0) {
                maxTimeDiffetence += 1000;
            }
            showCountDownTips(maxTimeDiffetence / 1000);
        }
    }

    private boolean checkTouchStateChange() {
        // True when playback began or ended, or record mode turned into play mode, after the
        // finger went down. The rest of that gesture is then ignored, so one press cannot both
        // stop recording and start playback.
        return mDownState != mCurState || mDownForPlayState != mForPlay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot has to be taken before any handling, because handRecorderDown may
                // start recording and trigger callbacks.
                mDownState = mCurState;
                mDownForPlayState = mForPlay;
                if (mCurState == STATE_NORMAL) {
                    if (mForPlay) {
                        changeBtnState(BTN_STATE_PLAY_PRESSED);
                    } else {
                        handRecorderDown();
                    }
                } else if (mCurState == STATE_RECORD_PLAYING) {
                    changeBtnState(BTN_STATE_STOP_PRESSED);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!checkTouchStateChange()) {
                    if (mCurState == STATE_NORMAL) {
                        if (mForPlay) {
                            // Sliding off the button drops the pressed look, and the matching UP
                            // outside the bounds does not start playback.
                            changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_PLAY_NORMAL : BTN_STATE_PLAY_PRESSED);
                        } else {
                            handRecorderMove(x, y);
                        }
                    } else if (mCurState == STATE_RECORD_PLAYING) {
                        changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_STOP_NOTMAL : BTN_STATE_STOP_PRESSED);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!checkTouchStateChange()) {
                    if (mCurState == STATE_NORMAL) {
                        if (mForPlay) {
                            if (!beOutsideBtn(x, y)) {
                                changeBtnState(BTN_STATE_PLAY_NORMAL);
                                startAudioPlayer();
                            }
                        } else {
                            // In tap mode, releasing outside the button counts as a finger-up
                            // cancel, so recording neither starts nor stops. In hold mode, this
                            // argument is always false here, and isWantCancel decides instead.
                            handRecorderUp(isClickRecord && beOutsideBtn(x, y));
                        }
                    } else if (mCurState == STATE_RECORD_PLAYING && !beOutsideBtn(x, y)) {
                        changeBtnState(BTN_STATE_STOP_NOTMAL);
                        mPlayerManager.stopMusic();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (!checkTouchStateChange()) {
                    if (mCurState == STATE_NORMAL) {
                        if (mForPlay) {
                            changeBtnState(BTN_STATE_PLAY_NORMAL);
                        } else {
                            // A cancelled or outside gesture is passed as true. In hold mode this
                            // discards any recording in progress; in tap mode it only restores the
                            // background.
                            handRecorderUp(true);
                        }
                    } else if (mCurState == STATE_RECORD_PLAYING) {
                        changeBtnState(BTN_STATE_STOP_NOTMAL);
                    }
                }
                break;
            default:
                break;
        }


        // The superclass still sees every event, so its own click and pressed handling keep
        // running.
        return super.onTouchEvent(event);
    }

    /** 准备并开始录音 */
    private void startRecorder() {
        // Recording starts only in record mode, with no playback, time remaining, and either no
        // clip yet or merging enabled to append to the existing one.
        if (!mForPlay && mCurState == STATE_NORMAL && !mRecorderManager.isTimeOver() && (mRecorderManager.getTotalRecordTime() <= 0 || isSupportMerge())) {
            mRecorderManager.startRecorder();
        }
    }

    private void handRecorderDown() {
        isWantCancel = false;
        // In tap mode, the press only changes the look; starting or stopping waits for the release
        // in handRecorderUp.
        if (isClickRecord) {
            if (mRecorderManager.isStartRecord()) {
                changeBtnState(BTN_STATE_MIC_CLICK_PRESSED);
            } else {
                changeBtnState(BTN_STATE_MIC_PRESSED);
            }
        } else {
            startRecorder();
            changeBtnState(BTN_STATE_MIC_PRESSED);
        }
    }

    private void handRecorderMove(int x, int y) {
        if (mRecorderManager.isStartRecord()) {
            // The tip is updated on every move while recording, so the tip listener can switch
            // between slide-to-cancel and release-to-cancel as the finger crosses the line.
            if (wantCancel(x, y)) {
                updateCancelTipDialog(true);
                isWantCancel = true;
            } else {
                updateCancelTipDialog(false);
                isWantCancel = false;
            }
        }
    }

    private void handRecorderUp(boolean isOnFingerUp) {
        if (isClickRecord) {
            // The background is chosen before the toggle below, so it shows the state from before
            // this tap. onStartRecord then switches to the pause image once recording actually
            // begins.
            if (mRecorderManager.isStartRecord()) {
                changeBtnState(BTN_STATE_MIC_CLICK_NORMAL);
            } else {
                changeBtnState(BTN_STATE_MIC_NORMAL);
            }
            if (!isOnFingerUp) {
                if (mRecorderManager.isStartRecord()) {
                    mRecorderManager.stopRecord();
                } else {
                    startRecorder();
                }
            }
        } else {
            changeBtnState(BTN_STATE_MIC_NORMAL);
            if (mRecorderManager.isStartRecord()) {
                // If recording never started, for example because startRecorder's guard failed,
                // the release only resets the background.
                if (isWantCancel || isOnFingerUp) {
                    mRecorderManager.cancelRecord();
                } else {
                    mRecorderManager.stopRecord();
                }
            }
        }
    }

    public int getVoiceLevel(int maxLevel) {
        return mRecorderManager.getVoiceLevel(maxLevel);
    }

    public void startAudioPlayer() {
        mPlayerManager.playMusic(mRecorderManager.getPath());
    }

    private boolean wantCancel(int x, int y) {
        // Coordinates are relative to the view, so this means more than 50 pixels above the top
        // edge; horizontal position is ignored.
        return y < -Y_LIMIT;
    }

    private boolean beOutsideBtn(int x, int y) {
        // Points exactly on the right or bottom edge still count as inside.
        return x < 0 || x > getWidth() || y < 0 || y > getHeight();
    }

    private void changeState(int state) {
        changeState(state, false);
    }

    /**
     * Without force, repeating the current state does nothing. In normal state, mForPlay picks
     * play mode, where the ring runs from 0 to the clip length, or record mode, where the ring
     * shows recorded time out of the maximum. Playing state counts up from 0 over the clip length.
     */
    private void changeState(int state, boolean forceChange) {
        if (mCurState != state || forceChange) {
            mCurState = state;

            int max = 0;
            int progress = 0;

            switch (mCurState) {
                case STATE_NORMAL:
                    if (mForPlay) {
                        changeBtnState(BTN_STATE_PLAY_NORMAL);
                        max = mRecorderManager.getTotalRecordTime();
                        progress = 0;

                        if (mObserver != null) {
                            mObserver.onPlayerTimeDes(mRecorderManager.getTotalRecordTime() / 1000);
                        }
                    } else {
                        changeBtnState(BTN_STATE_MIC_NORMAL);
                        max = mRecorderManager.getMaxRecordTime();
                        progress = mRecorderManager.getTotalRecordTime();

                        if (mObserver != null) {
                            mObserver.onRecordTimeInc(mRecorderManager.getTotalRecordTime() / 1000);
                        }
                    }
                    break;

                case STATE_RECORD_PLAYING:
                    changeBtnState(BTN_STATE_STOP_NOTMAL);
                    max = mRecorderManager.getTotalRecordTime();
                    progress = 0;

                    if (mObserver != null) {
                        mObserver.onPlayerTimeDes(0);
                    }
                    break;
            }

            // Keeps the max positive when there is no clip or no limit yet, so setMax is never
            // given zero.
            if (max <= 0) {
                max = 1;
            }
            setMax(max);
            setProgress(progress);
        }
    }

    private void changeBtnState(int btnState) {
        // 为Button设置不同的背景
        switch (btnState) {
            case BTN_STATE_MIC_NORMAL:
                this.setBackgroundResource(R.drawable.social_publish_button_voice_normal);
                break;
            case BTN_STATE_MIC_PRESSED:
                this.setBackgroundResource(R.drawable.social_publish_button_voice_pressed);
                break;
            case BTN_STATE_PLAY_NORMAL:
                this.setBackgroundResource(R.drawable.social_publish_button_play_normal);
                break;
            case BTN_STATE_PLAY_PRESSED:
                this.setBackgroundResource(R.drawable.social_publish_button_play_pressed);
                break;
            case BTN_STATE_STOP_NOTMAL:
                this.setBackgroundResource(R.drawable.social_publish_button_stop_normal);
                break;
            case BTN_STATE_STOP_PRESSED:
                this.setBackgroundResource(R.drawable.social_publish_button_stop_pressed);
                break;
            case BTN_STATE_MIC_CLICK_NORMAL:
                this.setBackgroundResource(R.drawable.social_publish_button_pause_normal);
                break;
            case BTN_STATE_MIC_CLICK_PRESSED:
                this.setBackgroundResource(R.drawable.social_publish_button_pause_pressed);
                break;

            default:
                break;
        }
    }

    private void showCancelTipDialog() {
        if (!isShowCancelTipDialog && !isClickRecord) {
            isShowCancelTipDialog = true;
            if (mOnFingerSlideListener != null) {
                mOnFingerSlideListener.onShowCancelTips();
            }
        }
    }

    private void updateCancelTipDialog(boolean wantCancel) {
        if (isShowCancelTipDialog) {
            if (mOnFingerSlideListener != null) {
                mOnFingerSlideListener.onUpdateCancelTips(wantCancel);
            }
        }
    }

    private void dissCancelTipDialog() {
        if (isShowCancelTipDialog) {
            isShowCancelTipDialog = false;
            if (mOnFingerSlideListener != null) {
                mOnFingerSlideListener.onDissCancelTips();
            }
        }
    }

    /**
     * Sent on every time tick that is inside the countdown window, not just once, so the listener
     * can update the number shown.
     */
    private void showCountDownTips(int second) {
        isShowCountDownTips = true;
        if (mOnFingerSlideListener != null) {
            mOnFingerSlideListener.onShowCountDownTips(second);
        }
    }

    private void hideCountDownTips() {
        if (isShowCountDownTips) {
            isShowCountDownTips = false;
            if (mOnFingerSlideListener != null) {
                mOnFingerSlideListener.onHideCountDownTips();
            }
        }
    }

    public void setOnFingerSlideListener(OnFingerSlideListener onFingerSlideListener) {
        mOnFingerSlideListener = onFingerSlideListener;
    }

    /**
     * Receives the tip events raised by this button: the slide-to-cancel tip during hold
     * recording, and the countdown near the time limit.
     */
    public static interface OnFingerSlideListener {
        void onUpdateCancelTips(boolean slideToCancel);

        void onShowCountDownTips(int count);

        void onHideCountDownTips();

        void onShowCancelTips();

        void onDissCancelTips();
    }

    /**
     * Receives recording and playback progress. Times are reported in whole seconds by integer
     * division of milliseconds, and onRecordStop gets the clip length in milliseconds.
     */
    public static interface RecordStateObserver {
        /** 开始播放音频 */
        public void onAudioStart();

        /** 停止播放音频 */
        public void onAudioStop(boolean playToEnd);

        /** 播放录音时的回调事件 */
        public void onPlayerTimeDes(int second);

        /** 开始录音的回调 */
        public void onStartRecord();

        /** 停止录音的回调 */
        public void onRecordStop(boolean isError, String recordPath, int record);

        /** 更新录音时间 */
        public void onRecordTimeInc(int second);
    }


    @Override
    public void onStartPlay() {
        // Moving into playing state resets the ring to zero over the clip length and reports 0
        // seconds to the observer.
        changeState(STATE_RECORD_PLAYING);
        if (mObserver != null) {
            mObserver.onAudioStart();
        }
    }

    @Override
    public void onStopPlay(boolean playToEnd) {
        // Returning to normal state with mForPlay still true shows the play image again and
        // reports the full clip length.
        changeState(STATE_NORMAL);
        if (mObserver != null) {
            mObserver.onAudioStop(playToEnd);
        }
    }

    @Override
    public void onPlayTimeChange(int curTime, int maxTime) {
        if (mObserver != null) {
            mObserver.onPlayerTimeDes(curTime / 1000);
        }
        // Progress during playback is measured against the clip length that changeState set as the
        // max.
        setProgress(curTime);
    }
}
