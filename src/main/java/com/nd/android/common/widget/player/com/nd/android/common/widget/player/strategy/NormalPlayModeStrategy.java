/*
 * Forces loudspeaker playback. openPlayMode (unless a wired headset is on) and closeMode, which
 * ignores isStop, both go through setModeNormal, which notifies the callback with false, turns the
 * speaker on, sets normal mode and shows a toast.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.nd.android.common.widget.player.R;

/**
 * 扬声器模式策略：<br>
 * 语音播放时切换为扬声器模式
 */
public class NormalPlayModeStrategy implements IPlayModeStrategy{
    private AudioManager mAudioManager;
    private PlayModeSwitchCallBack mCallBack;
    private Context mContext;

    @Override
    public void openPlayMode(Context context, PlayModeSwitchCallBack collBack) {
        mCallBack = collBack;
        mContext = context;
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!mAudioManager.isWiredHeadsetOn()) {
            setModeNormal();
        }
    }

    @Override
    public void closeMode(boolean isStop) {
        setModeNormal();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return mAudioManager == null || mAudioManager.isSpeakerphoneOn();
    }

    private void setModeNormal() {
        // Nothing happens, not even the callback, when the mode is already normal, even if the
        // speakerphone is off. If the speakerphone did not stay on after the mode change, it is
        // set again and the voice-call stream is raised to its maximum.
        if (mAudioManager != null && mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            if (null != mCallBack) {
                mCallBack.change(false);
            }
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            Toast.makeText(mContext, R.string.audioplayer_using_speaker_mode,
                    Toast.LENGTH_SHORT).show();
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(true);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }
    }
}
