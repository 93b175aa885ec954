/*
 * Stops audio that is already playing before recording: when any music stream is active, it takes
 * audio focus and stops the shared RecordPlayerManager player.
 */
package com.nd.android.social.audiorecorder.util;

import android.content.Context;

/**
 * 录音时的工具类
 * @see RecordPlayerManager
 */
public class AudioRecordHelper {

    public AudioRecordHelper() {

    }

    /**
     * 停止当前正在播放的语音
     * @param context 上下文
     */
    public static void stopCurrentAudioPlay(Context context) {
        if(RecordPlayerManager.getInstance().isSystemAudioPlaying(context)) {
            RecordPlayerManager.getInstance().requestAudioFocus(context); //停掉外部录音播放
            RecordPlayerManager.getInstance().stopMusic();
        }
    }
}
