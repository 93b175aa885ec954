/*
 * Sends playback to the earpiece while the proximity sensor reports something near, and to the
 * loudspeaker otherwise. onInitPlayer saves the current audio mode and speaker state,
 * onStartPlayer registers for proximity events once, each event switches the routing, and
 * completion or stop unregisters and puts the saved state back. If onInitPlayer is not called
 * first, the restore falls back to MODE_NORMAL with the speaker on.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>默认的播放回调：播放期间监听距离传感器，贴近耳朵时改用听筒，离开时恢复外放；
 * 播放结束或停止时恢复原来的音频模式。
 */
public class SensorPlayerCallback implements AudioRecordPlayerCallback, SensorEventListener {

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final SensorManager mSensorManager;
    private final Sensor mProximitySensor;
    private int mOriginalMode = AudioManager.MODE_NORMAL;
    private boolean mOriginalSpeakerOn = true;
    /**
     * Keeps a repeated onStartPlayer from registering twice, and lets release skip unregistering
     * when nothing was registered.
     */
    private boolean mRegistered;

    public SensorPlayerCallback(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // A device without a proximity sensor gets null here; onStartPlayer then registers nothing
        // and onSensorChanged returns early.
        mProximitySensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitPlayer(MediaPlayer mediaPlayer) {
        if (mAudioManager != null) {
            mOriginalMode = mAudioManager.getMode();
            mOriginalSpeakerOn = mAudioManager.isSpeakerphoneOn();
        }
    }

    @Override
    public void onStartPlayer(MediaPlayer mediaPlayer) {
        if (mSensorManager != null && mProximitySensor != null && !mRegistered) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            mRegistered = true;
        }
    }

    @Override
    public void onPlayComplete() {
        release();
    }

    @Override
    public void onStopPlayer() {
        release();
    }

    /**
     * Shared by completion and stop: unregisters at most once, then restores the speaker state and
     * then the mode saved in onInitPlayer.
     */
    private void release() {
        if (mRegistered && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(mOriginalSpeakerOn);
            mAudioManager.setMode(mOriginalMode);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mAudioManager == null || mProximitySensor == null || event.values == null || event.values.length == 0) {
            return;
        }
        // Any reading below the sensor's maximum range counts as near: with a maximum of 5, a
        // reading of 0 is near and 5 is far.
        boolean near = event.values[0] < mProximitySensor.getMaximumRange();
        if (near) {
            // Near: the speaker goes off first, then the communication mode sends the sound to the
            // earpiece.
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
