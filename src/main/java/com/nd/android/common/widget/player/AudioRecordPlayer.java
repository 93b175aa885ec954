/*
 * A single shared voice player: an enum singleton that owns one reused MediaPlayer and the config
 * of the clip now playing. playVoice stops the current clip, resets the player and prepares the
 * new source asynchronously. Its listeners compare the shared mConfig with the config they were
 * created for, so late callbacks from a replaced clip do nothing. stop reports onPlayerStop for
 * the active config and closes the play mode opened by openPlayMode, while stopAndRelease also
 * frees the player. The public methods and the listener checks all lock the enum instance.
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.DefaultPlayModeStrategy;
import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.IPlayModeStrategy;
import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.PlayModeSwitchCallBack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <b>说明：</b>全局唯一的语音播放器：同一时刻只播放一段语音，离开界面（如按下Home键）时停止并释放
 */
public enum AudioRecordPlayer {

    INSTANCE;

    private static final String TAG = "AudioRecordPlayer";

    /**
     * Created lazily in playVoice and kept across stops; only stopAndRelease sets it back to null.
     */
    private MediaPlayer mPlayer;
    /** 当前播放的配置，播放结束或被停止后置空 */
    private AudioRecordPlayerConfig mConfig;
    /**
     * Created the first time openPlayMode gets a context, then reused for each clip.
     */
    private IPlayModeStrategy mPlayModeStrategy;

    /**
     * 播放一段语音；正在播放的语音先被停止（回调onPlayerStop）
     *
     * @param context 上下文
     * @param path    语音文件路径
     * @param config  播放配置
     */
    public synchronized void playVoice(Context context, String path, AudioRecordPlayerConfig config) {
        // Stopping first fires onPlayerStop on the previous clip's callback before mConfig is
        // replaced.
        stop();
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to the idle state so that setDataSource can be called
            // again.
            mPlayer.reset();
        }
        mConfig = config;
        final MediaPlayer player = mPlayer;
        // The config captured as this clip's identity; the listeners compare mConfig against it,
        // because later calls may change mConfig.
        final AudioRecordPlayerConfig playing = config;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // If another playVoice or stop ran during preparation, mConfig no longer
                    // matches and the prepared clip is not started.
                    synchronized (AudioRecordPlayer.this) {
                        if (mConfig != playing) {
                            return;
                        }
                        mp.start();
                    }
                    // The callback is invoked after leaving the synchronized block.
                    PlayerCallBack callBack = callBackOf(playing);
                    if (callBack != null) {
                        callBack.onPlayerStart();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (AudioRecordPlayer.this) {
                        if (mConfig != playing) {
                            return;
                        }
                        // Clearing mConfig before the callback means a later stop() finds no
                        // active clip and does not also report onPlayerStop.
                        mConfig = null;
                        closePlayMode();
                    }
                    PlayerCallBack callBack = callBackOf(playing);
                    if (callBack != null) {
                        callBack.onPlayerCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.w(TAG, "play error:" + what + "," + extra);
                    // Returning true tells MediaPlayer the error is handled, so the completion
                    // listener is not called; stop() reports onPlayerStop instead.
                    stop();
                    return true;
                }
            });
            openPlayMode(context, playing);
            player.prepareAsync();
        } catch (Exception e) {
            // Any exception during setup ends in stop(), which reports onPlayerStop for this
            // config because mConfig was already set above.
            Logger.w(TAG, "playVoice:" + e.getMessage());
            stop();
        }
    }

    /**
     * 停止播放，播放器保留以便再次使用
     */
    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException when the player is in a bad state;
                // that is logged and the config is still cleared below.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Logger.w(TAG, "stop:" + e.getMessage());
            }
        }
        AudioRecordPlayerConfig stopped = mConfig;
        mConfig = null;
        // Only an active clip triggers closePlayMode and onPlayerStop, so calling stop twice
        // reports once.
        if (stopped != null) {
            closePlayMode();
            PlayerCallBack callBack = callBackOf(stopped);
            if (callBack != null) {
                callBack.onPlayerStop();
            }
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public synchronized void stopAndRelease() {
        stop();
        // After release, the next playVoice creates a fresh MediaPlayer.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void openPlayMode(Context context, final AudioRecordPlayerConfig config) {
        // Without a context no play mode is opened, and that clip gets no mode-change callbacks.
        if (context == null) {
            return;
        }
        if (mPlayModeStrategy == null) {
            mPlayModeStrategy = new DefaultPlayModeStrategy();
        }
        try {
            // The mode-change callback is bound to this clip's config, not to whatever mConfig
            // holds when it fires.
            mPlayModeStrategy.openPlayMode(context, new PlayModeSwitchCallBack() {
                @Override
                public void change(boolean isInCall) {
                    PlayerCallBack callBack = callBackOf(config);
                    if (callBack != null) {
                        callBack.onPlayModeChange();
                    }
                }
            });
        } catch (RuntimeException e) {
            Logger.w(TAG, "openPlayMode:" + e.getMessage());
        }
    }

    private void closePlayMode() {
        if (mPlayModeStrategy != null) {
            try {
                mPlayModeStrategy.closeMode(true);
            } catch (RuntimeException e) {
                Logger.w(TAG, "closePlayMode:" + e.getMessage());
            }
        }
    }

    /**
     * A null config and a config without a callback both give null.
     */
    private static PlayerCallBack callBackOf(AudioRecordPlayerConfig config) {
        return config == null ? null : config.getPlayerCallBack();
    }
}
