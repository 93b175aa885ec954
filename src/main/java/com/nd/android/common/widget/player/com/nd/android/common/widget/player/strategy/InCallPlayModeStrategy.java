/*
 * Forces earpiece playback while audio plays and restores the loudspeaker afterwards, without
 * sensors or receivers. openPlayMode caches the AudioManager and, unless a wired headset is on,
 * calls setInCallBySdk, which turns the speakerphone off, notifies the callback with true and
 * enters communication mode (in-call mode below API 11). closeMode ignores isStop and always calls
 * setModeNormal, which notifies the callback with false, turns the speaker on and returns to
 * normal mode.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.common.widget.player.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 听筒模式策略：<br>
 * 语音播放时切换为听筒模式，结束时恢复为扬声器模式
 */
public class InCallPlayModeStrategy implements IPlayModeStrategy{
    private AudioManager mAudioManager;
    private PlayModeSwitchCallBack mCallBack;
    private Context mContext;

    @Override
    public void openPlayMode(Context context, PlayModeSwitchCallBack collBack) {
        mCallBack = collBack;
        // Unlike the default strategy, the caller's context is kept as given and is used for
        // toasts.
        mContext = context;
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!mAudioManager.isWiredHeadsetOn()) {
            setInCallBySdk();
        }
    }

    @Override
    public void closeMode(boolean isStop) {
        setModeNormal();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        // Reports true before openPlayMode has fetched the AudioManager.
        return mAudioManager == null || mAudioManager.isSpeakerphoneOn();
    }

    /**
     * Runs on every close whether or not the earpiece was active, and the callback fires before
     * the audio changes. After switching to normal mode the speakerphone is checked again; if it
     * did not stay on, it is set once more and the voice-call stream is raised to its maximum.
     */
    private void setModeNormal() {
        if (mAudioManager != null) {
            if (null != mCallBack) {
                mCallBack.change(false);
            }
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(true);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setInCallBySdk() {
        if (mAudioManager != null) {
            // Voice-call volume is maxed only when leaving speaker, while the callback with true
            // fires on every call regardless.
            if (mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }

            if (null != mCallBack) {
                mCallBack.change(true);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                // The toast appears only when the mode actually changes, so a second open in the
                // same mode stays silent.
                if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Toast.makeText(mContext, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
                }
                try {
                    // hidden API: AudioSystem.setForceUse(usage, config)
                    Class<?> c = Class.forName("android.media.AudioSystem");
                    if (c != null) {
                        Method method = c.getMethod("setForceUse", new Class[] { int.class, int.class });
                        // Media usage (1) is passed with no forced config (0) to the hidden method;
                        // reflection failures are only logged, and the mode set above still applies.
                        Object[] objArgs = new Object[] { 1, 0 };
                        method.invoke(null, objArgs);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                // Below API 11 the in-call mode is used and no forced-use call is made.
                if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    Toast.makeText(mContext, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
