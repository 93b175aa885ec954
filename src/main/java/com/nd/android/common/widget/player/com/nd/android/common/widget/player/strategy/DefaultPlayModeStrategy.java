/*
 * Switches voice playback between loudspeaker and earpiece from proximity sensor readings.
 * openPlayMode registers a headset-plug receiver and a close-system-dialogs receiver, fetches the
 * AudioManager and proximity sensor, registers one reused sensor listener, enters communication
 * mode (in-call mode below API 11) unless a wired headset is on, and raises music volume. Each
 * sensor event routes to setModeNormal for a reading at the maximum range, or to setInCallBySdk
 * otherwise; both notify the callback and toast only when the speakerphone state actually flips.
 * closeMode always unregisters the listener and forces the speaker, and headSetState is shared
 * between the headset receiver and isSpeakerphoneOn.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.R;

/**
 * 扬声器和听筒切换策略：<br>
 * 默认的语音播放会以听筒为主，距离近的时候切换位听筒模式，距离远的时候切换为扬声器模式
 */
public class DefaultPlayModeStrategy implements IPlayModeStrategy{
    public static final float HM_MAX_RANGE = 5.0f;
    public static final String HM_NOTE_3 = "Redmi Note 3";
    public static final float VIVO_MAX_RANGE = 1.0f;
    public static final String VIVO_X710L = "vivo X710L";
    public static final float HW_KIW_MAX_RANGE = 9.0f;
    public static final String HW_KIW_AL = "KIW-AL10";
    public static final float MZ_MAX_RANGE = 7.0f;
    public static final String MZ_351 = "M351";
    public static final String MI_4C = "Mi-4c";

    private AudioManager mAudioManager;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private SensorEventListener mEventListener;
    private PlayModeSwitchCallBack mCallBack;
    private Context mContext;
    /**
     * Latest proximity reading, written and read only inside the sensor listener.
     */
    private float mProximiny;

