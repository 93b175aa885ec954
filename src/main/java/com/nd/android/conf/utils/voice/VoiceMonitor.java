/*
 * Checks the voice-call stream volume against its maximum and reports low or OK. register fetches
 * the AudioManager and stores the listener; doCheck returns the result and also passes it to the
 * listener. After ungister, doCheck reads no volume and reports EVENT_OK.
 */
package com.nd.android.conf.utils.voice;

import android.content.Context;
import android.media.AudioManager;

import com.nd.common.utils.DebugUtils;

/**
 * 音频检测：通话音量过低（不足最大音量的五分之一）时提醒用户
 */
public class VoiceMonitor implements IDeviceMonitor {

    private static final String TAG = "VoiceMonitor";

    public static final int EVENT_LOW_VOLUME = 0;
    public static final int EVENT_OK = 1;

    private static final int LOW_VOLUME_DIVISOR = 5;

    private AudioManager mAudioManager;
    private IVoiceDeviceEvent mEvent;

    public void register(Context context, IVoiceDeviceEvent event) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mEvent = event;
    }

    public void ungister() {
        mEvent = null;
        mAudioManager = null;
    }

    @Override
    public int doCheck() {
        int result = EVENT_OK;
        if (mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int cur = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Low means below one fifth of the maximum, compared by multiplying to avoid integer
            // division: with max 15, cur 2 gives 10 < 15, low; cur 3 gives 15, OK. A maximum of 0
            // is never low.
            if (max > 0 && cur * LOW_VOLUME_DIVISOR < max) {
                result = EVENT_LOW_VOLUME;
            }
            DebugUtils.logd(TAG, "voice volume " + cur + "/" + max);
        }
        if (mEvent != null) {
            mEvent.onReceive(result);
        }
        return result;
    }
}
