/*
 * Plays recorded audio files through one shared MediaPlayer and tells a single listener when
 * playback starts, stops and moves on. playMusic stops any current playback, builds and starts a
 * new player, and starts a timer that reports position and duration every 800 ms on the main
 * thread. stopMusic, natural completion, or a permanent loss of audio focus releases the player,
 * stops the timer and notifies the listeners. isRequestPlay marks an open play request, so the
 * stop work and its callbacks run once per request. It also checks for and requests music audio
 * focus for callers such as AudioRecordHelper.
 */
package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 录音的播放管理类
 */
public class RecordPlayerManager implements MediaPlayer.OnCompletionListener {

    /**
     * Created by playMusic; stopMusic releases it and clears it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Path of the last file that started playing. It is kept after a stop, so getAudioPath and
     * onAudioEnd can still report it, and only destroyMusic clears it.
     */
    private String mRecordPath;
    private boolean isRequestPlay;
    private TimeChangeRunnable mTimeChangeRunnable = new TimeChangeRunnable();
    private IPlayerListener mPlayerListener;
    private IOnAudioEnd mOnAudioEnd;

    /**
     * Created lazily by getInstance and cleared by destroyMusic, so the next getInstance builds a
     * new manager with empty state and no listeners.
     */
    private static RecordPlayerManager sRecordPlayerManager;

    private RecordPlayerManager() {
    }

    public static RecordPlayerManager getInstance() {
        if (sRecordPlayerManager == null) {
            synchronized (RecordPlayerManager.class) {
                sRecordPlayerManager = new RecordPlayerManager();
            }
        }
        return sRecordPlayerManager;
    }

    /**
     * 播放指定的录音
     * @param recordePath 录音路径
     * @return 是否播放成功
     */
    public boolean playMusic(String recordePath) {
        boolean result = false;
        if (TextUtils.isEmpty(recordePath)) {
            return false;
        }
        // Ends any earlier request first, so its listeners get onStopPlay(false) before the new
        // onStartPlay.
        stopMusic(false);
        isRequestPlay = true; //申请播放
        // Assumed true; any exception while creating, preparing or starting the player turns it
        // false.
        result = true;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDataSource(recordePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Recorded only after start succeeds, so a failed attempt leaves the previous path in
            // place.
            mRecordPath = recordePath;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        // Start is dispatched and the timer started even after a failure. The stopMusic call below
        // then stops the timer and dispatches onStopPlay(false), so listeners always see a
        // matching start and stop.
        dispatchOnStartPlay();
        mTimeChangeRunnable.start(); //启动时间监听

        //失败了，还原一切
        if(!result) {
            stopMusic(false);
        }
        return result;
    }

    /**
     * 结束播放
     */
    public void stopMusic() {
        stopMusic(false);
    }

    /**
     * 结束播放
     * @param isCompletion 是否播放完成
     */
    private void stopMusic(boolean isCompletion) {
        // Acts only when a play request is open, so repeated stops, or a stop with nothing
        // requested, notify nobody.
        if (isRequestPlay) {
            isRequestPlay = false; //取消播放申请
            try {
                if (null != mMediaPlayer) {
                    // stop is called only while the player is playing. Any exception is caught, so
                    // the timer stop and the callbacks below still run.
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.release();
                    mMediaPlayer.setOnCompletionListener(null);
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTimeChangeRunnable.stop(); //关闭时间监听
            dispatchOnStopPlay(isCompletion);

            // The deprecated end callback fires after the listener and receives the current
            // mRecordPath.
            if(mOnAudioEnd != null) {
                mOnAudioEnd.onAudioEnd(mRecordPath);
            }
        }
    }

    /**
     * 销毁播放器.
     */
    public void destroyMusic() {
        stopMusic(false);
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mRecordPath = null;
            // Callers still holding this object keep a manager that getInstance no longer returns.
            sRecordPlayerManager = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getAudioPath() {
        return mRecordPath;
    }

    public boolean isPlayerPlaying() {
        try {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断正在播放
     *
     * @param context 上下文
     * @return true 还在播放
     */
    public boolean isSystemAudioPlaying(Context context) {
        // isMusicActive reports any active music stream, not only this manager's player.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    /**
     * 请求获取音频焦点
     *
     * @param context 上下文
     * @return true 请求成功
     */
    public boolean requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(new WeiboOnAudioFocusChangeListener(),
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        // Focus changes go to a new WeiboOnAudioFocusChangeListener, which stops this player on a
        // permanent loss.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 设置播放器监听器
     *
     * @param playerListener 播放监听器
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        mPlayerListener = playerListener;
    }

    private void dispatchOnStartPlay() {
        if (mPlayerListener != null) {
            mPlayerListener.onStartPlay();
        }
    }

    private void dispatchOnStopPlay(boolean isCompletion) {
        if (mPlayerListener != null) {
            mPlayerListener.onStopPlay(isCompletion);
        }
    }

    private void dispatchOnPlayTimeChange(int currentTime, int totalTime) {
        if (mPlayerListener != null) {
            mPlayerListener.onPlayTimeChange(currentTime, totalTime);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Natural end of the file: playback stops and onStopPlay receives true.
        stopMusic(true);
    }

    /**
     * 已过时, 尽量不要使用
     */
    @Deprecated
    public void setOnAudioEnd(IOnAudioEnd onAudioEnd) {
        mOnAudioEnd = onAudioEnd;
    }

    /**
     * 播放器监听
     */
    public interface IPlayerListener {

        /**
         * 启动播放
         */
        void onStartPlay();

        /**
         * 停止播放
         *
         * @param isEnd true 正常播放、不是手动停止
         */
        void onStopPlay(boolean isEnd);

        /**
         * 播放时间改变
         *
         * @param currentTime 当前播放到的时间
         * @param totalTime   音频总时间
         */
        void onPlayTimeChange(int currentTime, int totalTime);
    }

    /**
     * 已过时, 尽量不要使用
     */
    @Deprecated
    public interface IOnAudioEnd {

        /**
         * 音频结束时的回调
         *
         * @param audioPath 结束播放的音频路径
         */
        void onAudioEnd(String audioPath);
    }

    /**
     * 定时分发播放时间
     */
    private class TimeChangeRunnable implements Runnable {

        /**
         * Milliseconds between progress reports, and also the delay before the first one.
         */
        private static final int DELAYED = 800;

        private Handler mHandler;
        private boolean isStart;

        private TimeChangeRunnable() {
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            // Reschedules itself only while started and while a player exists, so stop() or
            // clearing the player ends the loop.
            if (isStart && mMediaPlayer != null) {
                dispatchOnPlayTimeChange(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                mHandler.postDelayed(this, DELAYED);
            }
        }

        public void start() {
            // Removes any pending post before rescheduling, so a restart never leaves two loops
            // running.
            if (isStart) {
                stop();
            }
            isStart = true;
            mHandler.postDelayed(this, DELAYED);
        }

        public void stop() {
            isStart = false;
            mHandler.removeCallbacks(this);
        }
    }

    private class WeiboOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        public void onAudioFocusChange(int focusChange) {
            // Focus changes are ignored unless this manager's player is playing. Only
            // AUDIOFOCUS_LOSS stops it; transient losses and regaining focus leave it untouched.
            if (isPlayerPlaying()) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        RecordPlayerManager.getInstance().stopMusic();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