    private HeadsetReceiver mHeadsetReceiver;
    private HomeKeyEventReceiver mHomeKeyEventReceiver;
    /**
     * Last state extra from a headset-plug broadcast, 0 until one arrives; a value of 1 makes
     * isSpeakerphoneOn report true.
     */
    private int headSetState = 0;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void openPlayMode(Context context, PlayModeSwitchCallBack callBack) {
        mCallBack = callBack;
        // Receivers and toasts use the application context, not the context passed in.
        mContext = context.getApplicationContext();
        registerHeadsetReceiver();
        registerHomeKeyEventReceiver();
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY);
        }

        // The listener is built once and reused, so the instance registered here is the same one
        // unRegistListener removes.
        if (mEventListener == null) {
            mEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // With a wired headset plugged in, each event just resets normal mode and the
                    // proximity reading is ignored.
                    if (mAudioManager.isWiredHeadsetOn()) {
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    } else {
                        mProximiny = event.values[0];
                        // Speaker is chosen only when the reading, truncated to int, equals the
                        // truncated maximum; with a maximum of 5.0, a reading of 5.0 gives speaker
                        // while 4.9 (truncated to 4) or 0.0 gives earpiece.
                        boolean isSpeaker = (int) mProximiny == (int) mSensor.getMaximumRange();
                        // For the listed models a fixed constant replaces the sensor's reported
                        // maximum; the model strings differ, so at most one override applies, e.g.
                        // on a model mapped to HM_MAX_RANGE only a reading of 5 selects speaker.
                        if (Build.MODEL.equals(HM_NOTE_3) || Build.MODEL.equals(MI_4C)) {
                            isSpeaker = (int) mProximiny == (int) HM_MAX_RANGE;
                        }
                        if (Build.MODEL.equals(HW_KIW_AL)) {
                            isSpeaker = (int) mProximiny == (int) HW_KIW_MAX_RANGE;
                        }
                        if (Build.MODEL.equals(MZ_351)) {
                            isSpeaker = (int) mProximiny == (int) MZ_MAX_RANGE;
                        }
                        if (Build.MODEL.equals(VIVO_X710L)) {
                            isSpeaker = (int) mProximiny == (int) VIVO_MAX_RANGE;
                        }
                        if (isSpeaker) {
                            setModeNormal(false);
                        } else {
                            setInCallBySdk();
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // do nothing
                }
            };
        }
        mSensorManager.registerListener(mEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Only the audio mode is set here; the speakerphone state is left for sensor events to
        // decide.
        if (!mAudioManager.isWiredHeadsetOn()) {
            if (Build.VERSION.SDK_INT >= 11) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
        checkAndSetVolume();
    }

    /**
     * Both branches unregister the sensor listener and force speaker through replyMode; only
     * isStop true also restores normal mode and unregisters the two receivers, so with false they
     * stay registered.
     */
    @Override
    public void closeMode(boolean isStop) {
        if (isStop) {
            if (mAudioManager != null && mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            unRegisterHeadsetReceiver();
            unRegisterHomeKeyEventReceiver();
        }
        replyMode();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        // True when a headset-plug broadcast reported state 1, when openPlayMode has not yet
        // fetched the AudioManager, or when the speakerphone is on.
        return (headSetState == 1) || (mAudioManager == null || mAudioManager.isSpeakerphoneOn());
    }

    /**
     * Restores speaker output without a toast; passing true makes setModeNormal run even if the
     * speaker is already on.
     */
    protected void replyMode() {
        unRegistListener();
        setModeNormal(true);
    }

    private void unRegistListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mEventListener);
        }
    }

    private void setModeNormal(boolean ignoreToast) {
        // ignoreToast also acts as a force flag: without it the switch runs only when the speaker
        // is off, so repeated far readings notify the callback and toast once.
        if (mAudioManager != null && (!mAudioManager.isSpeakerphoneOn() || ignoreToast)) {
            mAudioManager.setSpeakerphoneOn(true);
            if (null != mCallBack) {
                mCallBack.change(false);
            }
            checkAndSetVolume();
            if (!ignoreToast) {
                Toast.makeText(mContext, R.string.audioplayer_using_speaker_mode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setInCallBySdk() {
        // The mode is set on every call, but the toast, the callback with true and the volume
        // check run only when the speakerphone was on, so repeated near readings report one
        // switch.
        if (mAudioManager != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            if (mAudioManager.isSpeakerphoneOn()) {
                Toast.makeText(mContext, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
                mAudioManager.setSpeakerphoneOn(false);
                if (null != mCallBack) {
                    mCallBack.change(true);
                }
                checkAndSetVolume();
            }
        }
    }

    /**
     * Lifts the music stream to just above half of its maximum when it is below half, with flag 0
     * so no volume UI shows; with maximum 15, volume 3 becomes 15/2+1 = 8, while 7 stays 7 because
     * 7 < 7 is false. Callers must have fetched mAudioManager first.
     */
    private void checkAndSetVolume() {
        int currenVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("HYK", "maxVolume = " + maxVolume + ", volume = " + currenVolume);
        if (currenVolume < maxVolume / 2) {
            currenVolume = maxVolume / 2 + 1;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currenVolume, 0);
    }

    private void registerHeadsetReceiver() {
        try {
            if (mHeadsetReceiver == null) {
                mHeadsetReceiver = new HeadsetReceiver();
            }
            mContext.registerReceiver( mHeadsetReceiver, new IntentFilter(
                    Intent.ACTION_HEADSET_PLUG));
        } catch (Exception e) {

        }
    }

    private void registerHomeKeyEventReceiver() {
        try {
            if (mHomeKeyEventReceiver == null) {
                mHomeKeyEventReceiver = new HomeKeyEventReceiver();
            }
            mContext.registerReceiver( mHomeKeyEventReceiver, new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed, so unregistering a receiver that is not currently registered does
     * not reach the caller.
     */
    private void unRegisterHeadsetReceiver() {
        try {
            if (mHeadsetReceiver != null) {
                mContext.unregisterReceiver(mHeadsetReceiver);
            }
        } catch (Exception e) {
        }
    }

    private void unRegisterHomeKeyEventReceiver() {
        try {
            if (mHomeKeyEventReceiver != null) {
                mContext.unregisterReceiver(mHomeKeyEventReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * State 1 turns the speakerphone off directly, with no callback or toast; state 0 goes through
     * setModeNormal(false), which switches to speaker with a toast if it was off. Any other state
     * only updates headSetState, and other actions do nothing.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    headSetState = intent.getIntExtra("state", 0);
                    if (headSetState == 1) {
                        mAudioManager.setSpeakerphoneOn(false);
                    } else if (headSetState == 0) {
                        setModeNormal(false);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Stops and releases the shared AudioRecordPlayer when system dialogs close for reason
     * "homekey" or "recentapps"; other reasons, or a missing reason, are ignored.
     */
    class HomeKeyEventReceiver extends BroadcastReceiver {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    AudioRecordPlayer.INSTANCE.stopAndRelease();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    AudioRecordPlayer.INSTANCE.stopAndRelease();
                }
            }
        }
    }
}
