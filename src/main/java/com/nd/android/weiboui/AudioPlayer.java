/*
 * Plays one recorded audio file at a time through a single MediaPlayer owned by a lazily created
 * singleton. play() stops any current sound, then resets, loads, prepares and starts the player
 * and remembers the path. Natural completion, a permanent focus loss and explicit stops all go
 * through stopPlayback(), which reports the last path to the end listener. release() frees the
 * player and clears the singleton, so the next getInstance() builds a fresh player.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayer {
	
	/**
	 * Cleared by release(), so getInstance() after a release creates a new instance with a new
	 * MediaPlayer.
	 */
	private static AudioPlayer instance = null;
	
	private MediaPlayer player;
	/**
	 * Set only after a successful start, so a failed play keeps the previous path; this is the
	 * value the end listener receives.
	 */
	private String currentPath; // 当前播放的语音文件路径
	
	private OnAudioEndListener onAudioEndListener;
	
	private AudioPlayer() {
		initPlayer();
	}
	
	private void initPlayer() {
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Routing completion through stopPlayback makes the end listener fire the same way
				// as for a manual stop.
				stopPlayback();
			}
		});
	}
	
	public static AudioPlayer getInstance() {
		if (instance == null) {
			synchronized (AudioPlayer.class) {
				instance = new AudioPlayer();
			}
		}
		return instance;
	}

	/**
	 * 根据提供的录音路径播放
	 */
	public boolean play(String recordPath) {
		if (!TextUtils.isEmpty(recordPath)) {
			// Stopping first reports the end of the previous path before the new file replaces it.
			stopPlayback();
			
			try {
				// reset() returns the player to the idle state, which setDataSource requires after
				// an earlier play or stop.
				player.reset();
				player.setDataSource(recordPath);
				player.prepare();
				player.start();
				currentPath = recordPath;
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Notifies the listener on every call, even when nothing was playing; before the first
	 * successful play it passes a null path.
	 */
	public void stopPlayback() {
		try {
			if (player.isPlaying()) {
				player.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		if (onAudioEndListener != null) {
			onAudioEndListener.onAudioEnd(currentPath);
		}
	}

	public void release() {
		try {
			player.stop();
			player.release();
			currentPath = null;
			instance = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isPlaying() {
		try {
			return player.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断是否有媒体播放, true=有，false=没有
	 */
	public boolean isMusicActive(Context context) {
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.isMusicActive();
	}
	
	/**
	 * 请求获得音频管理焦点 true=获取成功，false=获取失败
	 */
	public boolean requestAudioFocus(Context context) {
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int result = mAudioManager.requestAudioFocus(new AudioFocusListener(), AudioManager.STREAM_MUSIC, 
				AudioManager.AUDIOFOCUS_GAIN);
		return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}
	
	/**
	 * 设置录音播放结束后的回调监听器
	 */
	public void setOnAudioEndListener(OnAudioEndListener listener) {
		this.onAudioEndListener = listener;
	}
	
	/**
	 * 录音播放结束监听器
	 */
	public interface OnAudioEndListener {
		void onAudioEnd(String recordPath);
	}
	
	/**
	 * 音频焦点变化监听，丢失焦点后停止播放
	 */
	private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
			// Only a permanent AUDIOFOCUS_LOSS stops playback; transient losses and ducking leave
			// it running.
			if (AudioPlayer.this.isPlaying() && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				AudioPlayer.getInstance().stopPlayback();
			}
		}
	}
}
